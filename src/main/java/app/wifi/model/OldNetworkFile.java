/*
 * Mutable holder of ten nullable strings: four network descriptors, an identifier, and a date and
 * time split into hour, minute, day, month and year text fields. There is no explicit constructor,
 * so a new instance starts with every field null and callers fill the public fields directly.
 * equals and hashCode cover all ten fields, so two instances are equal only when each pair of
 * fields is equal or both are null.
 */
package app.wifi.model;

import kotlin.jvm.internal.Intrinsics;

public final class OldNetworkFile {

    /**
     * All fields are public, non-final and unchecked. Nothing here parses or validates the time
     * strings, so hour, year and the others hold whatever text was stored.
     */
    public String networkId;
    public String ssid;
    public String bssid;
    public String security;
    public String password;
    public String hour;
    public String minute;
    public String day;
    public String month;
    public String year;

    @Override
    public String toString() {
        return "OldNetworkFile("
                + "networkId=" + networkId + ", "
                + "ssid=" + ssid + ", "
                + "bssid=" + bssid + ", "
                + "security=" + security + ", "
                + "password=" + password + ", "
                + "hour=" + hour + ", "
                + "minute=" + minute + ", "
                + "day=" + day + ", "
                + "month=" + month + ", "
                + "year=" + year
                + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with a multiplier of 31, counting null as 0; a
        // fresh, unfilled instance hashes to 0.
        int result = 0;
        int tmp;
        tmp = this.networkId != null ? this.networkId.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.ssid != null ? this.ssid.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.bssid != null ? this.bssid.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.security != null ? this.security.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.password != null ? this.password.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.hour != null ? this.hour.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.minute != null ? this.minute.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.day != null ? this.day.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.month != null ? this.month.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.year != null ? this.year.hashCode() : 0;
        result = result * 31 + tmp;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof OldNetworkFile) {
            // Year is compared first, then networkId, ssid and bssid, followed by the nested
            // checks. This order differs from hashCode, but both use the full set of ten fields,
            // so the result does not depend on it.
            if ((((Intrinsics.areEqual(this.year, ((OldNetworkFile) other).year) &&
                    Intrinsics.areEqual(this.networkId, ((OldNetworkFile) other).networkId)) &&
                    Intrinsics.areEqual(this.ssid, ((OldNetworkFile) other).ssid)) &&
                    Intrinsics.areEqual(this.bssid, ((OldNetworkFile) other).bssid))) {
                if (Intrinsics.areEqual(this.security, ((OldNetworkFile) other).security)) {
                    if (Intrinsics.areEqual(this.password, ((OldNetworkFile) other).password)) {
                        if (Intrinsics.areEqual(this.hour, ((OldNetworkFile) other).hour)) {
                            if (Intrinsics.areEqual(this.minute, ((OldNetworkFile) other).minute)) {
                                if (Intrinsics.areEqual(this.day, ((OldNetworkFile) other).day)) {
                                    return Intrinsics.areEqual(this.month, ((OldNetworkFile) other).month);
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
