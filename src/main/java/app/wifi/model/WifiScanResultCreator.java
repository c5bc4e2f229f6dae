package app.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.util.kotlin.g_2;

public final class WifiScanResultCreator implements Parcelable.Creator<WifiScanResult> {

    public WifiScanResult createFromParcel(Parcel parcel) {
        if (parcel == null) {
            g_2.a("parcel");
            throw null;
        }
        // Reads follow the write order in WifiScanResult.writeToParcel; reordering either side
        // swaps field values.
        String ssid = parcel.readString();
        g_2.a(ssid, "parcel.readString()");
        String bssid = parcel.readString();
        g_2.a(bssid, "parcel.readString()");
        // band is read without the extra call because it may be null.
        String band = parcel.readString();
        String channel = parcel.readString();
        g_2.a(channel, "parcel.readString()");
        String security = parcel.readString();
        g_2.a(security, "parcel.readString()");
        // Java evaluates arguments left to right, so the first readInt is signalStrength and the
        // second is frequency.
        return new WifiScanResult(ssid, bssid, band, channel, security, parcel.readInt(), parcel.readInt());
    }

    public WifiScanResult[] newArray(int i) {
        return new WifiScanResult[i];
    }


}
