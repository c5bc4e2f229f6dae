/*
 * Exercises the scan tab of the main screen under Robolectric: each test sets the shadow
 * WifiManager's scan results through Screens.results, builds the main screen and reads the
 * RecyclerView rows. The rows, tap and press helpers run the main looper first, so posted adapter
 * updates and dialog work are done before anything is checked. Connections are checked on the
 * separate supplicant manager, whose configured networks Screens clears before every test. The
 * connected-row test also fakes connection info, DHCP data and Wi-Fi capabilities, so the row and
 * the details activity show them.
 */
package zalnevia.app.hike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.hike.ui.adapter.WifiScanAdapter;
import app.wifi.NetworkStatus;
import java.net.InetAddress;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import zalnevia.app.hike.R;
import zalnevia.app.hike.ui.activity.ConnectionDetailsActivity;
import zalnevia.app.hike.ui.activity.MainActivity;

/** The scan list, the three connect dialogs and the connected network's details. */
public class ScannerTest extends Screens {
	/**
	 * The scan list's RecyclerView id.
	 */
	static final int LIST = R.id.rviNetworkScanList;

	/**
	 * Idles first because scan results reach the adapter through posted work.
	 */
	private static int rows(MainActivity main) {
		idle();
		return list(main, LIST).getAdapter().getItemCount();
	}

