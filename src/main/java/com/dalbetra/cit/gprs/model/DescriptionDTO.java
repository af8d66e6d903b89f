package com.dalbetra.cit.gprs.model;

/**
 * Description block that a statement row may carry under "descriptionDTO".
 */
public class DescriptionDTO {
}
