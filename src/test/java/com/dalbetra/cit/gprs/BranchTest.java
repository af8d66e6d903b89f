/*
 * Runs the branch screens end to end against the stub server. The test fixes the last GPS
 * location, logs in, and opens the branch list from home. It then checks the nearest-first order,
 * the search filter, the detail map with its marker, route and contact numbers, the call dialog,
 * and the map of all branches. Driver serves every server request and follows each screen that is
 * started, and await polls until the list, the filtered rows and the route appear.
 */
package com.dalbetra.cit.gprs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.SupportMapFragment;
import com.dalbetra.cit.Driver;
import com.dalbetra.cit.R;
import com.dalbetra.cit.gprs.activities.BranchMapActivity;
import com.dalbetra.cit.gprs.map.BranchDetailActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BranchTest {

    @Test
    public void branchesNearestFirstFilteredMappedAndDetailed() {
        // Set before the branch screen opens so the list can sort by distance; Lalitpur Branch, at
        // 27.6783, 85.3166, lies about 3 km west and comes first.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(27.6786);
        here.setLongitude(85.3494);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        HomeActivity home = login("ramesh", "1234");
        // The branches entry is found by its label text rather than by id, then clicked.
        find(home.getWindow().getDecorView(), View.class, home.getString(R.string.branches)).performClick();
        BranchMapActivity branches = (BranchMapActivity) Driver.follow(home);
        // The list fragment and its adapter appear only after the branch request is answered, so
        // the test waits for both before reading them.
        Driver.await(branches, () -> list(branches) != null && list(branches).getListAdapter() != null);
        ListFragment list = list(branches);
        assertEquals(Arrays.asList("Lalitpur Branch", "Head Office", "New Road Branch", "Maharajgunj Branch", "Bhaktapur Branch"), names(list));

        // Passing false only sets the query text without submitting it, so the filter reacts to
        // the text change; "lalit" matching "Lalitpur Branch" shows the match ignores case.
        find(branches.getWindow().getDecorView(), SearchView.class, null).setQuery("lalit", false);
        Driver.await(branches, () -> list.getListAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Lalitpur Branch"), names(list));

        // performItemClick accepts a null view; position 0 is the one row left after filtering.
        list.getListView().performItemClick(null, 0, 0);
        BranchDetailActivity detail = (BranchDetailActivity) Driver.follow(branches);
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(android.R.id.content);
        GoogleMap map = ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getExtendedMap();
        // The route is drawn after the map is ready, so the test waits until exactly one polyline
        // exists.
        Driver.await(detail, () -> map.getPolylines().size() == 1);
        LatLng branch = new LatLng(27.6783, 85.3166);
        Marker marker = map.getMarkers().get(0);
        assertEquals("Lalitpur Branch", marker.getTitle());
        assertEquals(branch.latitude, marker.getPosition().latitude, 1e-9);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route starts at the device location and ends at the branch; the 1e-5 tolerance,
        // against 1e-9 for the marker, allows route points that are not the exact coordinates.
        assertEquals(here.getLatitude(), route.get(0).latitude, 1e-5);
        assertEquals(branch.longitude, route.get(route.size() - 1).longitude, 1e-5);
        assertEquals("Contact: 01-5544110, 01-5544111", ((TextView) fragment.getView().findViewById(R.id.tvBranchContact)).getText().toString());
        // The call button opens a list dialog with one item per contact number; idling the looper
        // lets the dialog show.
        fragment.getView().findViewById(R.id.btnCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog call = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("01-5544110", "01-5544111"), items(call.getListView().getAdapter()));

        // The map menu item brings up the map of all branches, found under the tag "branch", which
        // holds all five markers.
        shadowOf(branches).clickMenuItem(R.id.menu_map);
        GoogleMap all = ((SupportMapFragment) branches.getSupportFragmentManager().findFragmentByTag("branch")).getExtendedMap();
        assertEquals(5, all.getMarkers().size());
        assertEquals(27.6942, all.getCameraTarget().latitude, 1e-9);
    }

    private static ListFragment list(BranchMapActivity activity) {
        return (ListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Reads each row's title by building its view through the adapter, as the list would show it.
     */
    private static List<String> names(ListFragment list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list.getListView()).findViewById(R.id.tvTitle)).getText().toString());
        }
        return names;
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /** The first view of {@code type} in the tree, with {@code text} when one is given. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A depth-first search that returns the first match. When text is given, only a TextView,
        // or a subclass such as Button, whose text equals it can match; && binds tighter than ||.
        if (type.isInstance(view) && (text == null || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Logs in through the real login screen; following it serves the login request and returns the
     * screen it starts, cast to HomeActivity.
     */
    private static HomeActivity login(String user, String pin) {
        LoginActivity login = Driver.launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.etUsername)).setText(user);
        ((TextView) login.findViewById(R.id.etPin)).setText(pin);
        login.findViewById(R.id.btnLogin).performClick();
        return (HomeActivity) Driver.follow(login);
    }
}
