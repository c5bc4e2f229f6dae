/*
 * Adds and activates Wi-Fi networks through a WifiManager obtained lazily via WifiManagerProvider.
 * connect builds a WifiConfiguration from a scan result's normalized security and a password,
 * registers it, then runs disconnect, enableNetwork and reconnect. reconnect repeats that sequence
 * for a network already saved with the same SSID. After a successful add, the id, scan result and
 * password are kept in static fields until reset.
 */
package app.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import app.wifi.model.WifiScanResult;

/**
 * Joins Wi-Fi networks and keeps the last joined one.
 */
public class WifiSupplicant {

	/**
	 * Null until connect succeeds; reset sets it back to null.
	 */
	public static WifiScanResult connectedNetwork = null;
	/**
	 * Id returned by addNetwork on the last successful connect, or -1 when there is none.
	 */
	public static int networkId = -1;
	/**
	 * Password passed to the last successful connect, empty otherwise.
	 */
	public static String password = "";

	//Singelton
	public static final kotlin.Lazy wifiManagerLazy = LazyKt.lazy(
			WifiManagerProvider.instance);

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		/**
		 * Kotlin reflection metadata describing wifiManager as a lazily delegated property, built
		 * once in the static block below.
		 */
		public static final kotlin.reflect.KProperty[] delegatedProperties;

		static {
			kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
			PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "wifiManager",
					"getWifiManager()Landroid/net/wifi/WifiManager;");
			Reflection.property1(reference);
			properties[0] = reference;
			delegatedProperties = properties;
		}

		public Companion() {
		}

		public final int getNetworkId() {
			return WifiSupplicant.networkId;
		}

		public final WifiScanResult getConnectedNetwork() {
			return WifiSupplicant.connectedNetwork;
		}

		public final String getPassword() {
			return WifiSupplicant.password;
		}

		public final void reset() {
			WifiSupplicant.networkId = -1;
			WifiSupplicant.connectedNetwork = null;
			WifiSupplicant.password = "";
		}

		public final WifiManager getWifiManager() {
			return (WifiManager) WifiSupplicant.wifiManagerLazy.getValue();
		}

		public final void reconnect(String ssid, String bssid) {
			if (ssid == null) {
				Intrinsics.checkNotNullParameter(ssid, "ssid");
				throw null;
			} else if (bssid == null) {
				Intrinsics.checkNotNullParameter(bssid, "bssid");
				throw null;
			} else {
				int networkId = WifiConfigHelper.Companion.findNetworkId(ssid, bssid);
				// An SSID with no saved configuration gives -1, and the method then does nothing.
				if (networkId != -1) {
					StringBuilder message = new StringBuilder();
					message.append("Reconnect to network: disconnect - ");
					message.append(getWifiManager().disconnect());
					message.append(" / enableNetwork - ");
					// Passing true also disables the other saved networks so the framework picks
					// this one; the three results are only logged, not checked.
					message.append(getWifiManager().enableNetwork(networkId, true));
					message.append(" / reconnect - ");
					message.append(getWifiManager().reconnect());
					String text = message.toString();
					Log.i("WifiSupplicant", text);
				}
			}
		}

		public final void connect(WifiScanResult network,
				String password) {
			if (network == null) {
				Intrinsics.checkNotNullParameter(network, "network");
				throw null;
			} else if (password == null) {
				Intrinsics.checkNotNullParameter(password, "password");
				throw null;
			} else {
				Log.i("WifiSupplicant", "connectToNetwork()");
				WifiConfiguration conf = new WifiConfiguration();
				String security = WifiConfigHelper.Companion.normalizeSecurity(
						network.security);
				
				// WifiConfiguration expects ASCII SSIDs and keys wrapped in double quotes, which
				// is why the SSID, the WEP key and the pre-shared key are all quoted.
				conf.SSID = "\"" + network.ssid + "\"";
				// Any normalized label other than WPA, WPA2, WEP or ESS leaves the configuration
				// with only its SSID set.
				if (!security.equals("WPA") && !security.equals("WPA2")) {
					if (security.equals("WEP")) {
						// WEP uses no key management, allows 40- and 104-bit group ciphers with
						// open or shared authentication, and transmits with key slot 0.
						conf.allowedKeyManagement
								.set(WifiConfiguration.KeyMgmt.NONE);
						conf.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.WEP40);
						conf.allowedGroupCiphers
								.set(WifiConfiguration.GroupCipher.WEP104);
						conf.allowedAuthAlgorithms
								.set(WifiConfiguration.AuthAlgorithm.OPEN);
						conf.allowedAuthAlgorithms
								.set(WifiConfiguration.AuthAlgorithm.SHARED);
						conf.wepKeys[0] = "\"" + password + "\"";
						conf.wepTxKeyIndex = 0;
					} else if (security.equals("ESS")) {
						// An open network clears the authentication algorithms and uses no key
						// management, so the password is not applied.
						conf.allowedAuthAlgorithms.clear();
						conf.allowedKeyManagement
								.set(WifiConfiguration.KeyMgmt.NONE);
					}
				} else {
					// WPA and WPA2 share one pre-shared-key setup that allows both the RSN and WPA
					// protocols with CCMP or TKIP pairwise ciphers.
					conf.allowedAuthAlgorithms
							.set(WifiConfiguration.AuthAlgorithm.OPEN);
					conf.allowedKeyManagement
							.set(WifiConfiguration.KeyMgmt.WPA_PSK);
					conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
					conf.allowedPairwiseCiphers
							.set(WifiConfiguration.PairwiseCipher.CCMP);
					conf.allowedPairwiseCiphers
							.set(WifiConfiguration.PairwiseCipher.TKIP);
					conf.preSharedKey = "\"" + password + "\"";
				}

				try {
					int addedId = getWifiManager().addNetwork(conf);
					StringBuilder message = new StringBuilder();
					message.append("networkID - ");
					message.append(addedId);
					String text = message.toString();
					Log.i("WifiSupplicant", text);
					
					// addNetwork returns -1 when the framework rejects the configuration, and the
					// stored state is then left unchanged.
					if (addedId != -1) {
						message = new StringBuilder();
						message.append("Connect to network: disconnect - ");
						message.append(getWifiManager().disconnect());
						message.append(" / enableNetwork - ");
						message.append(
								getWifiManager().enableNetwork(addedId, true));
						message.append(" / reconnect - ");
						message.append(getWifiManager().reconnect());
						text = message.toString();
						Log.i("WifiSupplicant", text);
						// State is recorded once the enable sequence has been issued, without
						// waiting for the link to come up.
						WifiSupplicant.networkId = addedId;
						WifiSupplicant.connectedNetwork = network;
						WifiSupplicant.password = password;
					} else {
						Log.i("WifiSupplicant", "Password less than 8 characters");
					}
				} catch (Exception ex) {
					StringBuilder builder = new StringBuilder();
					builder.append("Failed trying connect to network - ");
					builder.append(ex.toString());
					Log.e("WifiSupplicant", builder.toString());
				}
			}
		}

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}
	}
}
