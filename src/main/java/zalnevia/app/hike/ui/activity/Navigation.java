package zalnevia.app.hike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Moving between the app's activities.
 */
public final class Navigation {

	public static void startActivity(Activity activity, Class<?> target, Bundle extras) {
		startActivity(activity, target, extras, false);
	}

	/**
	 * Starts target with the extras, then finishes the calling activity when asked.
	 */
	public static void startActivity(Activity activity, Class<?> target, Bundle extras, boolean finish) {
		Intent intent = new Intent(activity, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * Closes the app from this activity.
	 */
	public static void closeApp(Activity activity) {
		activity.finish();
	}

	private Navigation() {
	}
}
