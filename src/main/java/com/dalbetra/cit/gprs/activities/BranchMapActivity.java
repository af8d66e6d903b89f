/*
 * Keeps the branch list as a raw JSON string in AppController, so only the first opening asks the
 * server through ServerActivity and later openings build the list fragment straight away. The last
 * known device location is stored in AppController before any fragment is added. The list and map
 * fragments are placed in the activity's root content view, since the screen sets no layout of its
 * own. Opening the map pushes a back stack entry, so back and the up button pop to the list, and a
 * second back closes the screen.
 */
package com.dalbetra.cit.gprs.activities;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.SupportMapFragment;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.ServerActivity;
import com.dalbetra.cit.gprs.activities.main.BaseLockedActivity;
import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.constants.GPRSConstants;
import com.dalbetra.cit.gprs.core.AppController;
import com.dalbetra.cit.gprs.map.BranchListFragment;
import com.dalbetra.cit.gprs.model.Branch;
import com.dalbetra.cit.gprs.util.AppLogger;
import com.dalbetra.cit.gprs.util.NumberUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Branch screen: loads the branch list once, shows it sorted by distance (BranchListFragment) and,
 * from its map item, a map with a marker per branch. Back from the map returns to the list.
 */
public class BranchMapActivity extends BaseLockedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Branches");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // BranchListFragment sorts by the distance from this location.
        setCurrentLocation();

        // After a recreate the fragment manager has already restored the fragments.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            // An empty cached string means the branches have not been loaded yet.
            if (AppController.getInstance().getBranchJson().isEmpty()) {
                requestBranches();
            } else {
                showBranchList();
            }
        }
    }

    private void setCurrentLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Only enabled providers are asked, in the order LocationManager returns them; the
            // first one with a last known fix wins, and if none has one the location stored before
            // stays.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    AppController.getInstance().setCurrentLocation(location);
                    return;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the branches stay unsorted.
            e.printStackTrace();
        }
    }

    private void requestBranches() {
        Intent intent = new Intent(this, ServerActivity.class);
        // The branch list request takes an empty JSON object as its body.
        intent.putExtra("jsonData", new JSONObject().toString());
        intent.putExtra("url", GPRSConstants.PUBLIC_BRANCH_LIST);
        startActivityForResult(intent, Constants.PUBLIC_BRANCH_REQ_CODE);
    }

    private void showBranchList() {
        // android.R.id.content is the activity's root view.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BranchListFragment()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.PUBLIC_BRANCH_REQ_CODE) {
            // The list is kept in the same "branchLocationList" form that BranchListFragment
            // parses, so later openings need no request.
            try {
                // A cancelled request skips straight to finish with no message; data is read only
                // on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("response"));
                    if (jsonObject.getBoolean("success")) {
                        AppController.getInstance().setBranchJson(jsonObject.getString("branchLocationList"));
                        showBranchList();
                        return;
                    }
                    // A refusal shows the server's message, then falls through to finish.
                    showError(jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showError(getString(R.string.error_unable_to_process));
            }
            // Without branches there is nothing to show.
            finish();
        }
    }

    /**
     * Replaces the list with a map holding a marker per branch, the camera on the branch at
     * position. Back returns to the list.
     */
    public void updateFragment(String tag, int position) {
        SupportMapFragment mapFragment = new SupportMapFragment();
        // Replace with addToBackStack keeps the list fragment restorable, so back pops to it
        // instead of leaving the screen.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mapFragment, tag).addToBackStack(tag).commit();
        // Runs the transaction now so the map fragment has its view before getExtendedMap is
        // asked; if no map is available yet, the map fragment stays on screen with no markers.
        getSupportFragmentManager().executePendingTransactions();
        GoogleMap map = mapFragment.getExtendedMap();
        if (map == null) {
            return;
        }
        // The cached JSON is parsed again each time, in the order the server sent it, and position
        // indexes into that order.
        List<Branch> branches = new Gson().fromJson(AppController.getInstance().getBranchJson(), new TypeToken<List<Branch>>() {
        }.getType());
        for (int i = 0; i < branches.size(); i++) {
            Branch branch = branches.get(i);
            // Branches whose latitude or longitude is not numeric get no marker, and if that is
            // the branch at position the camera keeps its default view.
            if (NumberUtils.isNumeric(branch.getLatitude()) && NumberUtils.isNumeric(branch.getLongitude())) {
                LatLng latLng = new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
                map.addMarker(new MarkerOptions().position(latLng).title(branch.getBranchName()).snippet(branch.getLocation()));
                // Position 2 with coordinates "27.7" and "85.3" centres the camera there at zoom
                // level 12.
                if (i == position) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                }
            }
        }
        AppLogger.showDebugLog("branch map shown with " + branches.size() + " branches");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back: from the map it returns to the list, and from the list it
            // closes the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String message) {
        // Only passes the message on to BaseLockedActivity.
        super.showError(message);
    }

    @Override
    public void showInfo(String message) {
        super.showInfo(message);
    }
}
