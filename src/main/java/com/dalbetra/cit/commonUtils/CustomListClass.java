package com.dalbetra.cit.commonUtils;

/**
 * A list row: a title and a line of description under it.
 */
public class CustomListClass {

	private String title;
	private String descriptions;

	/**
	 * Both fields stay null until their setters are called; nothing gives them a default.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
}
