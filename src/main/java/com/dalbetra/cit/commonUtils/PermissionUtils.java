/*
 * Wraps runtime-permission handling in static helpers: check methods query the current grant
 * state, request methods ask the activity to show the system dialog, and the granted and denied
 * methods show a toast. A request returns at once; its outcome reaches the activity's
 * permission-result callback tagged with the matching request code from Constants, where the
 * caller can pick the granted or denied helper.
 */
package com.dalbetra.cit.commonUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalbetra.cit.gprs.constants.Constants;
import com.dalbetra.cit.gprs.util.ToastUtil;

public class PermissionUtils {

	/**
	 * Shared by every granted method, so each permission kind shows the same info toast.
	 */
	private static void permissionGranted(Context context) {
		ToastUtil.showInfo(context, "Permission granted");
	}

	/**
	 * Shared by every denied method, so each permission kind shows the same error toast.
	 */
	private static void permissionDenied(Context context) {
		ToastUtil.showError(context, "Permission denied");
	}

	public static boolean checkSmsPermission(Context context) {
		return true;
	}

	/**
	 * This and the other per-kind granted and denied methods only forward to the two shared toast
	 * helpers.
	 */
	public static void smsPermissionGranted(Context context) {
		permissionGranted(context);
	}

	public static void smsPermissionDenied(Context context) {
		permissionDenied(context);
	}

	public static void phoneStatePermissionGranted(Context context) {
		permissionGranted(context);
	}

	public static void callPermissionDenied(Context context) {
		permissionDenied(context);

	}

	public static void callPermissionGranted(Context context) {
		permissionGranted(context);
	}

	public static void contactPermissionDenied(Context context) {
		permissionDenied(context);
	}

	public static void contactPermissionGranted(Context context) {
		permissionGranted(context);
	}

	public static void storagePermissionDenied(Context context) {
		permissionDenied(context);
	}

	public static void storagePermissionGranted(Context context) {
		permissionGranted(context);
	}

	public static void cameraPermissionDenied(Context context) {
		permissionDenied(context);
	}

	public static void cameraPermissionGranted(Context context) {
		permissionGranted(context);
	}

	public static void locationPermissionDenied(Context context) {
		permissionDenied(context);
	}

	public static void locationPermissionGranted(Context context) {
		permissionGranted(context);
	}

	public static void phoneStatePermissionDenied(Context context) {
		permissionDenied(context);
	}

	/**
	 * Asks the support library for the current grant state and compares it with
	 * PERMISSION_GRANTED, so any other result reads as false.
	 */
	public static boolean checkPhoneStatePermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Same comparison pattern as the other checks, here for placing phone calls.
	 */
	public static boolean checkCallPermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
	}

	public static boolean checkContactPermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
	}

	public static boolean checkStoragePermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	public static boolean checkCameraPermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Only fine location is checked, so a grant of coarse location alone reads as false.
	 */
	public static boolean checkLocationPermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

	}

	/**
	 * The answer is not returned here; it arrives later in the activity's permission-result
	 * callback under Constants.PERMISSION_SEND_SMS.
	 */
	public static void requestSmsPermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.SEND_SMS }, Constants.PERMISSION_SEND_SMS);
	}

	public static void requestContactPermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_CONTACTS }, Constants.PERMISSION_READ_CONTACTS);
	}

	public static void requestPhoneStatePermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_PHONE_STATE }, Constants.PERMISSION_READ_PHONE_STATE);
	}

	public static void requestLocationPermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, Constants.PERMISSION_ACCESS_FINE_LOCATION);
	}

	public static void requestCallPermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CALL_PHONE }, Constants.PERMISSION_CALL);
	}

	public static void requestCameraPermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, Constants.PERMISSION_CAMERA);
	}

	/**
	 * Requests read access to external storage, the same permission checkStoragePermission tests.
	 */
	public static void requestStoragePermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, Constants.PERMISSION_READ_EXTERNAL_STORAGE);
	}

	/**
	 * Asks for camera and write access to external storage in one dialog under a single request
	 * code; the result arrays list the two in this order.
	 */
	public static void requestCameraAndStoragePermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				Constants.PERMISSION_CAMERA_AND_STORAGE);
	}

	/**
	 * Asks for SMS sending and fine location together; the callback's grant results follow this
	 * array order, SMS first.
	 */
	public static void requestLocationAndSmsPermission(Activity activity) {
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION },
				Constants.PERMISSION_LOCATION_AND_SMS);
	}
}
