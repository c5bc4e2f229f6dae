/*
 * Checks whether the device's location settings are on, using Play services, and asks the user to
 * turn them on when they are not. initialize builds mGoogleApiClient. startLocationUpdates then
 * passes that client and builder to the settings check, so initialize must run first. The check's
 * answer comes back to onResult, because this object is the result callback. onResult either calls
 * callback.onLocationEnabled or shows the system dialog. Companion creates helpers and answers two
 * quick yes-or-no checks.
 */
package app.hike.location;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Checks the location settings through Play services and asks the user to turn location on.
 */
public final class LocationRequestHelper implements ResultCallback<LocationSettingsResult> {

	/**
	 * The activity gets the settings dialog's answer in onActivityResult under this code.
	 */
	public static final int REQUEST_CHECK_SETTINGS = 100;

	public static final Companion Companion = new Companion();

	public final Activity activity;
	public final Callback callback;
	/**
	 * Null until initialize runs, and startLocationUpdates passes it on as it stands.
	 */
	public GoogleApiClient mGoogleApiClient;
	public LocationRequest mLocationRequest;
	public LocationSettingsRequest builder;

	public interface Callback {
		void onLocationEnabled();
	}

	public LocationRequestHelper(Activity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public final void initialize() {
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addApi(LocationServices.API)
				.build();
	}

	/**
	 * Checks the settings in builder; location on reaches the callback, otherwise the system
	 * dialog that turns it on is shown.
	 */
	public final void startLocationUpdates() {
		// The answer is not returned here; it arrives later in onResult, because this object is
		// the result callback.
		LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder).setResultCallback(this);
	}

	@Override
	public void onResult(LocationSettingsResult result) {
		Status status = result.getStatus();
		// A status code other than SUCCESS and RESOLUTION_REQUIRED falls through both branches, so
		// there is no callback and no dialog.
		if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
			callback.onLocationEnabled();
		} else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
			try {
				// The user's choice goes to the activity's onActivityResult under
				// REQUEST_CHECK_SETTINGS, not to this class, so onLocationEnabled is not called
				// from this path.
				status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
			} catch (IntentSender.SendIntentException e) {
				// A dialog that fails to launch is only logged, and the callback is not told.
				Log.e("LocationRequestHelper", "startResolutionForResult -> " + e);
			}
		}
	}

	public static final class Companion {

		public final LocationRequestHelper create(Activity activity, Callback callback) {
			return new LocationRequestHelper(activity, callback);
		}

		public final boolean isGooglePlayServicesAvailable(Context context) {
			// Any result other than ConnectionResult.SUCCESS counts as unavailable.
			return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
		}

		public final boolean isGpsEnabled(Context context) {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Only the GPS provider is checked, so a device with network location on but GPS off
			// returns false.
			return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
	}
}
