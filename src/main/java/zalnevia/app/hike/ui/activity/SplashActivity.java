/*
 * Shows a full-screen splash, then opens MainActivity when the required permissions are held or
 * RuntimePermissionActivity when they are not. The route is taken only once WifiManagerHelper
 * reports ready. On the first pass it registers a WifiStateReceiver for WIFI_STATE_CHANGED and
 * marks the helper ready. accessRouteToNextScreen exposes the routing to callers outside the
 * class. onPause drops the receiver, and onResume then routes on.
 */
package zalnevia.app.hike.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


import java.util.ArrayList;

import app.hike.ui.listeners.WifiStateReceiver;
import app.hike.location.RuntimePermissionHelper;
import app.wifi.WifiManagerHelper;

import zalnevia.app.hike.BaseApplication;
import zalnevia.app.hike.R;

public final class SplashActivity extends AppCompatActivity {

    public BroadcastReceiver wifiStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Immersive sticky full screen: the status and navigation bars are hidden, layout is done
        // as if they were absent, and a swipe brings the bars back only briefly.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        routeToNextScreen();
    }

    public final void routeToNextScreen() {
        // Once the first pass has set ready, any later call routes at once. The receiver field
        // guards against registering twice while one is still held.
        if (WifiManagerHelper.Companion.isReady()) {
            ArrayList<String> permissions = BaseApplication.Companion.requiredPermissions();
            Navigation.startActivity(this, RuntimePermissionHelper.Companion.hasPermissions(this, permissions,
                    BaseApplication.Companion.getMinSdkVersion())
                    ? MainActivity.class : RuntimePermissionActivity.class, null, true);
        } else {
            if (wifiStateReceiver == null) {
                wifiStateReceiver = new WifiStateReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                registerReceiver(wifiStateReceiver, filter);
            }
            // Ready is set right after registering, so the next routeToNextScreen call, whether
            // from the receiver or from onResume, goes straight to a target screen.
            WifiManagerHelper.Companion.setReady(true);
        }
    }

    // Accessor used by the Wi-Fi state receiver
    public static final void accessRouteToNextScreen(SplashActivity activity) {
        activity.routeToNextScreen();
    }

    /**
     * The field is cleared here, so onResume knows the broadcast may have been missed. A second
     * unregisterReceiver throws IllegalArgumentException, which the catch absorbs.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            BroadcastReceiver receiver = this.wifiStateReceiver;
            if (receiver != null) {
                wifiStateReceiver = null;
                unregisterReceiver(receiver);
            }
        } catch (Exception ignored) {
            // the receiver may already be unregistered
        }
    }

    /**
     * Back from a pause that unregistered the receiver: ready is set by then, so this routes on.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The isFinishing check avoids routing again from an activity that is already closing. A
        // non-null receiver means onCreate has just registered it and routing waits for it.
        if (wifiStateReceiver == null && !isFinishing()) {
            routeToNextScreen();
        }
    }
}
