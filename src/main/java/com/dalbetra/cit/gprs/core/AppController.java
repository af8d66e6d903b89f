/*
 * Application subclass that holds one process-wide session: onCreate registers the instance that
 * getInstance returns, and callers read and write the logged-in customer's identity, token,
 * password policies, balances, account lists and statement lists through its getters and setters.
 * It also owns a Volley request queue, created on first use, which addToRequestQueue feeds and
 * cancelPendingRequests empties by tag. Many getters turn a null field into an empty string or a
 * fresh empty list, so callers rarely see null, but anything added to such a fresh list is not
 * kept. clearSession resets the session fields, and logout calls it before sending the user back
 * to LoginActivity with the task cleared.
 */
package com.dalbetra.cit.gprs.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalbetra.cit.gprs.LoginActivity;
import com.dalbetra.cit.gprs.adapter.InsuranceDetailList;
import com.dalbetra.cit.gprs.customview.CustomProgressDialog;
import com.dalbetra.cit.gprs.model.AbakashMiniStatement;
import com.dalbetra.cit.gprs.model.BankAccount;
import com.dalbetra.cit.gprs.model.ContactModel;
import com.dalbetra.cit.gprs.model.FaqModel;
import com.dalbetra.cit.gprs.model.FullStatement;
import com.dalbetra.cit.gprs.model.Insurance;
import com.dalbetra.cit.gprs.model.LoanMiniStatement;
import com.dalbetra.cit.gprs.model.MiniStatement;
import com.dalbetra.cit.gprs.model.ProfileFeature;
import com.dalbetra.cit.gprs.model.Promo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Fields are plain instance state with no locking; only getInstance is synchronized, and it guards
 * only the read of the static reference.
 */
public class AppController extends Application {

    /**
     * Default request tag, applied when a caller gives no tag or an empty one, so cancelling by
     * this tag reaches all such requests.
     */
    private static final String TAG = AppController.class.getSimpleName();

    /**
     * Stays null until getRequestQueue first builds it, which is why cancelPendingRequests checks
     * it before cancelling.
     */
    private RequestQueue mRequestQueue;

    /**
     * Assigned in onCreate, so it is null for any code that runs before the application object is
     * created.
     */
    private static AppController mInstance;


    private String customerLoginId;
    private int insuranceId;
    private String customerName;
    private String insuranceName;
    private String username;
    private CustomProgressDialog pd;
    private String token;
    private ArrayList<Insurance> insurances = new ArrayList<>();
    private ArrayList<BankAccount> bankAccounts = new ArrayList<>();
    private ArrayList<ProfileFeature> profileFeatures = new ArrayList<>();
    private ArrayList<String> loanAccounts = new ArrayList<>();
    private ArrayList<String> loanAccountNames = new ArrayList<>();
    private String bankPhoneNumber, bankEmailAddress;
    private String nlkId;
    private String insuranceGroupType;
    /**
     * Public and writable directly or through its setter; clearSession does not reset it, so it
     * survives a logout.
     */
    public boolean SPLASH_DATA_SYNCED = false;

    public void setSPLASH_DATA_SYNCED(boolean splashDataSynced) {
        this.SPLASH_DATA_SYNCED = splashDataSynced;
    }


    public String getBankPhoneNumber() {
        return bankPhoneNumber == null ? "" : bankPhoneNumber;
    }

    public void setBankPhoneNumber(String bankPhoneNumber) {
        this.bankPhoneNumber = bankPhoneNumber;
    }

    public String getBankEmailAddress() {
        return bankEmailAddress == null ? "" : bankEmailAddress;
    }

    public void setBankEmailAddress(String bankEmailAddress) {
        this.bankEmailAddress = bankEmailAddress;
    }

    public String getNlkId() {
        return nlkId == null ? "" : nlkId;
    }

    public void setNlkId(String nlkId) {
        this.nlkId = nlkId;
    }

    /**
     * clearSession sets this to the moment of clearing rather than null, and the getter also falls
     * back to the current time when it is null.
     */
    private Date balanceSyncedDate;
    private String passwordPolicy;
    private String txnPasswordPolicy;

    private String txnPasswordStatusCode;

    private String availableBalance;

    private String serverDate;

    /**
     * Statement lists start null rather than empty; their getters cover that, except the
     * current-year Abakash getter, which returns the field as it is.
     */
    private ArrayList<MiniStatement> miniStatements;
    private ArrayList<LoanMiniStatement> loanMiniStatements;

    private ArrayList<AbakashMiniStatement> abakashCurrentYearMiniStatements;
    private ArrayList<AbakashMiniStatement> abakashPreviousYearMiniStatements;
    private String citFundPreviousBalance;

    private Location currentLocation;
    // NLK
    private String fiscalYearInterval;

    private int maxNlkFullStatementInterval;
    private int maxFullStatementDaysInterval;

