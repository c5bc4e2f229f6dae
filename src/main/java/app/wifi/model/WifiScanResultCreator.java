package app.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds a WifiScanResult from a Parcel by reading the fields back in the order writeToParcel
 * wrote them, and allocates typed arrays for the platform.
 */
public final class WifiScanResultCreator implements Parcelable.Creator<WifiScanResult> {

    public WifiScanResult createFromParcel(Parcel parcel) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        String ssid = parcel.readString();
        // A null read for ssid, bssid, channel or security throws here; band is read without a
        // check because the writer may store null.
        Intrinsics.checkNotNullExpressionValue(ssid, "parcel.readString()");
        String bssid = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(bssid, "parcel.readString()");
        String band = parcel.readString();
        String channel = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(channel, "parcel.readString()");
        String security = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(security, "parcel.readString()");
        // Java evaluates arguments left to right, so the first readInt fills signalStrength and
        // the second fills frequency, matching the write order.
        return new WifiScanResult(ssid, bssid, band, channel, security, parcel.readInt(), parcel.readInt());
    }

    public WifiScanResult[] newArray(int i) {
        return new WifiScanResult[i];
    }


}
