package app.hike.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import zalnevia.app.hike.ui.activity.RuntimePermissionActivity;

/**
 * The permission screen's button: asks for the permissions, or opens the app's settings once they
 * were permanently denied.
 */
public final class RuntimePermissionSettingsListener implements View.OnClickListener {
	public final RuntimePermissionActivity activity;

	public RuntimePermissionSettingsListener(RuntimePermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.openedSettings) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", activity.getPackageName(), null));
			activity.startActivity(intent);
		} else {
			activity.getRuntimePermissionHelper().requestPermissions();
		}
	}
}
