package com.dalbetra.cit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalbetra.cit.gprs.ServerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Plays the Android system for the tests and the start command: launches activities, allows the
 * permissions a screen asks for, runs each ServerActivity request against the stub server and
 * hands its result back, and follows the activities that a screen starts.
 */
public class Driver {

    /**
     * A 20 s wall-clock limit for each await and each served request. It uses real time, not the
     * shadow clock, so advancing the Robolectric clock does not shorten it.
     */
    private static final long TIMEOUT_MS = 20000;

    /** Starts the stub server and the device's Wi-Fi, and launches {@code cls} as the launcher does. */
    public static <T extends Activity> T launch(Class<T> cls) {
        StubServer.start();
        setNetwork(true);
        // A device has been up for a while: elapsedRealtime is well past the app's 1 s click guard.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // On a device the system class loader holds the framework; here it holds an unsandboxed
        // copy, so resources built with it (AppCompat's TintResources) must use the app's loader.
        Resources resources = controller.get().getResources();
        ReflectionHelpers.setField(Resources.class, resources, "mClassLoader", cls.getClassLoader());
        // setup runs create, start, resume and visible in turn. The class loader must be fixed
        // before it, because onCreate already inflates the views.
        return controller.setup().get();
    }

    /** Turns the device's Wi-Fi on or off; mobile data stays off. */
    public static void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", on));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo network(int type, String name, boolean on) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so the name is written into the field
        // for code that reads getTypeName.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** Serves what {@code from} asks until it starts a screen, and launches that screen. */
    public static Activity follow(Activity from) {
        // ServerActivity starts are served inside await rather than taken as the next screen, so
        // the wait ends only on a start of some other activity.
        await(from, () -> shadowOf(from).peekNextStartedActivity() != null && !isServer(shadowOf(from).peekNextStartedActivity()));
        return start(take(from));
    }

    /** Takes the newest start off Robolectric's two logs (each start is logged for a result too). */
    private static Intent take(Activity from) {
        ShadowActivity.IntentForResult logged = shadowOf(from).peekNextStartedActivityForResult();
        // This drops the for-result entry only when it is the same intent object, so an earlier
        // pending request stays queued.
        if (logged != null && logged.intent == shadowOf(from).peekNextStartedActivity()) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** Serves what {@code from} asks (permissions, server requests) until {@code done} holds. */
    public static void await(Activity from, BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // Remembers the last request answered, so one PermissionsRequest is granted only once
        // across loop turns.
        ShadowActivity.PermissionsRequest granted = null;
        while (true) {
            // Runs posted main-looper work first, so the permission requests and starts it makes
            // are seen in this turn.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(from).getLastRequestedPermission();
            if (asked != null && asked != granted) {
                granted = asked;
                // Grants first and reports the result after, so checks made inside
                // onRequestPermissionsResult find the permission held.
                shadowOf(from.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                from.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
            Intent next = shadowOf(from).peekNextStartedActivity();
            ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
            // The permission dialog's own start is discarded; the grant above already answered it.
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                take(from);
            } else if (request != null && isServer(request.intent)) {
                shadowOf(from).getNextStartedActivityForResult();
                // A for-result start is also logged as a plain start. Drop that copy too, so
                // follow does not take it for a new screen.
                if (next == request.intent) {
                    shadowOf(from).getNextStartedActivity();
                }
                serve(from, request.intent, request.requestCode);
            } else if (done.getAsBoolean()) {
                break;
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on " + from.getClass().getSimpleName());
            } else {
                // The 20 ms pause lets background threads make progress before the next idle.
                sleep();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs ServerActivity for one request of {@code caller} and hands its result back. */
    public static void serve(Activity caller, Intent request, int requestCode) {
        Activity server = launch(ServerActivity.class, request);
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // The loop ends only once ServerActivity calls finish, whether its result is success or
        // error.
        while (!server.isFinishing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer to " + request.getStringExtra("url"));
            }
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // By the request's own code: receiveResult looks the code up by intent filter, which all requests share.
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(server).getResultCode(), shadowOf(server).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request that {@code from} sent has been answered. */
    public static void settle(Activity from) {
        // Done once no for-result start is left queued.
        await(from, () -> shadowOf(from).peekNextStartedActivityForResult() == null);
    }

    private static boolean isServer(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(ServerActivity.class.getName());
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name a component. launch then applies the same class-loader setup to
            // the new screen.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restore the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
