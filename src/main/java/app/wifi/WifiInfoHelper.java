/*
 * Reads facts about the current Wi-Fi connection: connection info and SSID from the application's
 * WifiManager, and the IPv4 address in dotted form. It also finds the hardware address of the
 * interface named wlan0 by walking every network interface.
 */
package app.wifi;

import android.net.wifi.WifiInfo;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import zalnevia.app.hike.BaseApplication;

public final class WifiInfoHelper {
	
	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		
		public final WifiInfo getConnectionInfo() {
			WifiInfo info = BaseApplication.Companion.getWifiManager().getConnectionInfo();
			Intrinsics.checkNotNullExpressionValue(info, "BaseApplication.getWifiManager().connectionInfo");
			return info;
		}
		
		public final String getMacAddress() {
			try {
				String name;
				List interfaces = Collections
						.list(NetworkInterface.getNetworkInterfaces());

				Intrinsics.checkNotNullExpressionValue(interfaces, "interfaces");
				Iterator iterator = interfaces.iterator();
				
				NetworkInterface nif;
				// Walks the interfaces until one is named wlan0, ignoring case; running out of
				// interfaces returns an empty string.
				do {
					if (!iterator.hasNext()) {
						return "";
					}
					
					nif = (NetworkInterface) iterator.next();
					Intrinsics.checkNotNullExpressionValue(nif, "it");
					
					name = nif.getName();
				} while (name == null ? true :
						!name.equalsIgnoreCase(
								"wlan0"));
				
				// A null hardware address skips formatting and falls through to the empty-string
				// return below.
				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes != null) {
					StringBuilder macBuilder = new StringBuilder();
					int index;
					int length = macBytes.length;
					
					for (index = 0; index < length; ++index) {
						byte b = macBytes[index];
						// Each byte becomes two uppercase hex digits and a colon, with negative
						// bytes printed unsigned, so the bytes 0x0A and 0xFF build "0A:FF:" before
						// the last colon is dropped.
						String hexPart = String.format("%02X:", b);
						Intrinsics.checkNotNullExpressionValue(hexPart, "java.lang.String.format(format, *args)");
						macBuilder.append(hexPart);
					}
					
					if (macBuilder.length() > 0) {
						// drop the trailing ':'
						macBuilder.deleteCharAt(macBuilder.length() - 1);
					}
					String mac = macBuilder.toString();
					
					Intrinsics.checkNotNullExpressionValue(mac, "res1.toString()");
					
					return mac;
				}
			} catch (Exception e) {
				// any failure falls back to an empty address
			}
			// Also reached after any exception, including one thrown while listing the interfaces.
			return "";
		}
		
		/**
		 * @description Getter Methods
		 */

		public final String getSsid() {
			String ssid = Companion.getConnectionInfo().getSSID();	//For some mistake android returning SSID with two symbols `"` [example: Opem Network => getSsid() : "\"Opem Network\""]
			Intrinsics.checkNotNullExpressionValue(ssid, "getConnectionInfo().ssid");
			// Every double quote is removed, not only the enclosing pair, so a quote inside a
			// network name is lost as well.
			return StringsKt.replace(ssid, "\"", "", false);
		}

		public final String getIpAddress() {
			return WifiConfigHelper.Companion.formatIpAddress(Companion.getConnectionInfo().getIpAddress());
		}
		
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
	}
}
