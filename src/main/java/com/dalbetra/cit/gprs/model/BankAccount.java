package com.dalbetra.cit.gprs.model;

/**
 * Bank account entry kept in the session's account list; the list only fills a spinner adapter.
 */
public class BankAccount {
}
