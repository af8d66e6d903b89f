/*
 * Shows one branch taken from its arguments. setUpMap marks the branch, zooms to it and fills the
 * text views. A Google API client, built in onAttach, connects in onResume and disconnects in
 * onPause. Each connection runs run() on a new thread, which places a yellow marker at the last
 * known location and then, on the main thread, starts GetDirectionsAsyncTask. That task downloads
 * and parses a driving route; the main thread then draws the route in red and fits the camera to
 * its bounds. The call button lists the branch's comma-separated numbers and dials the chosen one.
 */
package com.dalbetra.cit.gprs.map;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.Polyline;
import com.androidmapsextensions.PolylineOptions;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.customview.CustomFontTextView;
import com.dalbetra.cit.gprs.customview.CustomProgressDialog;
import com.dalbetra.cit.gprs.model.Branch;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows one branch on the map, the user's last known location, and a driving route between them.
 * Run is started on its own thread from onConnected.
 */
public class BranchDetailFragment extends BaseMapFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Runnable {

    private static final String TAG = BranchDetailFragment.class.getSimpleName();
    /**
     * Request code passed to startResolutionForResult when a connection failure can be resolved.
     */
    private static final int REQUEST_ID = 1339;

    /**
     * Built in onAttach and connected or disconnected with resume and pause. Both run() and the
     * task read the last known location through it.
     */
    private GoogleApiClient client = null;

    /**
     * Read from the arguments in onCreateView. Its latitude and longitude are strings parsed with
     * Double.parseDouble wherever they are used, which throws if the text is not a number.
     */
    private Branch selectedBranch;

    /**
     * Runs on the main thread what run() hands over from its own thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Bind(R.id.tvTitle)
    CustomFontTextView tvBranchName;
    @Bind(R.id.tvNarration)
    CustomFontTextView tvBranchDescription;
    @Bind(R.id.tvBranchContact)
    CustomFontTextView tvBranchContact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.map_layout_base, container, false);
        ButterKnife.bind(this, view);

        // The "branch" key matches the one BranchDetailActivity puts into the arguments.
        selectedBranch = getArguments().getParcelable("branch");

        return view;
    }

    /**
     * Called at the end of setUpMap. The contact line shows the raw, possibly comma-separated,
     * number string.
     */
    private void showDetails() {
        tvBranchName.setText(selectedBranch.getBranchName());
        tvBranchDescription.setText(selectedBranch.getLocation());
        tvBranchContact.setText("Contact: " + selectedBranch.getContactNo());
    }

    @OnClick(R.id.btnCall)
    public void call() {
        callDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        client = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a new connection, so onConnected and run() repeat after each pause.
        // currentMarker and drawnRoutePath let a repeat replace the earlier marker and route
        // rather than add to them.
        client.connect();
    }

    @Override
    public void onPause() {
        client.disconnect();
        super.onPause();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // run() asks the geocoder, which may wait on the network, so it runs off the main thread.
        new Thread(this).start();
    }


