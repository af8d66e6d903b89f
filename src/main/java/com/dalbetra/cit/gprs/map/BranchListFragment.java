/*
 * Shows branches as a searchable list ordered by distance from the device's last known location.
 * When the view is created, the branch JSON cached in AppController is parsed with Gson. Branches
 * with numeric coordinates are paired with their distance, sorted nearest first and given to a
 * BranchDistanceAdapter, and an activity result with a fresh server response repeats the same
 * parse-and-sort path. The search view feeds its text to the adapter's filter, the map item asks
 * the host to switch fragments, and tapping a row opens BranchDetailActivity with the chosen
 * Branch. Errors and messages go through the host, so the fragment assumes BranchMapActivity hosts
 * it.
 */
package com.dalbetra.cit.gprs.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.activities.BranchMapActivity;
import com.dalbetra.cit.gprs.adapter.BranchDistanceAdapter;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.model.Branch;
import com.dalbetra.cit.gprs.model.BranchDistance;
import com.dalbetra.cit.gprs.util.NumberUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchListFragment extends ListFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private static final String TAG = BranchListFragment.class.getSimpleName();
    /**
     * Full parsed list; it is replaced on every successful parse and read only by
     * findNearBranches.
     */
    private List<Branch> branches;
    /**
     * Branches with usable coordinates, each paired with its distance in metres, or -1 when no
     * location was known; the adapter is built over this list.
     */
    private List<BranchDistance> branchesWithinRange;
    /**
     * Set when a row is tapped, just before the detail screen is started.
     */
    private Branch selectedBranch;
    /**
     * Null until findNearBranches runs; onQueryTextChange and onListItemClick both depend on it
     * being set.
     */
    private BranchDistanceAdapter branchDistanceAdapter;
    /**
     * Kept so onClose can read and clear the current query.
     */
    private SearchView mSearchView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.branch_list_layout, container, false);
        ButterKnife.bind(this, view);
        // Loads the list before the view is returned; if the cached JSON is missing or cannot be
        // parsed, the host activity is finished instead.
        requestBranches();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu so only this fragment's items are shown.
        menu.clear();
        inflater.inflate(R.menu.list_menu, menu);
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
        // The search starts collapsed to its icon.
        mSearchView.setIconifiedByDefault(true);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already follows each keystroke in onQueryTextChange, so a submit is just
        // consumed here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The map item asks the host to swap this list for its map view; the event is still passed
        // to the superclass afterwards.
        if (item.getItemId() == R.id.menu_map) {
            ((BranchMapActivity) getActivity()).updateFragment("branch", 0);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Parses a JSON array of branch objects; the cast relies on Gson building an ArrayList for a
     * List target type. Any parse failure, or a null result when the text is the JSON literal
     * null, surfaces as an exception, and both callers catch it and report the error.
     */
    private ArrayList<Branch> buildBranches(String branchJson) throws Exception {
        Gson gson = new Gson();
        List<Branch> branchList = gson.fromJson(branchJson, new TypeToken<List<Branch>>() {
        }.getType());
        Log.d(TAG, "size is " + branchList.size());
        return (ArrayList) branchList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the branch refresh request is handled. The extra must hold a JSON object with a
        // boolean success and a string branchLocationList containing the array. When success is
        // false, nothing is changed or shown.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.PUBLIC_BRANCH_REQ_CODE) {
            try {
                JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
                if (jsonObject.getBoolean("success")) {
                    try {
                        branches = buildBranches(jsonObject.getString("branchLocationList"));
                        findNearBranches();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(getString(R.string.error_unable_to_process));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError(getString(R.string.error_unable_to_process));
            }
        }
    }

    private void requestBranches() {
        // An empty or null cached JSON means there is nothing to list, so the user is told and the
        // host activity closes.
        if (TextUtils.isEmpty(AppController.getInstance().getBranchJson())) {
            showInfo(getString(R.string.error_unable_to_process));
            getActivity().finish();
        } else {
            try {
                branches = buildBranches(AppController.getInstance().getBranchJson());
                findNearBranches();
            } catch (Exception e) {
                e.printStackTrace();
                showInfo(getString(R.string.error_unable_to_process));
                getActivity().finish();
            }
        }
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // On devices whose manufacturer reads HUAWEI, in any letter case, the tap is ignored and
        // no detail screen opens.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            return;
        }
        // The position indexes the adapter's current rows, which may be filtered, so the branch is
        // read from the adapter rather than from branchesWithinRange.
        selectedBranch = branchDistanceAdapter.getItem(position).getBranch();

        Intent intent = new Intent(getActivity(), BranchDetailActivity.class);
        intent.putExtra("branch", selectedBranch);
        startActivity(intent);
    }

    private void callDialog() {
        if (TextUtils.isEmpty(selectedBranch.getContactNo())) {
            Toast.makeText(getActivity(), "No contact found.", Toast.LENGTH_SHORT).show();
        } else {
            String[] contactNo = selectedBranch.getContactNo().split(",");
            new MaterialDialog.Builder(getActivity())
                    .title(selectedBranch.getBranchName())
                    .content("Do you want to make call?")
                    .items(contactNo)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            makeCall(text.toString());
                        }
                    })
                    .negativeText("No")
                    .show();
        }
    }

    private void makeCall(String phoneNo) {
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(callIntent);
        } else {
            showInfo("Call feature not supported.");
        }
    }

    private float getDistance(Location currentLocation, Location branchLocation) {
        // Straight-line distance in metres between the two points.
        return currentLocation.distanceTo(branchLocation);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d(TAG, "onquerytext change called");
        // The adapter filters asynchronously; an empty string is passed on as it is.
        branchDistanceAdapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public boolean onClose() {
        // Calling setQuery with submit true clears the text, which also reaches onQueryTextChange
        // with an empty string and resets the filter. Returning true tells SearchView the close
        // was handled here, so its default clear-and-collapse step is skipped.
        if (!TextUtils.isEmpty(mSearchView.getQuery())) {
            mSearchView.setQuery(null, true);
        }
        return true;
    }

    private void updateBranches() {
    }

    private void findNearBranches() {
        // A new list each time, so repeated calls never duplicate entries.
        branchesWithinRange = new ArrayList<>();
        for (Branch branch : branches) {
            // Branches whose latitude or longitude fails the numeric check are left out entirely
            // rather than shown without a distance.
            if (NumberUtils.isNumeric(branch.getLatitude()) && NumberUtils.isNumeric(branch.getLongitude())) {
                Location location = new Location("Branch");
                location.setLatitude(Double.parseDouble(branch.getLatitude()));
                location.setLongitude(Double.parseDouble(branch.getLongitude()));
                // -1 when the current location is unknown
                float distance = -1;
                // The location is read from AppController on every pass; while it is null, every
                // branch keeps -1.
                if (AppController.getInstance().getCurrentLocation() != null) {
                    distance = getDistance(AppController.getInstance().getCurrentLocation(), location);
                }
                Log.d("distance", branch.getBranchName() + " to " + distance);
                branchesWithinRange.add(new BranchDistance(branch, distance));
            }
        }

        // Nearest first. With no known location every distance is -1, the comparator returns 0 for
        // every pair, and the stable sort keeps the server order.
        Collections.sort(branchesWithinRange, new DistanceComparator());
        // A new adapter replaces the old one, so any filter applied earlier is not carried over.
        branchDistanceAdapter = new BranchDistanceAdapter(getActivity(), branchesWithinRange);
        setListAdapter(branchDistanceAdapter);
    }

    class DistanceComparator implements Comparator<BranchDistance> {

        @Override
        public int compare(BranchDistance branch, BranchDistance branch2) {
            // The difference is scaled by 100 and truncated. For example, 1200.5 m against 1200.0
            // m gives 50, a positive result, so the first sorts after the second. Distances within
            // 0.01 m of each other give 0 and count as equal.
            return (int) (((branch.getDistance()) - (branch2.getDistance())) * 100);
        }
    }

    /**
     * Both message helpers cast the host to BranchMapActivity and delegate to it.
     */
    private void showError(String message) {
        ((BranchMapActivity) getActivity()).showError(message);
    }

    private void showInfo(String message) {
        ((BranchMapActivity) getActivity()).showInfo(message);
    }
}
