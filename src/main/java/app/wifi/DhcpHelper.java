/*
 * Reads the device's current DHCP lease from the application's WifiManager and turns its integer
 * address fields into dotted IPv4 strings through WifiConfigHelper.formatIpAddress. Every getter
 * fetches a fresh DhcpInfo, so values read by separate calls do not form one snapshot.
 */
package app.wifi;

import android.net.DhcpInfo;

import kotlin.jvm.internal.Intrinsics;

import zalnevia.app.hike.BaseApplication;

public final class DhcpHelper {
	
	public static final Companion Companion = new Companion(null);

	public static final class Companion {

		/**
		 * Fails at once through the Kotlin runtime check if the framework hands back null instead
		 * of a DhcpInfo.
		 */
		public final DhcpInfo getDhcpInfo() {
			DhcpInfo info = BaseApplication.Companion.getWifiManager().getDhcpInfo();
			Intrinsics.checkNotNullExpressionValue(info, "BaseApplication.getWifiManager().dhcpInfo");
			return info;
		}

		/**
		 * @description Getter Methods
		 */
		
		public final String getDns1() {
			return WifiConfigHelper.Companion.formatIpAddress(Companion.getDhcpInfo().dns1);
		}
		
		public final String getDns2() {
			return WifiConfigHelper.Companion.formatIpAddress(Companion.getDhcpInfo().dns2);
		}
		
		public final String getGateway() {
			return WifiConfigHelper.Companion.formatIpAddress(Companion.getDhcpInfo().gateway);
		}
		
		public final String getNetmask() {
			return WifiConfigHelper.Companion.formatIpAddress(Companion.getDhcpInfo().netmask);
		}
		
		public final String getServerAddress() {
			return WifiConfigHelper.Companion.formatIpAddress(Companion.getDhcpInfo().serverAddress);
		}

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
	}
}
