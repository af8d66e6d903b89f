/*
 * Opens the system contact picker as soon as the screen is created and returns one mobile number
 * to its caller. The picked contact's phone numbers are reduced to digits, stripped of prefixes,
 * and kept only if Utility.validMobile accepts them. One surviving number is returned at once,
 * several are offered in a single-choice dialog, and none ends in an error message and a cancelled
 * result. The number goes back in the "number" extra.
 */
package com.dalbetra.cit.gprs.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class MyContactPicker extends BaseLockedActivity {

    /**
     * contactNumber is overwritten for each phone row. selectedContactNumber holds the number that
     * setResultOk returns, and it is checked when the choice dialog closes.
     */
    String contactNumber, selectedContactNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        doLaunchContactPicker();
    }

    public void doLaunchContactPicker() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType(ContactsContract.Contacts.CONTENT_TYPE);
        startActivityForResult(i, Constants.REQ_CODE_PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Any non-OK result, such as the user backing out of the picker, ends in a cancelled
        // result.
        if (resultCode == RESULT_OK) {
            if (reqCode == Constants.REQ_CODE_PICK_CONTACT) {
                Uri contactData = data.getData();
                Cursor cur = getContentResolver().query(contactData, null, null, null, null);
                if (cur.moveToFirst()) {
                    String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = cur.getString(cur
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER is read as a string, so only the text "1" leads to the
                    // phone query.
                    if (hasPhone.equals("1")) {
                        // The bound argument id restricts the phone rows to the picked contact.
                        Cursor phones = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                                null);
                        phones.moveToFirst();

                        List<String> contactArray = new ArrayList<>();

                        if (phones.moveToFirst()) {
                            do {
                                contactNumber = phones.getString(
                                        phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Removes every non-digit, so spaces, dashes, brackets and a
                                // leading plus sign are gone before the prefix checks.
                                contactNumber = contactNumber.replaceAll("[^\\d]", "");

                                // strip the country code and trunk prefix
                                if (contactNumber.startsWith("977"))
                                    contactNumber = contactNumber.substring(3);

                                if (contactNumber.startsWith("0"))
                                    contactNumber = contactNumber.substring(1);

                                // Numbers that fail the pattern are dropped. A contact whose
                                // numbers all fail is treated the same as one with no number.
                                if (Utility.validMobile(contactNumber))
                                    contactArray.add(contactNumber);
                                else {
                                    contactNumber = "";
                                }
                            } while (phones.moveToNext());
                            // Duplicates are not removed, so the same number stored twice counts
                            // as two entries and opens the choice dialog.
                            if (contactArray.size() > 1) {
                                showListViewOfContactList(contactArray);
                            } else if (contactArray.isEmpty()) {
                                showError(getString(R.string.no_contact_no_found));
                                setResultCancelled();
                            } else {
                                selectedContactNumber = contactArray.get(0);
                                setResultOk();
                            }
                        } else {
                            setResultCancelled();
                            showError(getString(R.string.no_contact_no_found));
                        }
                        phones.close();
                    } else {
                        setResultCancelled();
                        showError(getString(R.string.no_contact_no_found));
                    }
                } else {
                    setResultCancelled();
                    showError(getString(R.string.no_contact_no_found));
                }
                // Both cursors are closed after the result is set. finish only schedules the end
                // of the screen, so this code still runs.
                cur.close();
            }
        } else {
            setResultCancelled();
        }
    }

    private void setResultOk() {
        Intent intent = new Intent();
        intent.putExtra("number", selectedContactNumber);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void setResultCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void showListViewOfContactList(List<String> contactArray) {
        CharSequence[] items = contactArray.toArray(new String[contactArray.size()]);

        new MaterialDialog.Builder(this)
                .title("Select Number")
                .items(items)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        selectedContactNumber = text.toString();
                        setResultOk();
                        return true;
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes. After a pick the number is already set,
                        // so only closing without a choice cancels.
                        if (TextUtils.isEmpty(selectedContactNumber))
                            setResultCancelled();
                    }
                })
                .build()
                .show();
    }

}
