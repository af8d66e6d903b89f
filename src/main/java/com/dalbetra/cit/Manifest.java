/*
 * Declares one permission-name string constant inside a nested permission class.
 */
package com.dalbetra.cit;

public final class Manifest {

	public static final class permission {

		public static final String MAPS_RECEIVE = "com.dalbetra.cit.permission.MAPS_RECEIVE";
		
	}

}
