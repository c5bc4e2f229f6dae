/*
 * Checks WifiSupplicant, which builds a WifiConfiguration from a scanned network and a password,
 * adds and enables it through the WifiManager, and remembers the network id, network and password.
 * Tests read back what the shadowed manager stored. The supplicant is reset after each test, so
 * state it remembered from one connect cannot reach the next test.
 */
package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import app.wifi.model.WifiScanResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WifiSupplicantTest {
	private final WifiSupplicant.Companion supplicant = WifiSupplicant.Companion;
	private final WifiManager manager = supplicant.getWifiManager();

	private static WifiScanResult network(String ssid, String security) {
		// BSSID, band, channel, signal and frequency are fixed; only the name and security string
		// vary between tests.
		return new WifiScanResult(ssid, "aa:bb", "2.4 GHz", "6", security, -50, 2437);
	}

	/** The newest configuration of that name: the manager is shared by every test. */
	private WifiConfiguration added(String quotedSsid) {
		WifiConfiguration found = null;
		for (WifiConfiguration configuration : manager.getConfiguredNetworks()) {
			// Scanning continues after a match, so a later entry with the same quoted name
			// replaces an earlier one. If nothing matches, the result is null.
			if (configuration.SSID.equals(quotedSsid)) {
				found = configuration;
			}
		}
		return found;
	}

	@After
	public void resetState() {
		supplicant.reset();
	}

	@Test
	public void wpa2ConnectsWithAQuotedKeyAndKeepsTheState() {
		WifiScanResult home = network("Home", "[WPA2-PSK-CCMP][ESS]");
		supplicant.connect(home, "secret99");

		WifiConfiguration configuration = added("\"Home\"");
		// The WPA2 key is stored wrapped in double quotes, as WifiConfiguration takes a
		// passphrase, while getPassword returns it bare.
		assertEquals("\"secret99\"", configuration.preSharedKey);
		assertTrue(configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		ShadowWifiManager shadow = shadowOf(manager);
		// The network enabled last is the one just added, and the shadow recorded true for
		// attemptConnect.
		assertEquals(configuration.networkId, (int) shadow.getLastEnabledNetwork().first);
		assertTrue(shadow.getLastEnabledNetwork().second);
		assertEquals(configuration.networkId, supplicant.getNetworkId());
		assertEquals(home, supplicant.getConnectedNetwork());
		assertEquals("secret99", supplicant.getPassword());
	}

	@Test
	public void wepKeyGoesToSlotZeroAndOpenNeedsNoKey() {
		supplicant.connect(network("Old", "[WEP][ESS]"), "12345");
		WifiConfiguration wep = added("\"Old\"");
		// The WEP key goes into slot 0, quoted, and slot 0 is the transmit key. An open network
		// gets no pre-shared key and the same NONE key management as WEP.
		assertEquals("\"12345\"", wep.wepKeys[0]);
		assertEquals(0, wep.wepTxKeyIndex);
		assertTrue(wep.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

		supplicant.connect(network("Cafe", "[ESS]"), "");
		WifiConfiguration open = added("\"Cafe\"");
		assertNull(open.preSharedKey);
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}

	@Test
	public void aRejectedNetworkKeepsTheEarlierState() {
		WifiScanResult home = network("Home", "[WPA2-PSK-CCMP][ESS]");
		supplicant.connect(home, "secret99");
		// Makes the shadow's addNetwork fail, so the second connect cannot add its configuration.
		shadowOf(manager).setAddNetworkFailure();
		try {
			supplicant.connect(network("Other", "[WPA2-PSK-CCMP][ESS]"), "other999");
		} finally {
			// The flag is restored by reflection even if connect throws, so later additions on the
			// same manager succeed again.
			ReflectionHelpers.setField(shadowOf(manager), "returnAddNetworkFailure", false);
		}

		// A failed add must leave the earlier network and password in place, not the rejected
		// ones.
		assertEquals(home, supplicant.getConnectedNetwork());
		assertEquals("secret99", supplicant.getPassword());
	}

	@Test
	public void reconnectEnablesOnlyAConfiguredNetwork() {
		WifiConfiguration configuration = new WifiConfiguration();
		configuration.SSID = "\"Attic\"";
		// Configured outside the supplicant, so reconnect must find it by name among the manager's
		// configured networks.
		int id = WifiManagerHelper.wifiManager.addNetwork(configuration);
		ShadowWifiManager shadow = shadowOf(manager);

		supplicant.reconnect("Unknown", "aa:bb");
		// An unknown name enables nothing: the last enabled entry is either null or some other id.
		assertTrue(shadow.getLastEnabledNetwork() == null || shadow.getLastEnabledNetwork().first != id);
		supplicant.reconnect("Attic", "aa:bb");
		assertEquals(id, (int) shadow.getLastEnabledNetwork().first);
	}
}
