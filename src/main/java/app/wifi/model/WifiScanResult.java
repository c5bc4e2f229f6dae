/*
 * Immutable description of one scanned wireless access point that Android can pass between
 * components as a Parcelable. The constructor sets five string fields and two ints once, and every
 * string except band must be non-null. writeToParcel emits the fields in declaration order, and
 * WifiScanResultCreator, exposed as CREATOR, reads them back in that same order, so both sides
 * must change together. equals, hashCode and toString treat band as the only field that may be
 * missing.
 */
package app.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class containing information of a wifi hotspot
 */
public final class WifiScanResult implements Parcelable {

    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so
     * renaming or removing it breaks unparceling.
     */
    public static final WifiScanResultCreator CREATOR = new WifiScanResultCreator();

    public final String ssid;
    public final String bssid;
    public final String band;
    public final String channel;
    public final String security;
    public final int signalStrength;
    public final int frequency;

    public WifiScanResult(String ssid, String bssid, String band, String channel,
                          String security, int signalStrength, int frequency) {
        // The checks cover ssid, bssid, channel and security, and the error names the first two as
        // SSID and BSSID; band has no check and may stay null.
        if (ssid == null) {
            Intrinsics.checkNotNullParameter(ssid, "SSID");
            throw null;
        }
        if (bssid == null) {
            Intrinsics.checkNotNullParameter(bssid, "BSSID");
            throw null;
        }
        if (channel == null) {
            Intrinsics.checkNotNullParameter(channel, "channel");
            throw null;
        }
        if (security == null) {
            Intrinsics.checkNotNullParameter(security, "security");
            throw null;
        }
        this.ssid = ssid;
        this.bssid = bssid;
        this.band = band;
        this.channel = channel;
        this.security = security;
        this.signalStrength = signalStrength;
        this.frequency = frequency;
    }

    /**
     * String containing wi-fi info in a single line.
     */
    @Override
    public String toString() {
        // A null band prints as a single space instead of the word null, giving for example "Band:
        // , Channel: 6".
        StringBuilder sbuf = new StringBuilder()
                .append("[")
                .append("SSID: ").append(this.ssid).append(", ")
                .append("BSSID: ").append(this.bssid).append(", ")
                .append("Band: ").append(this.band == null ? " " : this.band).append(", ")
                .append("Channel: ").append(this.channel).append(", ")
                .append("Security: ").append(this.security).append(", ")
                .append("Signal Strength: ").append(this.signalStrength).append(", ")
                .append("Frequency: ").append(this.frequency)
                .append("]");
        return sbuf.toString();
    }

    /**
     * Returns the channel of the hotspot.
     *
     * @return the wi-fi channel of the hotspot
     */
    public final String getChannel() {
        return channel;
    }


    /**
     * Returns the frequency of the channel.
     *
     * @return frequency of the channel
     */
    public final int getFrequency() {
        return frequency;
    }


    public int describeContents() {
        // No file descriptors are written, so the contents bitmask is 0.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        // The write order is the wire format: ssid, bssid, band, channel, security, then
        // signalStrength and frequency. The creator reads in exactly this order, and band may be
        // written as null.
        parcel.writeString(this.ssid);
        parcel.writeString(this.bssid);
        parcel.writeString(this.band);
        parcel.writeString(this.channel);
        parcel.writeString(this.security);
        parcel.writeInt(this.signalStrength);
        parcel.writeInt(this.frequency);
    }

    public int hashCode() {
        int result = 0;
        int tmp;
        // The four checked strings are hashed directly because the constructor guarantees they are
        // non-null; only band needs the 0 fallback. Hashing a boxed int yields the int itself, so
        // a signalStrength of -60 adds exactly -60.
        result = result * 31 + ssid.hashCode();
        result = result * 31 + bssid.hashCode();
        tmp = this.band != null ? this.band.hashCode() : 0;
        result = result * 31 + tmp;
        result = result * 31 + channel.hashCode();
        result = result * 31 + security.hashCode();
        result = result * 31 + ((Integer) signalStrength).hashCode();
        result = result * 31 + ((Integer) frequency).hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof WifiScanResult)
                && Intrinsics.areEqual(ssid, ((WifiScanResult) other).ssid)
                && Intrinsics.areEqual(bssid, ((WifiScanResult) other).bssid)
                && Intrinsics.areEqual(band, ((WifiScanResult) other).band)
                && Intrinsics.areEqual(channel, ((WifiScanResult) other).channel)
                && Intrinsics.areEqual(security, ((WifiScanResult) other).security)
                && signalStrength == ((WifiScanResult) other).signalStrength
                && frequency == ((WifiScanResult) other).frequency) {
            return true;
        }
        return false;
    }


}