    private ArrayList<FullStatement> nlkMiniStatement;
    private String branchJson;


    //faqs
    private FaqModel faq;

    //contact
    private List<ContactModel> contactList = new ArrayList<>();

    /**
     * Starts as a fresh Promo, so getPromo returns non-null unless setPromo is given null;
     * clearSession leaves it unchanged.
     */
    private Promo promo = new Promo();

    /**
     * Held as a List rather than an ArrayList, so setInsuranceDetailList accepts any List
     * implementation.
     */
    private List<InsuranceDetailList> insuranceDetailList = new ArrayList<>();

    public String getBranchJson() {
        if (branchJson == null) {
            return "";
        } else {
            return branchJson;
        }
    }

    public void setBranchJson(String branchJson) {
        this.branchJson = branchJson;
    }

    public String getTxnPasswordStatusCode() {
        return txnPasswordStatusCode == null ? "" : txnPasswordStatusCode;
    }

    public void setTxnPasswordStatusCode(String txnPasswordStatusCode) {
        this.txnPasswordStatusCode = txnPasswordStatusCode;
    }

    public String getAvailableBalance() {
        return availableBalance == null ? "" : availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored after super.onCreate so that getInstance only ever hands out an instance whose
        // base setup has run.
        mInstance = this;
    }

    /**
     * Returns null if called before onCreate has run; afterwards it always returns the same object
     * for the process.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Builds the queue on first use from the application context, so the queue does not hold a
     * reference to any activity.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // TextUtils.isEmpty is true for both null and "", so addToRequestQueue(req, null) and
        // addToRequestQueue(req, "") both tag the request with TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // Caching is switched off only in this overload; requests sent through the single-argument
        // overload keep Volley's default cache setting.
        req.setShouldCache(false);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request sent this way shares TAG, so cancelPendingRequests(TAG) cancels them
        // together with tagged requests whose tag fell back to TAG.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, the queue was never built, and cancelling becomes a no-op
        // rather than forcing the queue into existence.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public CustomProgressDialog getPd() {
        return pd;
    }

    public void setPd(CustomProgressDialog pd) {
        this.pd = pd;
    }


    public ArrayList<ProfileFeature> getProfileFeatures() {
        // A fresh list is returned only when the field is null; changes to that list are lost
        // because it is not stored back.
        return profileFeatures == null ? new ArrayList<ProfileFeature>() : profileFeatures;
    }

    public void setProfileFeatures(ArrayList<ProfileFeature> profileFeatures) {
        this.profileFeatures = profileFeatures;
    }


    public String getCustomerLoginId() {
        return customerLoginId == null ? "" : customerLoginId;
    }

    public void setCustomerLoginId(String customerLoginId) {
        this.customerLoginId = customerLoginId;
    }

    public int getinsurenceId() {
        return insuranceId;
    }

    public void setinsurenceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getCustomerName() {
        return customerName == null ? "" : customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getinsuranceName() {
        return insuranceName == null ? "" : insuranceName;
    }

    public void setinsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void logout(Activity activity) {
        logout(activity, true);
    }

    public void logout(Activity activity, boolean isProtected) {
        // The session is cleared before the login screen starts, so the new screen never sees the
        // old customer's data.
        clearSession();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the login screen
        // cannot return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Started from the application context, which is why NEW_TASK is needed; Android refuses
        // an activity start from a non-activity context without it.
        startActivity(intent);
        // Finishing the caller as well covers the activity that triggered the logout even before
        // the task is cleared.
        activity.finish();
    }

    /**
     * Several fields are not reset here: the bank phone and email, FAQ, contact list, promo,
     * current location, progress dialog and the splash flag all keep their values.
     */
    public void clearSession() {
        // The login id becomes the string "0" rather than empty, so getCustomerLoginId returns "0"
        // after a logout.
        customerLoginId = String.valueOf(0);
        insuranceId = 0;
        nlkId = "";
        customerName = "";
        insuranceName = "";
        username = "";
        // Set to null rather than "", so getToken returns null after a logout.
        token = null;
        username = "";
        passwordPolicy = "";
        txnPasswordPolicy = "";
        availableBalance = "";
        citFundPreviousBalance = "";
        insuranceGroupType = "";
        fiscalYearInterval = "";
        maxNlkFullStatementInterval = 0;
        maxFullStatementDaysInterval = 0;
        // New list objects replace the old ones, so any caller still holding a previously returned
        // list keeps the old customer's entries.
        insurances = new ArrayList<>();
        bankAccounts = new ArrayList<>();
        profileFeatures = new ArrayList<>();
        loanAccounts = new ArrayList<>();
        loanAccountNames = new ArrayList<>();
        // The sync date is reset to the moment of clearing instead of being left unset.
        balanceSyncedDate = new Date();
        txnPasswordStatusCode = "";
        serverDate = "";
        miniStatements = new ArrayList<>();
        loanMiniStatements = new ArrayList<>();
        abakashCurrentYearMiniStatements = new ArrayList<>();
        abakashPreviousYearMiniStatements = new ArrayList<>();
        nlkMiniStatement = new ArrayList<>();
        insuranceDetailList = new ArrayList<>();
        txnPasswordStatusCode = "";
        branchJson = "";
    }


