/*
 * Runtime permission requests and the sorting of their answers. requestPermissions keeps only the
 * permissions that are not yet granted. It reports them granted at once if none are missing or the
 * device is below minSdkVersion; otherwise it asks the system under requestCode. The activity must
 * forward the system's answer to onRequestPermissionsResult, which reports exactly one of the four
 * Callback outcomes. The permissions and minSdkVersion fields must be set before
 * requestPermissions runs, and Companion.hasPermissions performs the same check without asking.
 */
package app.hike.location;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and tells the callback how the request ended.
 */
public final class RuntimePermissionHelper {

	public static final Companion Companion = new Companion();

	public final Activity activity;
	public final Callback callback;
	public final int requestCode;
	/**
	 * requestPermissions iterates this list, so it must be set before that call.
	 */
	public ArrayList<String> permissions;
	/**
	 * Stays 0 unless set, and SDK_INT is never below 0, so the early report of granted then
	 * happens only when nothing is missing.
	 */
	public int minSdkVersion;

	public interface Callback {
		void onPermissionsGranted(int requestCode);

		/**
		 * The request ended without an answer for these permissions.
		 */
		void onPermissionsPending(int requestCode, ArrayList<String> pendingPermissions);

		void onPermissionsDenied(int requestCode);

		/**
		 * A permission was denied with "don't ask again": only the app's settings can grant it.
		 */
		void onPermissionsPermanentlyDenied(int requestCode);
	}

	public RuntimePermissionHelper(Activity activity, Callback callback, int requestCode) {
		this.activity = activity;
		this.callback = callback;
		this.requestCode = requestCode;
	}

	/**
	 * Asks for the permissions not yet granted, or reports them granted.
	 */
	public final void requestPermissions() {
		ArrayList<String> missing = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		// Example: with minSdkVersion 26 on an API 24 device, missing permissions are still
		// reported granted and no dialog is shown.
		if (missing.isEmpty() || Build.VERSION.SDK_INT < minSdkVersion) {
			callback.onPermissionsGranted(requestCode);
		} else {
			// The answer reaches the activity's onRequestPermissionsResult, which has to pass it
			// to this helper's method of the same name.
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
		}
	}

	public final void onRequestPermissionsResult(String[] names, int[] grantResults) {
		ArrayList<String> pending = new ArrayList<>();
		boolean denied = false;
		boolean permanentlyDenied = false;
		for (int i = 0; i < names.length; i++) {
			// A name with no matching grant result counts as pending; for example, two names with
			// an empty grantResults array leave both names pending.
			if (i >= grantResults.length) {
				pending.add(names[i]);
			} else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied = true;
				// After a denial, a false result here is read as "don't ask again".
				if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, names[i])) {
					permanentlyDenied = true;
				}
			}
		}
		// The checks run in order of precedence. A single permanent denial outweighs plain
		// denials, and any denial outweighs pending names. Granted is reported only when no name
		// was denied or left pending, and that includes an empty names array.
		if (permanentlyDenied) {
			callback.onPermissionsPermanentlyDenied(requestCode);
		} else if (denied) {
			callback.onPermissionsDenied(requestCode);
		} else if (!pending.isEmpty()) {
			callback.onPermissionsPending(requestCode, pending);
		} else {
			callback.onPermissionsGranted(requestCode);
		}
	}

	public static final class Companion {

		public final RuntimePermissionHelper create(Activity activity, Callback callback, int requestCode) {
			return new RuntimePermissionHelper(activity, callback, requestCode);
		}

		/**
		 * Below minSdkVersion the permissions are not needed, so they count as held.
		 */
		public final boolean hasPermissions(Context context, ArrayList<String> permissions, int minSdkVersion) {
			if (Build.VERSION.SDK_INT < minSdkVersion) {
				return true;
			}
			// An empty list falls through the loop and returns true.
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
			return true;
		}
	}
}
