/*
 * Utility routines for Wi-Fi data: matching saved networks by SSID, reducing scan capability
 * strings to a short security label, and turning raw frequencies, RSSI and integer addresses into
 * display values. Saved SSIDs from WifiManagerHelper carry quotes, which are stripped before they
 * are compared with the bare SSIDs callers pass in.
 */
package app.wifi;

import android.net.wifi.WifiConfiguration;
import android.util.Log;


import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Iterator;

import zalnevia.app.hike.R;

public final class WifiConfigHelper {
	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}

		public final boolean isConfigured(String ssid, String bssid) {
			Iterable config;
			boolean configured = false;
			if (ssid == null) {
				Intrinsics.checkNotNullParameter(ssid, "ssid");
				throw null;
			} else if (bssid == null) {
				Intrinsics.checkNotNullParameter(bssid, "bssid");
				throw null;
			} else {
				config = WifiManagerHelper.Companion.getConfiguredNetworks();
				if (!(config instanceof Collection) || !((Collection) config).isEmpty()) {
					Iterator iterator = config.iterator();

					while (iterator.hasNext()) {
						String networkSsid = ((WifiConfiguration) iterator.next()).SSID;
						Intrinsics.checkNotNullExpressionValue(networkSsid, "it.SSID");
						// Compares the SSID with every double quote removed, so a saved "\"Home\""
						// matches the argument Home; the first match ends the search, and an empty
						// list returns false.
						if (StringsKt.replace(networkSsid, "\"", "", false).equals(ssid)) {
							configured = true;
							break;
						}
					}
				}

				return configured;
			}
		}

		public final boolean isEssSecurity(String longSecurityName) {
			if (longSecurityName == null) {
				Intrinsics.checkNotNullParameter(longSecurityName, "longSecurityName");
				throw null;
			} else {
				// True only for a string with no WPA2, WPA- or WEP token that does contain ESS;
				// for example "[ESS]" is true and "[WPA2-PSK-CCMP][ESS]" is false.
				return normalizeSecurity(longSecurityName).equals("ESS");
			}
		}

		public final String normalizeSecurity(String longSecurityName) {
			if (longSecurityName == null) {
				Intrinsics.checkNotNullParameter(longSecurityName, "longSecurityName");
				throw null;
			} else {
				// Tokens are tested case-insensitively in the order WPA2, WPA-, WEP, ESS, so the
				// first match wins: "[WPA2-PSK-CCMP][ESS]" gives WPA2 and "[WPA-PSK-TKIP][ESS]"
				// gives WPA. A string with none of these tokens comes back unchanged.
				return StringsKt.contains(longSecurityName, "WPA2", true) ? "WPA2" :
						(StringsKt.contains(longSecurityName, "WPA-", true) ? "WPA" :
								(StringsKt.contains(longSecurityName, "WEP", true) ? "WEP" :
										StringsKt.contains(longSecurityName, "ESS", true) ? "ESS" : longSecurityName));
			}
		}

		public final boolean isCurrentSsid(String ssid) {
			if (ssid == null) {
				Intrinsics.checkNotNullParameter(ssid, "ssid");
				throw null;
			} else {
				return ssid.equals(WifiInfoHelper.Companion.getSsid());
			}
		}

		public final int findNetworkId(String ssid, String bssid) {
			if (ssid == null) {
				Intrinsics.checkNotNullParameter(ssid, "ssid");
				throw null;
			} else if (bssid == null) {
				Intrinsics.checkNotNullParameter(bssid, "bssid");
				throw null;
			} else {
				Iterable networks = WifiManagerHelper.Companion.getConfiguredNetworks();
				WifiConfiguration configuration = null;
				Iterator iterator = networks.iterator();

				while (iterator.hasNext()) {
					Object element = iterator.next();
					String networkSsid = ((WifiConfiguration) element).SSID;
					Intrinsics.checkNotNullExpressionValue(networkSsid, "it.SSID");
					if (StringsKt.replace(networkSsid, "\"", "", false).equals(ssid)) {
						configuration = (WifiConfiguration) element;
						break;
					}
				}

				Log.i("WifiHelper", String.valueOf(configuration));
				// Returns -1 when no saved network has the SSID, which WifiSupplicant.reconnect
				// treats as not found.
				return configuration != null ? configuration.networkId : -1;
			}
		}
		
		public final int getSignalIcon(int signalLevel) {
			// The argument is passed on as an RSSI and bucketed into levels 0 to 3; any other
			// level falls back to the level-0 icon.
			switch (WifiManagerHelper.Companion.getSignalLevel(signalLevel)) {
				case 0:  return R.drawable.ic_wifi_level_0;
				case 1:  return R.drawable.ic_wifi_level_1;
				case 2:  return R.drawable.ic_wifi_level_2;
				case 3:  return R.drawable.ic_wifi_level_3;
				default: return R.drawable.ic_wifi_level_0;
			}
		}
		
		public final String formatIpAddress(int address) {
			Object[] octets = new Object[]{Integer.valueOf(address & 255),
					Integer.valueOf(address >> 8 & 255),
					Integer.valueOf(address >> 16 & 255),
					Integer.valueOf(address >> 24 & 255)};
			String formatted = String.format("%d.%d.%d.%d", octets);
			Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
			return formatted;
		}
		
		public final String formatRssi(int rssi) {
			return rssi + " dBm";
		}
		
		public final String formatFrequency(int frequency) {
			return frequency + " MHz";
		}
		
		public final int channelFromFrequency(int frequency) {
			// 2484 MHz is special-cased as channel 14; below it the channel is (f-2407)/5, so 2437
			// gives 6.
			if (frequency == 2484) {
				return 14;
			} else if (frequency < 2484) {
				return (frequency - 2407) / 5;
			} else if (4910 <= frequency && 4980 >= frequency) {
				// For example 4920 gives 184; other frequencies under 5945 use base 5000, so 5180
				// gives 36.
				return (frequency - 4000) / 5;
			} else if (frequency < 5945) {
				return (frequency - 5000) / 5;
			} else if (frequency <= 45000) {
				// Up to 45000 the base is 5940, so 5955 gives 3; 60 GHz frequencies use 2160 MHz
				// steps, so 58320 gives 1, and anything else yields 0.
				return (frequency - 5940) / 5;
			} else if (58320 <= frequency && 70200 >= frequency) {
				return (frequency - 56160) / 2160;
			} else {
				return 0;
			}
		}
		
		public final String getBandName(int frequency) {
			if ((2412 <= frequency && 2472 >= frequency) || 2484 == frequency) {
				return "2.4 GHz";
			} else if ((5180 <= frequency && 5240 >= frequency) || (5260 <= frequency && 5320 >= frequency) || (5500 <= frequency && 5720 >= frequency) || (5745 <= frequency && 5845 >= frequency)) {
				return "5 GHz";
			}
			// Frequencies outside the listed 2.4 and 5 GHz ranges, such as 5955, return null, and
			// WifiManagerHelper passes that null to WifiScanResult as the band.
			return null;
		}
	}
}