    @Override
    public void onConnectionSuspended(int cause) {
        Log.w(getClass().getSimpleName(),
                "onConnectionSuspended() called, whatever that means");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        boolean isResolving = false;

        // When a resolution exists, Play services' own screen is started for REQUEST_ID. Only if
        // there is no resolution, or it cannot be started, does the fragment toast and finish the
        // host activity.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(),
                        REQUEST_ID);
                isResolving = true;
            } catch (IntentSender.SendIntentException e) {
                Log.e(getClass().getSimpleName(),
                        "Exception trying to startResolutionForResult()", e);
            }
        }

        if (!isResolving) {
            Toast.makeText(getActivity(), "Connection failed",
                    Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void run() {
        Log.d(TAG, "Connected");
        // Null when no fix is known. In that case no user marker is placed and no route is
        // requested.
        Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(client);
        if (currentLocation != null) {
            if (map != null) {
                Log.d(TAG, "placing marker current location");
                try {
                    // The geocoder is asked for at most one address, and its first address line
                    // becomes the marker snippet. An empty result or any exception, such as a
                    // network failure, falls back to "My location".
                    Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    List<Address> addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        placeCurrentMarker("Here I am.", addresses.get(0).getAddressLine(0), currentLocation.getLatitude(), currentLocation.getLongitude());
                        Log.d("Here I am.", currentLocation.getLatitude() + " and " + currentLocation.getLongitude());
                    } else {
                        placeCurrentMarker("Here I am.", "My location", currentLocation.getLatitude(), currentLocation.getLongitude());
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    placeCurrentMarker("Here I am.", "My location", currentLocation.getLatitude(), currentLocation.getLongitude());
                }

            }
            // Requested whether or not map is ready, but the route is drawn only through map in
            // onPostExecute. The task starts on the main thread, while the screen is still there.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // The branch is the destination; the origin is read again inside
                        // doInBackground. The isAdded check matters because the fragment may have
                        // left its activity while the thread ran, and the task's progress dialog
                        // needs getActivity.
                        new GetDirectionsAsyncTask().execute(new LatLng(Double.parseDouble(selectedBranch.getLatitude()), Double.parseDouble(selectedBranch.getLongitude())));
                    }
                }
            });
        }
    }

    /**
     * Same as placeMarker, except that the marker is yellow to tell the user's position apart from
     * the branch, and that it replaces the one placed before. It is called off the main thread, so
     * the map is changed on the main thread.
     */
    private void placeCurrentMarker(final String title, final String snippet, final double latitude, final double longitude) {
        if (map != null) {
            Log.d(TAG, "google map not null");
            MarkerOptions markerOpt = new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .title("Hello Maps");
            final BitmapDescriptor bitmapDescriptor
                    = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the user's marker is tracked, so each call removes the previous one and
                    // a reconnection leaves a single yellow marker.
                    if (currentMarker != null) {
                        currentMarker.remove();
                    }
                    currentMarker = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                            .title(title).snippet(snippet).icon(bitmapDescriptor));
                    Log.d(TAG, "marker added ::: " + latitude + " and " + longitude);
                }
            });


        } else {
            Log.d(TAG, "google map null");
        }
    }

    /**
     * Adds the marker directly and keeps no reference, so each call leaves another marker on the
     * map. It is called from setUpMap for the branch.
     */
    private void placeMarker(String title, String snippet, double latitude, double longitude) {
        if (map != null) {
            Log.d(TAG, "google map not null");
            MarkerOptions markerOpt = new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .title("Hello Maps");
            map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                    .title(title).snippet(snippet));
            Log.d(TAG, "marker added ::: " + latitude + " and " + longitude);


        } else {
            Log.d(TAG, "google map null");
        }
    }

    @Override
    protected void setUpMap() {
        // The branch name becomes the marker title and its location text the snippet.
        placeMarker(selectedBranch.getBranchName(), selectedBranch.getLocation(), Double.parseDouble(selectedBranch.getLatitude()), Double.parseDouble(selectedBranch.getLongitude()));

        // Centres on the branch at zoom 14. A successful route later reframes the camera to the
        // whole path.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(selectedBranch.getLatitude()), Double.parseDouble(selectedBranch.getLongitude())), 14));
        showDetails();
    }

    /**
     * Builds a driving-mode Directions request that returns JSON. For example, origin (6.9, 79.86)
     * and destination (7.29, 80.63) give the query
     * origin=6.9,79.86&destination=7.29,80.63&sensor=false&mode=driving. The coordinates are
     * printed with Double's default string form.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String mode = "mode=driving";
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode;
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;

        Log.d("URL", url);
        return url;

    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground on a worker. Any
     * failure in the background is stored in exception and a null path is returned, so
     * onPostExecute calls processException instead of drawing.
     */
    class GetDirectionsAsyncTask extends AsyncTask<LatLng, Object, ArrayList<LatLng>> {

        /**
         * Written only in doInBackground and read in onPostExecute. AsyncTask orders these two
         * calls, so the value is visible when it is read.
         */
        private Exception exception;
        CustomProgressDialog dialog;

        @Override
        public void onPreExecute() {
            // Shown before the download starts and dismissed in onPostExecute whether or not a
            // route came back.
            dialog = new CustomProgressDialog(getActivity());
            dialog.show("");
        }

        @Override
        public void onPostExecute(ArrayList<LatLng> path) {

            if (dialog.isShowing()) {
                dialog.dismiss("");
            }
            if (exception == null) {
                handleGetDirectionsResult(path);
            } else {
                processException();
            }
        }

        @Override
        protected ArrayList<LatLng> doInBackground(LatLng... params) {

            DirectionAPIJSONParser parser = new DirectionAPIJSONParser();
            LatLng destLatLng = params[0];

            try {
                // The last location is read again here. If it is now null, the resulting
                // NullPointerException is caught below, just like a network or parse failure.
                Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(client);
                LatLng originLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                String url = getDirectionsUrl(originLatLng, destLatLng);
                String jsonStr = downloadUrl(url);
                // An empty string from downloadUrl, returned on a failed download, is rejected
                // when parsed as JSON and ends up in exception.
                RouteInfo routeInfo = parser.parse(new JSONObject(jsonStr));

                Log.d("TAG", "Distance is ::" + routeInfo.getDistance());
                // The bounds builder is filled here, before the path is returned, so it is ready
                // when onPostExecute draws the route.
                prepareBuilder(routeInfo.getBounds());
                return routeInfo.getPath();

            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        private void processException() {
            // The failure is only printed. The dialog is already closed, and the map keeps its
            // branch and user markers.
            exception.printStackTrace();
        }
    }

    /**
     * Reads the whole response body into one string; line breaks are dropped because readLine
     * strips them. Any error while connecting or reading is logged and the empty string is
     * returned. Only closing the stream in finally can throw IOException out of this method.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream istream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            istream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(istream));

            StringBuffer sb = new StringBuffer();
            String line = "";

            while ((line = br.readLine()) != null) {

                sb.append(line);
            }

            data = sb.toString();
            Log.d("Response", data);

            br.close();

        } catch (Exception e) {

            Log.d("CALLING", "Exception while downloading url" + e.toString());
        } finally {

            if (istream != null) {
                istream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
        return data;
    }

    /**
     * Polyline from the last successful route. handleGetDirectionsResult replaces it on each new
     * result.
     */
    Polyline drawnRoutePath;
    /**
     * The yellow user marker. It is changed only inside the runnable that placeCurrentMarker posts
     * to the main thread.
     */
    private Marker currentMarker;
    /**
     * Set by prepareBuilder on the task's worker thread and read by handleGetDirectionsResult on
     * the main thread. It is null until the first route is parsed.
     */
    private LatLngBounds.Builder builder;

    public void handleGetDirectionsResult(ArrayList<LatLng> directionPoints) {
        // Without a map there is nothing to draw the route on.
        if (map == null) {
            return;
        }
        PolylineOptions rectLine = new PolylineOptions().width(3).color(Color.RED);

        for (int i = 0; i < directionPoints.size(); i++) {
            rectLine.add(directionPoints.get(i));
        }
        // A route drawn on an earlier connection is replaced, not kept beside the new one.
        if (drawnRoutePath != null) {
            drawnRoutePath.remove();
        }
        drawnRoutePath = map.addPolyline(rectLine);
        // Fits the camera to the route's bounds with 60 pixels of padding. builder.build needs at
        // least one included point.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60));
    }

    private void prepareBuilder(ArrayList<LatLng> directionPoints) {
        // A fresh builder on each route, so points from an earlier route never widen the new
        // bounds.
        builder = new LatLngBounds.Builder();
        for (LatLng latLng : directionPoints) {
            builder.include(latLng);
            Log.d("bounds:::", "bounds::::: " + latLng.latitude + " : " + latLng.longitude);

        }
    }


    private void callDialog() {
        // isEmpty also covers null, so a branch without numbers gets a toast instead of an empty
        // dialog.
        if (TextUtils.isEmpty(selectedBranch.getContactNo())) {
            Toast.makeText(getActivity(), getString(R.string.no_contact_no_found), Toast.LENGTH_SHORT).show();
        } else {
            // Splits on commas and any surrounding whitespace, so "123 , 456" gives two entries,
            // "123" and "456". Spaces inside a number are kept.
            String contactList[] = selectedBranch.getContactNo().split("\\s*,\\s*");
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .theme(Theme.DARK)
                    .title("Make a call").items(contactList).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            // The tapped item's text is dialled as it appears in the list.
                            makeCall(charSequence.toString());
                        }
                    }).show();
        }
    }

    private void makeCall(String mobileNumber) {
        // Devices without telephony get a message through the host activity instead of the call
        // intent. ACTION_CALL places the call directly rather than opening the dialer.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            phoneIntent.setData(Uri.parse("tel:" + mobileNumber));
            startActivity(phoneIntent);
        } else {
            showInfo("Call feature not supported.");
        }

    }

    /**
     * The host must be BranchDetailActivity; otherwise the cast throws ClassCastException.
     */
    private void showInfo(String info) {
        ((BranchDetailActivity) getActivity()).showInfo(info);
    }

}
