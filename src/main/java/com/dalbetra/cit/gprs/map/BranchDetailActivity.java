/*
 * Hosts BranchDetailFragment for a Branch that the launching Intent carries under the "branch"
 * key, forwarding it as a fragment argument under the same key. Without that extra, the activity
 * finishes. It also offers a Google Play services check. The check returns true on success, shows
 * the library's recovery dialog through ErrorDialogFragment for recoverable codes, or shows a
 * toast and finishes for other codes. Dismissing that dialog finishes the activity as well.
 */
package com.dalbetra.cit.gprs.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.model.Branch;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class BranchDetailActivity extends BaseLockedActivity {

    /**
     * Tag under which the Play services error dialog is registered with the support fragment
     * manager.
     */
    protected static final String TAG_ERROR_DIALOG_FRAGMENT = "errorDialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Branch selectedBranch = getIntent().getParcelableExtra("branch");
        if (selectedBranch != null) {
            getSupportActionBar().setTitle("Details");

            // After recreation, the fragment manager restores the earlier fragment into
            // android.R.id.content. A new one is added only on first creation, so two copies are
            // never stacked.
            if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {

                Fragment fragment = new BranchDetailFragment();
                Bundle args = new Bundle();
                args.putParcelable("branch", selectedBranch);
                fragment.setArguments(args);

                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            }
        } else {
            // Finishing is only requested here; execution still continues to the action-bar setup
            // below.
            finish();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the screen. The item is still passed to super afterwards, and super's
                // result is what gets returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean readyToGo() {
        // Returns true only for SUCCESS. Every other code returns false, after either the recovery
        // dialog or a toast and finish.
        final int googlePlayServicesCheck = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                return true;
            default:
                if (GooglePlayServicesUtil.isUserRecoverableError(googlePlayServicesCheck)) {
                    // Recoverable codes get the library dialog, and the screen stays open until
                    // that dialog is dismissed.
                    ErrorDialogFragment.newInstance(googlePlayServicesCheck).show(getSupportFragmentManager(),
                            TAG_ERROR_DIALOG_FRAGMENT);
                } else {
                    Toast.makeText(this, "google play services error.", Toast.LENGTH_LONG).show();
                    finish();
                }
                return false;
        }
    }

    @Override
    public void showInfo(String info) {
        super.showInfo(info);
    }


    /**
     * The status code is kept in the fragment arguments so it survives recreation. onCreateDialog
     * asks GooglePlayServicesUtil for the matching dialog with request code 0.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        static final String ARG_STATUS = "status";

        static ErrorDialogFragment newInstance(int status) {

            Bundle args = new Bundle();
            args.putInt(ARG_STATUS, status);

            ErrorDialogFragment result = new ErrorDialogFragment();
            result.setArguments(args);

            return result;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int status = getArguments().getInt(ARG_STATUS);

            return GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // getActivity is null once the fragment is detached, so finishing is skipped in that
            // case.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

}