	/**
	 * Returns the dialog the click opened; ShadowDialog gives only the latest one, so read it
	 * before another dialog opens.
	 */
	private static AlertDialog tap(MainActivity main, int position) {
		row(main, LIST, position).performClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks the positive button and runs the looper, so the dialog's outcome, whether a dismissal
	 * or an error, is in place.
	 */
	private static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void scanResultsBecomeRowsThatExpandAndASwipeScansAgain() {
		// Every scan() result has level -50 and frequency 2437, which are the values the rows
		// show.
		results(scan("Home", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][ESS]"), scan("Cafe", "aa:bb:cc:00:00:02", "[ESS]"));
		MainActivity main = main(true);
		assertEquals(2, rows(main));
		View home = row(main, LIST, 0);
		assertEquals("Home", text(home, R.id.ssid));
		assertEquals("[WPA2-PSK-CCMP][ESS]", text(home, R.id.security));
		assertEquals("Cafe", text(row(main, LIST, 1), R.id.ssid));
		// Rows start collapsed; the arrow expands one, and the row is fetched again after the
		// relayout.
		assertEquals(View.GONE, home.findViewById(R.id.bssid).getVisibility());
		home.findViewById(R.id.vArrow).performClick();
		home = row(main, LIST, 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.bssid).getVisibility());
		// The BSSID is shown in upper case and the frequency with a MHz suffix.
		assertEquals("AA:BB:CC:00:00:01", text(home, R.id.bssid));
		assertEquals("2437 MHz", text(home, R.id.frequency));
		// the expanded row's holder, recycled for a row that was never expanded, shows it collapsed
		WifiScanAdapter.ViewHolder holder = (WifiScanAdapter.ViewHolder) list(main, LIST).getChildViewHolder(home);
		// Binding position 1 into the holder that was expanded at position 0 must reset its
		// expanded state.
		list(main, LIST).getAdapter().bindViewHolder(holder, 1);
		assertFalse(holder.getExpanded());
		assertEquals(View.GONE, holder.getDetailGroup().getVisibility());

		// The new results are set before the refresh, so the rescan reads only Attic.
		results(scan("Attic", "aa:bb:cc:00:00:03", "[WEP]"));
		// the gesture's end is an animation that Robolectric never draws: call its listener
		SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
		// Reads SwipeRefreshLayout's private listener field by reflection and calls onRefresh
		// directly.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
		// The handler clears the spinner itself; the new list arrives later, hence the await.
		assertFalse(swipe.isRefreshing());
		await(() -> list(main, LIST).getAdapter().getItemCount() == 1);
		assertEquals("Attic", text(row(main, LIST, 0), R.id.ssid));
	}

	@Test
	public void wifiOffIsTurnedOnAndThenScanned() {
		// Wi-Fi starts disabled on the scanner's shadow; resetWifi enables it again before the
		// next test.
		shadowOf(scanner).setWifiState(WifiManager.WIFI_STATE_DISABLED);
		results(scan("Home", "aa:bb:cc:00:00:01", "[ESS]"));
		MainActivity main = main(true);
		// Opening the screen turned Wi-Fi on, yet no rows appear until the state-change broadcast
		// arrives.
		assertTrue(scanner.isWifiEnabled());
		assertEquals(0, rows(main));
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		assertEquals(1, rows(main));
	}

	@Test
	public void aSecuredNetworkNeedsEightCharactersToConnect() {
		results(scan("Home", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][ESS]"));
		AlertDialog dialog = tap(main(true), 0);
		EditText password = dialog.findViewById(R.id.password);
		// Seven characters: the dialog stays open with an error, and no network is added.
		password.setText("1234567");
		press(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.minimum_eight_characters), password.getError().toString());
		assertTrue(supplicant().getConfiguredNetworks().isEmpty());

		// Eight characters is the shortest password accepted.
		password.setText("12345678");
		press(dialog);
		assertFalse(dialog.isShowing());
		WifiConfiguration added = supplicant().getConfiguredNetworks().get(0);
		// SSID and key are stored in double quotes, as WifiConfiguration expects for plain-text
		// values.
		assertEquals("\"Home\"", added.SSID);
		assertEquals("\"12345678\"", added.preSharedKey);
		// The new network is enabled with disableOthers set to true.
		assertEquals(Pair.create(added.networkId, true), shadowOf(supplicant()).getLastEnabledNetwork());
	}

	@Test
	public void openAndConfiguredNetworksConnectFromTheirDialogs() {
		// Attic is configured on the scanner manager beforehand, so tapping it offers a reconnect;
		// its id is the one that gets enabled later.
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"Attic\"";
		int id = scanner.addNetwork(saved);
		results(scan("Cafe", "aa:bb:cc:00:00:02", "[ESS]"), scan("Attic", "aa:bb:cc:00:00:03", "[WPA2-PSK-CCMP]"));
		MainActivity main = main(true);
		// Row 0, Cafe, has only [ESS], so its dialog connects with no password.
		press(tap(main, 0));
		WifiConfiguration open = supplicant().getConfiguredNetworks().stream().filter(c -> c.SSID.equals("\"Cafe\"")).findFirst().get();
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

		AlertDialog reconnect = tap(main, 1);
		// The reconnect dialog shows the scan level, which is -50 from scan().
		assertEquals("-50", text(reconnect.getWindow().getDecorView(), R.id.signalStrength));
		press(reconnect);
		// Reconnecting enables the existing id and does not add a new network.
		assertEquals(Pair.create(id, true), shadowOf(supplicant()).getLastEnabledNetwork());
	}

	@Test
	public void theConnectedRowShowsConnectedAndOpensItsAddresses() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Home");
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
		WifiManager current = app.getSystemService(WifiManager.class);
		shadowOf(current).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		// DhcpInfo keeps each IPv4 address as an int with the first octet in the lowest byte, and
		// the dotted strings asserted below come from these fields.
		dhcp.gateway = 0x0101A8C0;
		dhcp.netmask = 0x00FFFFFF;
		dhcp.dns1 = 0x08080808;
		shadowOf(current).setDhcpInfo(dhcp);
		// The capabilities must be set on the ConnectivityManager that NetworkStatus holds, not on
		// a new instance.
		ConnectivityManager connectivity = (ConnectivityManager) NetworkStatus.connectivityManager.getValue();
		NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
		shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
		results(scan("Cafe", "aa:bb:cc:00:00:02", "[ESS]"), scan("Home", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][ESS]"));
		MainActivity main = main(true);
		// Only the row whose SSID matches the connection info, Home at position 1, shows the
		// connected label.
		assertEquals(View.GONE, row(main, LIST, 0).findViewById(R.id.connectionStatus).getVisibility());
		View home = row(main, LIST, 1);
		assertEquals(app.getString(R.string.connected), text(home, R.id.connectionStatus));

		// Tapping the connected row opens the details activity instead of a dialog.
		home.performClick();
		Intent intent = next();
		assertEquals(ConnectionDetailsActivity.class.getName(), target(intent));
		// The shadow only records the intent, so the activity is built from it here.
		ConnectionDetailsActivity details = Robolectric.buildActivity(ConnectionDetailsActivity.class, intent).setup().get();
		assertEquals("Home", text(details, R.id.ssid));
		assertEquals("192.168.1.23", text(details, R.id.ipAddress));
		assertEquals("192.168.1.1", text(details, R.id.gateway));
		assertEquals("255.255.255.0", text(details, R.id.netmask));
		assertEquals("8.8.8.8", text(details, R.id.dns1));
	}
}
