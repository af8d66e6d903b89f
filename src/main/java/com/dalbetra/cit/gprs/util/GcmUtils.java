/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.dalbetra.cit.gprs.util;

public class GcmUtils {
}
