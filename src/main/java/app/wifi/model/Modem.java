/*
 * Serializable record tying an identifier string and a first-connection Date to a Network and an
 * optional, reassignable Location. The constructor checks the three required references for null
 * before any field is set. location is the only nullable field and the only non-final one. The
 * mask constructor delegates to the main one, and equals and hashCode use all four fields, relying
 * on Location's and Network's own equality.
 */
package app.wifi.model;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import java.util.Date;

public final class Modem implements Serializable {


    public final String bssid;
    public final Date firstConnection;
    public final Network network;
    public Location location;

    public Modem(String bssid, Date firstConnection, Network network, Location location) {

        // Intrinsics.checkNotNullParameter throws with the parameter name when given null, so a
        // null bssid, firstConnection or network aborts construction and no half-filled Modem is
        // returned.
        if (bssid == null) {
            Intrinsics.checkNotNullParameter(bssid, "bssid");
            throw null;
        }

        if (firstConnection == null) {
            Intrinsics.checkNotNullParameter(firstConnection, "firstConnection");
            throw null;
        }

        if (network == null) {
            Intrinsics.checkNotNullParameter(network, "network");
            throw null;
        }

        this.bssid = bssid;
        this.firstConnection = firstConnection;
        this.network = network;
        this.location = location;
    }

    /**
     * Bit 8 of defaultsMask replaces the location with null.
     */
    public Modem(String bssid, Date firstConnection, Network network, Location location, int defaultsMask) {
        // Only the value 8 is tested: mask 8 or 15 drops the location, while mask 7 keeps it.
        this(bssid, firstConnection, network, (defaultsMask & 8) != 0 ? null : location);
    }

    @Override
    public String toString() {
        return "Modem("
                + "bssid=" + bssid + ", "
                + "firstConnection=" + firstConnection + ", "
                + "network=" + network + ", "
                + "location=" + location
                + ")";
    }

    @Override
    public int hashCode() {
        int result = 0;
        int tmp;
        tmp = this.bssid != null ? this.bssid.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.firstConnection != null ? this.firstConnection.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.network != null ? this.network.hashCode() : 0;
        result = result * 31 + tmp;
        // A null location adds 0, which matches equals, since equals treats two null locations as
        // equal.
        tmp = this.location != null ? this.location.hashCode() : 0;
        result = result * 31 + tmp;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof Modem && ((Intrinsics.areEqual(this.bssid, ((Modem) other).bssid) &&
                Intrinsics.areEqual(this.firstConnection, ((Modem) other).firstConnection)) &&
                Intrinsics.areEqual(this.network, ((Modem) other).network)) &&
                Intrinsics.areEqual(this.location, ((Modem) other).location)) {
            return true;
        }
        return false;
    }


}
