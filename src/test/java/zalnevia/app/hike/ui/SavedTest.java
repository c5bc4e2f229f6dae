/*
 * Drives the saved-networks tab of the main screen under Robolectric: savedTab optionally writes
 * networks.txt as JSON lines in the app's files directory, opens the tab, and then runs the READ
 * intent the tab started on FileAccessService by hand, because started services are only recorded,
 * not run. Tests then check the list built from those lines, the empty state, a read that finishes
 * while the screen is stopped, and the details screen of one Modem. The app, the mainScreen
 * controller and the row, text and next helpers come from Screens.
 */
package zalnevia.app.hike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import app.hike.ui.adapter.SavedNetworkAdapter;
import app.wifi.model.Location;
import app.wifi.model.Modem;
import app.wifi.model.Network;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import zalnevia.app.hike.R;
import zalnevia.app.hike.db.FileAccessService;
import zalnevia.app.hike.ui.activity.MainActivity;
import zalnevia.app.hike.ui.activity.SavedNetworkDetailsActivity;

/** The saved tab with the networks.txt migration, and a saved network's details. */
public class SavedTest extends Screens {
	/**
	 * The RecyclerView id that every row lookup in this class goes through.
	 */
	static final int LIST = R.id.rviNetworkSavedList;

	/**
	 * The saved tab, after the started FileAccessService has run as the system would run it; with
	 * leaveWhileReading the app is sent away until the service has posted its event.
	 */
	private MainActivity savedTab(boolean leaveWhileReading, String... lines) throws Exception {
		// With no lines no file is written, which is how anEmptyTableShowsTheEmptyLabel gets an
		// empty table.
		if (lines.length > 0) {
			Files.write(new File(app.getFilesDir(), "networks.txt").toPath(), Arrays.asList(lines));
		}
		MainActivity main = main(true);
		main.findViewById(R.id.iviSaved).performClick();
		// Lets the click's posted work run, so the READ intent has already been started when it is
		// read back.
		idle();
		Intent read = shadowOf(app).getNextStartedService();
		assertEquals("READ", read.getAction());
		if (leaveWhileReading) {
			// Pause then stop follows the order the system uses to leave an activity, and
			// restart().resume() below brings it back in order.
			mainScreen.pause().stop();
		}
		// Runs the service body synchronously on the test thread, so the file has been read before
		// the next line.
		Robolectric.buildIntentService(FileAccessService.class, read).create().get().onHandleIntent(read);
		if (leaveWhileReading) {
			mainScreen.restart().resume();
		}
		// The loading view goes GONE once the result is shown; await gives up after ten seconds,
		// and the asserts after it then fail.
		await(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
		return main;
	}

	/**
	 * Builds one networks.txt line with every value as a string. Only bssid, ssid and year vary,
	 * and the password is "pass-" plus the ssid, e.g. line("aa:02", "New", "2019") gives password
	 * pass-New at 9:05 on 15 Mar 2019.
	 */
	private static String line(String bssid, String ssid, String year) {
		return "{\"networkId\":\"3\",\"ssid\":\"" + ssid + "\",\"bssid\":\"" + bssid + "\",\"security\":\"WPA2\","
				+ "\"password\":\"pass-" + ssid + "\",\"hour\":\"9\",\"minute\":\"5\",\"day\":\"15\",\"month\":\"Mar\",\"year\":\"" + year + "\"}";
	}

	@Test
	public void networksTxtIsMovedIntoTheTableListedWithHiddenPasswordsAndOpensDetails() throws Exception {
		// Old is written first but New (2019) is expected at row 0, so the list is ordered newest
		// first.
		MainActivity main = savedTab(false, line("aa:01", "Old", "2018"), line("aa:02", "New", "2019"));
		assertEquals(2, list(main, LIST).getAdapter().getItemCount());
		View first = row(main, LIST, 0);
		assertEquals("New", text(first, R.id.ssid));
		assertEquals("Old", text(row(main, LIST, 1), R.id.ssid));
		// Passwords start masked and each toggle click flips one row; the row is fetched again
		// each time because row() lays the list out anew.
		assertEquals(SavedNetworkAdapter.MASK, text(first, R.id.password));
		first.findViewById(R.id.passwordToggle).performClick();
		assertEquals("pass-New", text(row(main, LIST, 0), R.id.password));
		row(main, LIST, 0).findViewById(R.id.passwordToggle).performClick();
		assertEquals(SavedNetworkAdapter.MASK, text(row(main, LIST, 0), R.id.password));

		// A row click starts the details activity with that row's Modem as a serializable extra.
		row(main, LIST, 0).performClick();
		Intent details = next();
		assertEquals(SavedNetworkDetailsActivity.class.getName(), target(details));
		Modem modem = (Modem) details.getSerializableExtra("modem");
		assertEquals("aa:02", modem.bssid);
		// The month text "Mar" and the hour and minute fields must end up in firstConnection;
		// Calendar.MONTH is zero-based, hence Calendar.MARCH and not 3.
		Calendar date = Calendar.getInstance();
		date.setTime(modem.firstConnection);
		assertEquals(Arrays.asList(2019, Calendar.MARCH, 15, 9, 5), Arrays.asList(date.get(Calendar.YEAR),
				date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE)));
	}

	@Test
	public void anEmptyTableShowsTheEmptyLabel() throws Exception {
		MainActivity main = savedTab(false);
		assertEquals(View.VISIBLE, main.findViewById(R.id.labelListEmpty).getVisibility());
		assertEquals(View.GONE, list(main, LIST).getVisibility());
	}

	@Test
	public void aMigrationThatEndsWhileTheAppIsAwayStillFillsTheList() throws Exception {
		MainActivity main = savedTab(true, line("aa:01", "Old", "2018"));
		assertEquals(1, list(main, LIST).getAdapter().getItemCount());
		assertEquals("Old", text(row(main, LIST, 0), R.id.ssid));
	}

	@Test
	public void detailsCopyThePasswordAndShowTheLocationOnAMap() throws Exception {
		// Built directly: the details activity needs only the modem extra, with no list involved.
		Modem modem = new Modem("aa:01", new Date(0), new Network("3", "Home", "WPA2", "secret99"),
				new Location(52.5, 13.4, "Berlin", null));
		SavedNetworkDetailsActivity details = Robolectric.buildActivity(SavedNetworkDetailsActivity.class,
				new Intent(app, SavedNetworkDetailsActivity.class).putExtra("modem", modem)).setup().get();
		assertEquals("Berlin", text(details, R.id.location));
		// Copy puts the password on the clipboard as the first clip item and shows a toast.
		details.findViewById(R.id.butCopy).performClick();
		ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
		assertEquals("secret99", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.password_clipboard), ShadowToast.getTextOfLatestToast());

		// With no map app registered, the button falls back to a web search URL built from
		// latitude,longitude.
		details.findViewById(R.id.butMap).performClick();
		assertEquals("https://www.google.com/maps/search/?api=1&query=52.5,13.4", next().getDataString());

		// Registers an activity that handles ACTION_VIEW for geo: URIs, so the second press
		// resolves to that package.
		ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
		IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
		geo.addCategory(Intent.CATEGORY_DEFAULT);
		geo.addDataScheme("geo");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
		details.findViewById(R.id.butMap).performClick();
		Intent map = next();
		assertEquals(maps.getPackageName(), map.getPackage());
		// The comma in the query is encoded as %2C and the network name follows in parentheses;
		// startsWith allows anything after that.
		assertTrue(map.getDataString(), map.getDataString().startsWith("geo:52.5,13.4?q=52.5%2C13.4(Home)"));
	}
}
