/*
 * Reports whether the device is on Wi-Fi, using a ConnectivityManager obtained lazily through
 * ConnectivityProvider on first use. On API 23 and above it inspects the capabilities of the
 * active network. On older releases it asks WifiManagerHelper whether the supplicant has finished
 * associating.
 */
package app.wifi;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.util.Log;

import kotlin.LazyKt;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class NetworkStatus {
	
	//Singleton
	public static final kotlin.Lazy connectivityManager = LazyKt.lazy(
			ConnectivityProvider.instance);
	
	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		/**
		 * Kotlin reflection metadata describing connectivityManager as a lazily delegated property
		 * of Companion, built once in the static block below.
		 */
		public static final kotlin.reflect.KProperty[] delegatedProperties;

		static {
			kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
			PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "connectivityManager",
					"getConnectivityManager()Landroid/net/ConnectivityManager;");
			Reflection.property1(reference);
			properties[0] = reference;
			delegatedProperties = properties;
		}

		/**
		 * Chains to the no-argument constructor and ignores the marker argument.
		 */
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {this();}

		public final boolean isNetworkConnected() {
			NetworkCapabilities capabilities;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				
				// getActiveNetwork returns null when nothing is active; capabilities then stays
				// null and the method falls through to false.
				Network network = ((ConnectivityManager) connectivityManager.getValue())
						.getActiveNetwork();
				
				if (network != null) {
					capabilities = ((ConnectivityManager) connectivityManager.getValue())
							.getNetworkCapabilities(network);
				} else {
					capabilities = null;
				}
				
				if (capabilities != null) {
					Log.i("ConnectivityMa","NetworkCapabilities - "+capabilities.toString());
					// True only when the active network carries the Wi-Fi transport, so a
					// connected mobile or Ethernet network returns false.
					return capabilities.hasTransport(
							NetworkCapabilities.TRANSPORT_WIFI);
				}
			} else {
				WifiInfo wifiInfo = WifiManagerHelper.Companion.getConnectionInfo();
				Log.i("ConnectivityMa","WifiInfo - "+wifiInfo.toString());
				// COMPLETED means association and authentication have finished; scanning or
				// handshake states return false.
				if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
					return true;
				}
			}
			return false;
		}

		public Companion() {}

	}
}
