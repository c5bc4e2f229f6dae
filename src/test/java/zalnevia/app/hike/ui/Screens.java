package zalnevia.app.hike.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.wifi.WifiManagerHelper;
import app.wifi.WifiSupplicant;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import zalnevia.app.hike.ui.activity.MainActivity;

/** What the screen tests share: the Wi-Fi state of the static managers, the main screen, rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	final Application app = RuntimeEnvironment.getApplication();
	/** The manager the scanner reads, kept from the first test of the class loader. */
	final WifiManager scanner = WifiManagerHelper.wifiManager;

	@Before
	public void resetWifi() {
		WifiManagerHelper.Companion.setReady(true);
		shadowOf(scanner).setWifiState(WifiManager.WIFI_STATE_ENABLED);
		results();
		for (WifiManager m : Arrays.asList(scanner, supplicant())) {
			for (WifiConfiguration c : m.getConfiguredNetworks()) {
				m.removeNetwork(c.networkId);
			}
		}
	}

	static WifiManager supplicant() {
		return WifiSupplicant.Companion.getWifiManager();
	}

	static ScanResult scan(String ssid, String bssid, String capabilities) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = capabilities;
		result.level = -50;
		result.frequency = 2437;
		return result;
	}

	void results(ScanResult... results) {
		shadowOf(scanner).setScanResults(Arrays.asList(results));
	}

	/** The main screen that main() started last, to stop and restart it. */
	ActivityController<MainActivity> mainScreen;

	/** The main screen with the permissions held, GPS on or off, Play services missing. */
	MainActivity main(boolean gps) {
		shadowOf(app).grantPermissions(PERMISSIONS);
		shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		return mainScreen.get();
	}

	/** Runs the main looper (frames included) until the condition holds. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
	}

	static void idle() {
		await(() -> true);
	}

	static RecyclerView list(Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** The row at that position, laid out anew. */
	static View row(Activity activity, int list, int position) {
		idle();
		return list(activity, list).findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}
}
