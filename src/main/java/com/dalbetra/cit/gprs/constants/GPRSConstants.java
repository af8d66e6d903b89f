/*
 * Builds the HTTP endpoint addresses from one base string by plain concatenation. Every URL except
 * FAQ_URL starts with SERVER_IP, so changing that base moves all of them together. Each result is
 * a compile-time constant, so other classes hold inlined copies and must be recompiled after an
 * edit.
 */
package com.dalbetra.cit.gprs.constants;

public class GPRSConstants {

  /**
   * Concatenation adds no separator, so any slash between this base and a path must come from the
   * strings themselves.
   */
  private static final String SERVER_IP = "https://service.portal.example/new";

  public static final String LOGIN_URL = SERVER_IP + "customer/customerInfo";
  public static final String REGISTER_URL = SERVER_IP + "accountRegistration/accountRegistrationRequest";
  public static final String BALANCE_URL = SERVER_IP + "enquiry/balance";
  public static final String MINI_STATEMENT_URL = SERVER_IP + "enquiry/statement";
  public static final String FULL_STATEMENT_VIEW_URL = SERVER_IP + "enquiry/fullStatement";
  public static final String CIT_FULL_STATEMENT_VIEW_URL = SERVER_IP + "enquiry/citFullStatement";
  public static final String CHANGE_PASSWORD_URL = SERVER_IP + "request/changePassword";
  public static final String CHANGE_TXN_PASSWORD_URL = SERVER_IP + "request/changeTransactionPassword";
  public static final String RECOMMENDATION_REQUEST_URL = SERVER_IP + "request/recommendation";

  public static final String LOGOUT_URL = SERVER_IP + "request/logout";

  public static final String LOAN_INQUIRY = SERVER_IP + "enquiry/loanDetails";

  public static final String PUBLIC_BRANCH_LIST = SERVER_IP + "publicResource/branchLocation";

  public static final String LOAN_MINI_STATEMENT_URL = SERVER_IP + "enquiry/loanStatement";

  public static final String PUBLIC_BANK_INFO_URL = SERVER_IP + "publicResource/bankDetail";

  public static final String PUBLIC_ECHO_SERVER_URL = SERVER_IP + "publicResource/echo";

  public static final String COMPLAIN_URL = SERVER_IP + "request/complaint";

  public static final String NLK_MINI_STATEMENT_URL = SERVER_IP + "enquiry/nlkStatement";

  public static final String NLK_FULL_STATEMENT_URL = SERVER_IP + "enquiry/nlkFullStatement";

  /**
   * Written out in full rather than built from SERVER_IP, so it stays the same when the base
   * changes.
   */
  public static final String FAQ_URL = "https://service.portal.example/beema/";

  public static final String INSURANCE_LIST = SERVER_IP + "accountRegistration/insuranceList";

}
