/*
 * Drives the launch screens under Robolectric. The splash waits for a Wi-Fi state broadcast before
 * routing by permissions. The permission screen reacts to granted, denied, unanswered and
 * permanently denied answers. The main screen either prompts for location settings or shows its
 * tabs. Each test builds an activity, acts on it, then checks the next intent the app started,
 * using helpers inherited from Screens.
 */
package zalnevia.app.hike.ui;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.wifi.WifiManagerHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import zalnevia.app.hike.R;
import zalnevia.app.hike.ui.activity.MainActivity;
import zalnevia.app.hike.ui.activity.RuntimePermissionActivity;
import zalnevia.app.hike.ui.activity.SplashActivity;
import zalnevia.app.hike.ui.fragment.NetworkScannerFragment;
import zalnevia.app.hike.ui.fragment.SavedNetworksFragment;

/** The splash, the permission screen and the main screen. */
public class LaunchTest extends Screens {
	@Test
	public void splashWaitsForTheWifiStateThenRoutesByThePermissions() {
		// Marking the Wi-Fi helper not ready makes the splash wait. No activity starts until the
		// state-changed broadcast arrives and the looper runs.
		WifiManagerHelper.Companion.setReady(false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(next());
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		idle();
		// Without granted permissions the splash routes to the permission screen and finishes
		// itself. Once they are granted, a fresh splash routes to MainActivity with no broadcast
		// sent.
		assertEquals(RuntimePermissionActivity.class.getName(), target(next()));
		assertTrue(splash.isFinishing());

		shadowOf(app).grantPermissions(PERMISSIONS);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(MainActivity.class.getName(), target(next()));
	}

	@Test
	public void aSplashPausedBeforeTheWifiStateRoutesOnWhenResumed() {
		WifiManagerHelper.Companion.setReady(false);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		assertNull(next());
		// Pausing and resuming before the broadcast must not lose the splash's wait, so the later
		// broadcast still routes it.
		splash.pause().resume();
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		idle();
		assertEquals(RuntimePermissionActivity.class.getName(), target(next()));
	}

	private RuntimePermissionActivity allow(ActivityController<RuntimePermissionActivity> controller, int answer) {
		RuntimePermissionActivity screen = controller.setup().get();
		// The rationale text shows first, Allow asks for exactly PERMISSIONS, and the system
		// request is the next intent started.
		assertEquals(screen.getString(R.string.permission_rationale_message), text(screen, R.id.tviMessage));
		screen.findViewById(R.id.butAllow).performClick();
		assertArrayEquals(PERMISSIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
		if (answer == PERMISSION_GRANTED) {
			// Only a granted answer also grants in the application, so later permission checks
			// agree with the result passed in.
			shadowOf(app).grantPermissions(PERMISSIONS);
		}
		// Request code 0, with one answer per permission and both answers the same.
		screen.onRequestPermissionsResult(0, PERMISSIONS, new int[] {answer, answer});
		return screen;
	}

	@Test
	public void allowAsksForThePermissionsAndGrantedOpensMain() {
		allow(Robolectric.buildActivity(RuntimePermissionActivity.class), PERMISSION_GRANTED);
		assertEquals(MainActivity.class.getName(), target(next()));
	}

	@Test
	public void aDeniedOrUnansweredRequestClosesTheScreen() {
		// While a rationale is still to be shown, a denial is not permanent and the screen just
		// finishes. An empty result, as Android delivers for an interrupted request, finishes it
		// too. Neither case starts anything.
		for (String permission : PERMISSIONS) {
			shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
		}
		assertTrue(allow(Robolectric.buildActivity(RuntimePermissionActivity.class), PERMISSION_DENIED).isFinishing());
		RuntimePermissionActivity screen = Robolectric.buildActivity(RuntimePermissionActivity.class).setup().get();
		screen.onRequestPermissionsResult(0, PERMISSIONS, new int[0]);
		assertTrue(screen.isFinishing());
		assertNull(next());
	}

	@Test
	public void permanentDenialShowsTheSettingsMessageWhoseButtonOpensTheAppSettings() {
		ActivityController<RuntimePermissionActivity> controller = Robolectric.buildActivity(RuntimePermissionActivity.class);
		// Without the rationale flag, a denial is treated as permanent. The screen stays open,
		// switches to the settings message and turns Allow into an open-settings button.
		RuntimePermissionActivity screen = allow(controller, PERMISSION_DENIED);
		assertNull(next());
		assertEquals(screen.getString(R.string.enable_permission_message), text(screen, R.id.tviMessage));
		assertEquals(screen.getString(R.string.open_settings), text(screen, R.id.butAllow));
		screen.findViewById(R.id.butAllow).performClick();
		Intent settings = next();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent targets this app's details page through a package URI.
		assertEquals("package:zalnevia.app.hike", settings.getDataString());

		shadowOf(app).grantPermissions(PERMISSIONS);
		// Granting in settings and coming back, played by pause then resume, routes on to main.
		controller.pause().resume();
		assertEquals(MainActivity.class.getName(), target(next()));
	}

	@Test
	public void gpsOffPromptsAndOkOpensTheLocationSettings() {
		// With location off, no tab fragment is placed in the container. Instead an alert shows,
		// and its positive button starts the location source settings.
		MainActivity main = main(false);
		assertNull(main.getSupportFragmentManager().findFragmentById(R.id.flaContainer));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
	}

	/**
	 * Runs pending work first, then checks that the container holds the expected fragment and that
	 * only the selected tab's indicator is visible.
	 */
	private static void assertTab(MainActivity main, Class<?> fragment, int selected, int other) {
		idle();
		assertTrue(fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.flaContainer)));
		assertEquals(View.VISIBLE, main.findViewById(selected).getVisibility());
		assertEquals(View.GONE, main.findViewById(other).getVisibility());
	}

	@Test
	public void gpsOnShowsTheScannerAndTheTabIconsSwitchFragmentAndHighlight() {
		MainActivity main = main(true);
		assertNull(ShadowDialog.getLatestDialog());
		assertTab(main, NetworkScannerFragment.class, R.id.vSelectorScan, R.id.vSelectorSaved);
		main.findViewById(R.id.iviSaved).performClick();
		assertTab(main, SavedNetworksFragment.class, R.id.vSelectorSaved, R.id.vSelectorScan);
		// The unselected tab's icon is dimmed to half alpha, and the highlight follows each switch
		// in both directions.
		assertEquals(0.5f, main.findViewById(R.id.iviScan).getAlpha(), 0);
		main.findViewById(R.id.iviScan).performClick();
		assertTab(main, NetworkScannerFragment.class, R.id.vSelectorScan, R.id.vSelectorSaved);
		assertEquals(0.5f, main.findViewById(R.id.iviSaved).getAlpha(), 0);
	}
}