    /**
     * Each call strips backslashes and writes the result back to the field, so setToken("ab\\cd")
     * followed by getToken() gives "abcd" from then on.
     */
    public String getToken() {
        if (token != null) {
            token = token.replace("\\", "");
        }
        return token;

    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The caller's list is stored by reference, so later changes the caller makes to it show up
     * here.
     */
    public void setBankAccounts(ArrayList<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }

    public ArrayList<BankAccount> getBankAccounts() {
        // A null field yields a new empty list that is not stored, so items added to it are not
        // kept.
        if (bankAccounts == null) {
            return new ArrayList<>();
        } else {
            return bankAccounts;
        }
    }

    public Date getBalanceSyncedDate() {
        // When the field is null, this returns the current time at the moment of the call, not a
        // stored value.
        return balanceSyncedDate == null ? new Date() : balanceSyncedDate;
    }

    public void setBalanceSyncedDate(Date balanceSyncedDate) {
        this.balanceSyncedDate = balanceSyncedDate;
    }

    public String getPasswordPolicy() {
        return passwordPolicy == null ? "" : passwordPolicy;
    }

    public void setPasswordPolicy(String passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    public String getTxnPasswordPolicy() {
        return txnPasswordPolicy == null ? "" : txnPasswordPolicy;
    }

    public void setTxnPasswordPolicy(String txnPasswordPolicy) {
        this.txnPasswordPolicy = txnPasswordPolicy;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public String getServerDate() {
        // The fixed fallback string is returned only while the field is null; after clearSession
        // the field is "" and that empty string is returned instead.
        return serverDate == null ? "2016-01-01" : serverDate;
    }

    public void setMiniStatements(ArrayList<MiniStatement> miniStatements) {
        this.miniStatements = miniStatements;
    }

    public ArrayList<MiniStatement> getMiniStatements() {
        // Returns the stored list itself when present, so callers that change it also change the
        // session's copy.
        return miniStatements == null ? new ArrayList<MiniStatement>() : miniStatements;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getInsuranceGroupType() {
        return insuranceGroupType == null ? "" : insuranceGroupType;
    }

    public void setInsuranceGroupType(String insuranceGroupType) {
        this.insuranceGroupType = insuranceGroupType;
    }

    public String getFiscalYearInterval() {
        return fiscalYearInterval == null ? "" : fiscalYearInterval;
    }

    public void setFiscalYearInterval(String fiscalYearInterval) {
        this.fiscalYearInterval = fiscalYearInterval;
    }


    public int getMaxNlkFullStatementInterval() {
        return maxNlkFullStatementInterval;
    }

    public void setMaxNlkFullStatementInterval(int maxNlkFullStatementInterval) {
        this.maxNlkFullStatementInterval = maxNlkFullStatementInterval;
    }

    public int getMaxFullStatementDaysInterval() {
        return maxFullStatementDaysInterval;
    }

    public void setMaxFullStatementDaysInterval(int maxFullStatementDaysInterval) {
        this.maxFullStatementDaysInterval = maxFullStatementDaysInterval;
    }

    public FaqModel getFaq() {
        return faq;
    }

    public void setFaq(FaqModel faq) {
        this.faq = faq;
    }

    /**
     * No null guard; it returns whatever was last set, and clearSession does not replace it.
     */
    public List<ContactModel> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactModel> contactList) {
        this.contactList = contactList;
    }

    public Promo getPromo() {
        return promo;
    }

    public void setPromo(Promo promo) {
        this.promo = promo;
    }


    public ArrayList<AbakashMiniStatement> getAbakashCurrentYearMiniStatements() {
        // Unlike the previous-year getter, this returns the field as it is, so it is null until a
        // setter or clearSession assigns a list.
        return abakashCurrentYearMiniStatements;
    }

    public void setAbakashCurrentYearMiniStatements(ArrayList<AbakashMiniStatement> abakashCurrentYearMiniStatements) {
        this.abakashCurrentYearMiniStatements = abakashCurrentYearMiniStatements;
    }

    public ArrayList<AbakashMiniStatement> getAbakashPreviousYearMiniStatements() {
        // A null field yields a fresh empty list that is not stored back.
        return abakashPreviousYearMiniStatements == null ? new ArrayList<AbakashMiniStatement>() : abakashPreviousYearMiniStatements;
    }

    public void setAbakashPreviousYearMiniStatements(ArrayList<AbakashMiniStatement> abakashPreviousYearMiniStatements) {
        this.abakashPreviousYearMiniStatements = abakashPreviousYearMiniStatements;
    }

    public String getCitFundPreviousBalance() {
        return citFundPreviousBalance == null ? "" : citFundPreviousBalance;
    }

    public void setCitFundPreviousBalance(String citFundPreviousBalance) {
        this.citFundPreviousBalance = citFundPreviousBalance;
    }

    public ArrayList<LoanMiniStatement> getLoanMiniStatements() {
        // Same null handling as the other statement getters: an unstored empty list when the field
        // is null.
        return loanMiniStatements == null ? new ArrayList<LoanMiniStatement>() : loanMiniStatements;
    }

    public void setLoanMiniStatements(ArrayList<LoanMiniStatement> loanMiniStatements) {
        this.loanMiniStatements = loanMiniStatements;
    }

    public ArrayList<Insurance> getInsurances() {
        return insurances == null ? new ArrayList<Insurance>() : insurances;
    }

    public void setInsurances(ArrayList<Insurance> insurances) {
        this.insurances = insurances;
    }


    public ArrayList<String> getLoanAccounts() {
        // Returns the list as stored, which setLoanAccounts has already reversed.
        return loanAccounts == null ? new ArrayList<String>() : loanAccounts;
    }

    public void setLoanAccounts(ArrayList<String> loanAccounts) {
        // Reverses the caller's own list in place before storing it, so a passed [A, B, C] is
        // stored, and left for the caller, as [C, B, A]; passing null throws NullPointerException.
        Collections.reverse(loanAccounts);
        this.loanAccounts = loanAccounts;
    }

    public List<InsuranceDetailList> getInsuranceDetailList() {
        // When the field is null, this returns a new anonymous List whose add methods drop every
        // element and return false, and whose queries report an empty list.
        return insuranceDetailList == null ? new List<InsuranceDetailList>() {
            @Override
            public void add(int location, InsuranceDetailList object) {

            }

            @Override
            public boolean add(InsuranceDetailList object) {
                // Elements passed here are discarded, so code adding to the list it got back sees
                // no change.
                return false;
            }

            @Override
            public boolean addAll(int location, Collection<? extends InsuranceDetailList> collection) {
                return false;
            }

            @Override
            public boolean addAll(Collection<? extends InsuranceDetailList> collection) {
                return false;
            }

            @Override
            public void clear() {

            }

            @Override
            public boolean contains(Object object) {
                return false;
            }

            @Override
            public boolean containsAll(Collection<?> collection) {
                return false;
            }

            @Override
            public InsuranceDetailList get(int location) {
                return null;
            }

            @Override
            public int indexOf(Object object) {
                return 0;
            }

            @Override
            public boolean isEmpty() {
                // Together with size returning 0, this makes emptiness checks treat the unset
                // detail list as having no entries.
                return true;
            }

            @Override
            public Iterator<InsuranceDetailList> iterator() {
                // An empty iterator, so a for-each loop over the list returned while the field is
                // null runs zero times.
                return Collections.emptyIterator();
            }

            @Override
            public int lastIndexOf(Object object) {
                return 0;
            }

            @Override
            public ListIterator<InsuranceDetailList> listIterator() {
                return null;
            }

            @Override
            public ListIterator<InsuranceDetailList> listIterator(int location) {
                return null;
            }

            @Override
            public InsuranceDetailList remove(int location) {
                return null;
            }

            @Override
            public boolean remove(Object object) {
                return false;
            }

            @Override
            public boolean removeAll(Collection<?> collection) {
                return false;
            }

            @Override
            public boolean retainAll(Collection<?> collection) {
                return false;
            }

            @Override
            public InsuranceDetailList set(int location, InsuranceDetailList object) {
                return null;
            }

            @Override
            public int size() {
                // Reports zero entries, so index-based loops over the returned list do not run.
                return 0;
            }

            @Override
            public List<InsuranceDetailList> subList(int start, int end) {
                return null;
            }

            @Override
            public Object[] toArray() {
                return new Object[0];
            }

            @Override
            public <T> T[] toArray(T[] array) {
                return null;
            }
        } : insuranceDetailList;
    }

    public void setInsuranceDetailList(List<InsuranceDetailList> insuranceDetailList) {
        // Stored by reference; the getter then returns this same object unless it is null.
        this.insuranceDetailList = insuranceDetailList;
    }

    public ArrayList<String> getLoanAccountNames() {
        // Returns the field as it is with no null guard, so after setLoanAccountNames(null) the
        // caller gets null.
        return loanAccountNames;
    }

    public void setLoanAccountNames(ArrayList<String> loanAccountNames) {
        // Unlike setLoanAccounts, this keeps the given order, so names are not reversed to match
        // the account list.
        this.loanAccountNames = loanAccountNames;
    }
}
