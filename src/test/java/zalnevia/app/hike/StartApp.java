package zalnevia.app.hike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import app.wifi.WifiManagerHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import zalnevia.app.hike.db.FileAccessService;

/**
 * Starts the app as Android does and plays the system's part, writing a PNG of each screen
 * reached to target/screens. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private final Application app = RuntimeEnvironment.getApplication(); // BaseApplication, from the manifest
	private final File screens = new File("target/screens");
	private int shots;

	@Test
	public void start() throws Exception {
		screens.mkdirs();
		// The networks around, as the Wi-Fi chip would report them
		shadowOf(WifiManagerHelper.wifiManager).setScanResults(Arrays.asList(scan("Home", "[WPA2-PSK-CCMP]", -45, 5180),
				scan("Cafe Luna", "", -60, 2412), scan("Library", "[WPA-PSK-TKIP]", -72, 2437), scan("Attic", "[WEP]", -88, 2462)));

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo splash = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
		launch(launcher.setClassName(splash.packageName, splash.name));

		// The system's sticky Wi-Fi state broadcast
		app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		Activity permission = follow();

		// The user taps Allow and answers the system's permission dialog with allow
		permission.findViewById(R.id.butAllow).performClick();
		Intent dialog = shadowOf(app).getNextStartedActivity();
		if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
			throw new AssertionError("no permission dialog but " + dialog);
		}
		PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
		shadowOf(app).grantPermissions(request.requestedPermissions);
		permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[request.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
		Activity main = follow();

		// An old networks.txt, then the user taps the saved tab; the system runs the started service
		Files.write(new File(app.getFilesDir(), "networks.txt").toPath(), Arrays.asList(
				old("3", "Home", "aa:bb:cc:00:00:01", "WPA2", "correct-horse", "Mar", "2019"),
				old("7", "Cafe Luna", "aa:bb:cc:00:00:02", "ESS", "", "Jul", "2020")));
		main.findViewById(R.id.iviSaved).performClick();
		idle();
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(FileAccessService.class, service).create().startCommand(0, 1);
		// The service and the table work on their own threads: wait for them in real time
		long end = System.currentTimeMillis() + 10000;
		while (main.findViewById(R.id.loading).getVisibility() != View.GONE && System.currentTimeMillis() < end) {
			idle();
		}
		screenshot(main);
	}

	/** Builds the activity that the current one started, as Android would, and photographs it. */
	private Activity follow() throws Exception {
		idle();
		return launch(shadowOf(app).getNextStartedActivity());
	}

	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		screenshot(activity);
		return activity;
	}

	private void screenshot(Activity activity) throws Exception {
		idle();
		View root = activity.getWindow().getDecorView();
		root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(screens, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static ScanResult scan(String ssid, String security, int level, int frequency) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = "aa:bb:cc:00:01:" + Integer.toHexString(-level);
		result.capabilities = security + "[ESS]";
		result.level = level;
		result.frequency = frequency;
		return result;
	}

	private static String old(String id, String ssid, String bssid, String security, String password, String month, String year) {
		return String.format("{\"networkId\":\"%s\",\"ssid\":\"%s\",\"bssid\":\"%s\",\"security\":\"%s\",\"password\":\"%s\","
				+ "\"hour\":\"18\",\"minute\":\"30\",\"day\":\"12\",\"month\":\"%s\",\"year\":\"%s\"}", id, ssid, bssid, security, password, month, year);
	}
}
