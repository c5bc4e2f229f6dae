/*
 * Checks the Wi-Fi helper companions under Robolectric: frequency to channel and band, security
 * string normalizing, and formatting of addresses, signal and frequency. It also covers signal
 * icons, configured and current network lookup, scan-result conversion, DHCP address text and the
 * Wi-Fi-only connectivity check. Each test first sets the state of the application's shadowed
 * WifiManager or ConnectivityManager, then calls a helper and compares its output.
 */
package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.wifi.model.WifiScanResult;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import zalnevia.app.hike.BaseApplication;
import zalnevia.app.hike.R;

@RunWith(RobolectricTestRunner.class)
public class WifiHelpersTest {
	private static final WifiConfigHelper.Companion config = WifiConfigHelper.Companion;

	/** The helpers read the Wi-Fi manager of the application that is running. */
	static WifiManager currentWifiManager() {
		return BaseApplication.Companion.getWifiManager();
	}

	static void connectTo(String ssid) {
		// Installs a shadowed WifiInfo carrying the given SSID as the manager's connection info,
		// which the current-SSID checks below read back.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(currentWifiManager()).setConnectionInfo(info);
	}

	static WifiConfiguration configured(String quotedSsid) {
		WifiConfiguration configuration = new WifiConfiguration();
		configuration.SSID = quotedSsid;
		return configuration;
	}

	@Test
	public void channelAndBandFollowTheFrequency() {
		// Pairs of a frequency in MHz and the channel expected from channelFromFrequency. 50000
		// falls outside every handled range and gives 0.
		int[][] channels = {{2412, 1}, {2484, 14}, {4920, 184}, {5180, 36}, {5955, 3}, {60480, 2}, {50000, 0}};
		for (int[] pair : channels) {
			assertEquals("channel of " + pair[0], pair[1], config.channelFromFrequency(pair[0]));
		}
		assertEquals("2.4 GHz", config.getBandName(2437));
		assertEquals("5 GHz", config.getBandName(5745));
		// 5955 gets a channel above but no band name, so getBandName returns null for it.
		assertNull(config.getBandName(5955));
	}

	@Test
	public void securityNamesAndFormats() {
		// WPA2 is preferred when both WPA and WPA2 appear. Matching ignores case, as [wep] shows.
		// A string with no known scheme comes back unchanged.
		assertEquals("WPA2", config.normalizeSecurity("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"));
		assertEquals("WPA", config.normalizeSecurity("[WPA-PSK-TKIP][ESS]"));
		assertEquals("WEP", config.normalizeSecurity("[wep][ESS]"));
		assertTrue(config.isEssSecurity("[ESS]"));
		assertEquals("[IBSS]", config.normalizeSecurity("[IBSS]"));
		// The int holds the address low byte first: 0x1401A8C0 splits into C0, A8, 01, 14, which
		// read as 192.168.1.20.
		assertEquals("192.168.1.20", config.formatIpAddress(0x1401A8C0));
		assertEquals("-60 dBm", config.formatRssi(-60));
		assertEquals("2412 MHz", config.formatFrequency(2412));
	}

	@Test
	public void theSignalLevelPicksItsIcon() {
		// Robolectric's signal level comes from a set share of the top level, not from the RSSI.
		int[] icons = {R.drawable.ic_wifi_level_0, R.drawable.ic_wifi_level_1, R.drawable.ic_wifi_level_2,
				R.drawable.ic_wifi_level_3};
		for (int level = 0; level < 4; level++) {
			// level/3 steps through 0, 1/3, 2/3 and 1. Each step is expected to select the icon at
			// the same index, whatever RSSI is passed.
			ShadowWifiManager.setSignalLevelInPercent(level / 3f);
			assertEquals(icons[level], config.getSignalIcon(-60));
		}
	}

	@Test
	public void configuredAndCurrentNetworksAreFoundWithoutQuotes() {
		// Configurations are stored with quotes around the SSID, while the helpers are queried
		// with bare names. The helpers must therefore match across the quotes.
		WifiManager manager = WifiManagerHelper.wifiManager;
		manager.addNetwork(configured("\"Cafe\""));
		int homeId = manager.addNetwork(configured("\"Loft\""));
		connectTo("\"Loft\"");

		assertTrue(config.isConfigured("Loft", "aa:bb"));
		assertFalse(config.isConfigured("Office", "aa:bb"));
		assertEquals(homeId, config.findNetworkId("Loft", "aa:bb"));
		// A name with no configuration gives -1 as the network id.
		assertEquals(-1, config.findNetworkId("Office", "aa:bb"));
		assertTrue(config.isCurrentSsid("Loft"));
		// getSsid returns the connected SSID without its surrounding quotes.
		assertEquals("Loft", WifiInfoHelper.Companion.getSsid());
	}

	@Test
	public void scanResultsBecomeWifiScanResults() {
		shadowOf(WifiManagerHelper.wifiManager).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "aa:bb:cc:dd:ee:ff", "[WPA2-PSK-CCMP][ESS]", -55, 5180)));
		// Band and channel are derived from the 5180 MHz frequency, giving "5 GHz" and "36" as
		// text. SSID, BSSID, capabilities, level and frequency pass through unchanged.
		List<WifiScanResult> results = WifiManagerHelper.Companion.getScanResults();

		assertEquals(Arrays.asList(new WifiScanResult("Home", "aa:bb:cc:dd:ee:ff", "5 GHz", "36",
				"[WPA2-PSK-CCMP][ESS]", -55, 5180)), results);
	}

	@Test
	public void dhcpAddressesAreFormatted() {
		DhcpInfo dhcp = new DhcpInfo();
		// Each DHCP field uses the same low-byte-first order. For example, 0x00FFFFFF has FF in
		// its three low bytes and so gives 255.255.255.0.
		dhcp.gateway = 0x0101A8C0;
		dhcp.netmask = 0x00FFFFFF;
		dhcp.dns1 = 0x08080808;
		dhcp.dns2 = 0x04040808;
		dhcp.serverAddress = 0x0201A8C0;
		shadowOf(currentWifiManager()).setDhcpInfo(dhcp);

		assertEquals("192.168.1.1", DhcpHelper.Companion.getGateway());
		assertEquals("255.255.255.0", DhcpHelper.Companion.getNetmask());
		assertEquals("8.8.8.8", DhcpHelper.Companion.getDns1());
		assertEquals("8.8.4.4", DhcpHelper.Companion.getDns2());
		assertEquals("192.168.1.2", DhcpHelper.Companion.getServerAddress());
	}

	@Test
	public void connectedOnlyOverWifi() {
		// The status check reads this same manager, so capabilities set on its shadow for the
		// active network are what it sees.
		ConnectivityManager manager = (ConnectivityManager) NetworkStatus.connectivityManager.getValue();
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
		shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
		shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
		// Cellular transport alone counts as not connected. Adding the Wi-Fi transport to the same
		// capabilities object makes the check pass.
		assertFalse(NetworkStatus.Companion.isNetworkConnected());

		shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		assertTrue(NetworkStatus.Companion.isNetworkConnected());
	}
}
