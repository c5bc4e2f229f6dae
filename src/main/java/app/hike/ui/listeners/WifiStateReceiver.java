package app.hike.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zalnevia.app.hike.ui.activity.SplashActivity;

/**
 * Routes the splash screen on once the Wi-Fi state is known.
 */
public final class WifiStateReceiver extends BroadcastReceiver {
	public final SplashActivity activity;

	public WifiStateReceiver(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SplashActivity.accessRouteToNextScreen(activity);
	}
}
