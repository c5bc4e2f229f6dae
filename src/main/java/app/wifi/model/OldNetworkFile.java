package app.wifi.model;

import app.util.kotlin.g_2;

/**
 * Every field, including the date parts, is a public nullable String with no validation; a new
 * instance has all ten set to null.
 */
public final class OldNetworkFile {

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
        // The ten fields fold as result*31+hash in declaration order, with null counting as 0, so
        // an all-null instance hashes to 0.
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
            // All ten comparisons must succeed to return true; year is checked first and the rest
            // follow in declaration order.
            if ((((g_2.a((Object) this.year, (Object) ((OldNetworkFile) other).year) &&
                    g_2.a((Object) this.networkId, (Object) ((OldNetworkFile) other).networkId)) &&
                    g_2.a((Object) this.ssid, (Object) ((OldNetworkFile) other).ssid)) &&
                    g_2.a((Object) this.bssid, (Object) ((OldNetworkFile) other).bssid))) {
                if (g_2.a((Object) this.security, (Object) ((OldNetworkFile) other).security)) {
                    if (g_2.a((Object) this.password, (Object) ((OldNetworkFile) other).password)) {
                        if (g_2.a((Object) this.hour, (Object) ((OldNetworkFile) other).hour)) {
                            if (g_2.a((Object) this.minute, (Object) ((OldNetworkFile) other).minute)) {
                                if (g_2.a((Object) this.day, (Object) ((OldNetworkFile) other).day)) {
                                    return g_2.a((Object) this.month, (Object) ((OldNetworkFile) other).month);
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
