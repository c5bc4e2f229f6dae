/*
 * Wraps one WifiManager, taken from BaseApplication when the class is first loaded, for scanning,
 * toggling and reading Wi-Fi state. Scan results become WifiScanResult objects whose band and
 * channel are worked out by WifiConfigHelper. A static ready flag is shared through isReady and
 * setReady.
 */
package app.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import kotlin.jvm.internal.Intrinsics;

import app.wifi.model.WifiScanResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalnevia.app.hike.BaseApplication;

public class WifiManagerHelper {

	/**
	 * Read once at class load, so BaseApplication must already be able to supply its WifiManager
	 * by then.
	 */
	public static final WifiManager wifiManager = BaseApplication.Companion.getWifiManager();

	public static final Companion Companion = new Companion(null);

	/**
	 * Set by SplashActivity once it listens for the Wi-Fi state.
	 */
	public static boolean ready;

	public static final class Companion {

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}

		public final boolean isReady() {
			return WifiManagerHelper.ready;
		}

		public final void setReady(boolean ready) {
			WifiManagerHelper.ready = ready;
		}

		public final List<WifiConfiguration> getConfiguredNetworks() {
			List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
			// A null list becomes an empty one, so callers such as WifiConfigHelper can iterate
			// without checking.
			return configuredNetworks != null ? configuredNetworks : new ArrayList<WifiConfiguration>();
		}

		public final ArrayList<WifiScanResult> getScanResults() {
			Iterable results = wifiManager.getScanResults();
			
			// A null result fails here, before the try block, so it is thrown rather than turned
			// into an empty list.
			Intrinsics.checkNotNullExpressionValue(results, "results");
			ArrayList<WifiScanResult> scanList = new ArrayList<>();
			
			try {
				Iterator iterator = results.iterator();

				//iterate over ScanResults and add each to Arraylist
				while (iterator.hasNext()) {
					ScanResult scanResult = (ScanResult) iterator.next();
					String bssid = scanResult.BSSID;
					
					Intrinsics.checkNotNullExpressionValue(bssid, "it.BSSID");

					int signalInt = scanResult.level;
					String band = WifiConfigHelper.Companion
							.getBandName(scanResult.frequency);
					
					String channel = String.valueOf(WifiConfigHelper.Companion
							.channelFromFrequency(scanResult.frequency));
					
					String security = scanResult.capabilities;
					Intrinsics.checkNotNullExpressionValue(security, "it.capabilities");

					String name = scanResult.SSID;
					Intrinsics.checkNotNullExpressionValue(name, "it.SSID");
					// Security keeps the raw capabilities string, which WifiSupplicant.connect
					// later reduces with normalizeSecurity; the level is the RSSI in dBm.
					WifiScanResult result = new WifiScanResult(name, bssid, band, channel, security, signalInt,
							scanResult.frequency);
					
					scanList.add(result);
				}
			} catch (Exception e) {
				// any failure leaves an empty list
				scanList.clear();
			}

			return scanList;
		}

		public final boolean isWifiEnabled() {
			WifiManager manager = wifiManager;
			// A null manager reports Wi-Fi as off, and startScan likewise reports failure.
			return manager != null ? manager.isWifiEnabled() : false;
		}

		public final boolean startScan() {
			WifiManager manager = wifiManager;
			return manager != null ? manager.startScan() : false;
		}

		public final void setWifiEnabled(boolean enable) {
			WifiManager manager = wifiManager;
			if (manager != null) {
				manager.setWifiEnabled(enable);
			}
		}

		public final WifiInfo getConnectionInfo() {
			WifiInfo connectionInfo = wifiManager.getConnectionInfo();
			Intrinsics.checkNotNullExpressionValue(connectionInfo, "wifiManager.connectionInfo");
			return connectionInfo;
		}

		public final int getSignalLevel(int rssi) {
			// Buckets the RSSI into 4 levels, 0 to 3, which WifiConfigHelper.getSignalIcon maps to
			// drawables.
			return WifiManager.calculateSignalLevel(rssi, 4);
		}
	}
}
