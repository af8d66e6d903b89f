package com.dalbetra.cit.gprs.model;

/**
 * Frequently asked questions held in the session.
 */
public class FaqModel {
}
