/*
 * A dialog button listener that opens the system's location settings screen from the activity. It
 * ignores which, so every button it is attached to does the same thing.
 */
package app.hike.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import zalnevia.app.hike.ui.activity.MainActivity;

/**
 * OK of the location prompt: opens the system's location settings.
 */
public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public LocationSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
