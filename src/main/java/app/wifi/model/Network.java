/*
 * Immutable, serializable record of four required strings describing a network entry. The
 * constructor rejects null for each argument in declaration order before assigning anything, so
 * every instance it builds has four non-null fields. equals and hashCode then compare and combine
 * those same fields in the same order, which keeps them consistent.
 */
package app.wifi.model;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class Network implements Serializable {


    public final String networkId;
    public final String ssid;
    public final String security;
    public final String password;

    public Network(String networkId, String ssid, String security, String password) {

        // The first null argument found stops construction through checkNotNullParameter, so the
        // error names only that parameter even if later ones are also null.
        if (networkId == null) {
            Intrinsics.checkNotNullParameter(networkId, "networkId");
            throw null;
        }

        if (ssid == null) {
            Intrinsics.checkNotNullParameter(ssid, "ssid");
            throw null;
        }

        if (security == null) {
            Intrinsics.checkNotNullParameter(security, "security");
            throw null;
        }

        if (password == null) {
            Intrinsics.checkNotNullParameter(password, "password");
            throw null;
        }

        this.networkId = networkId;
        this.ssid = ssid;
        this.security = security;
        this.password = password;
    }

    @Override
    public String toString() {
        return "Network("
                + "networkId=" + networkId + ", "
                + "ssid=" + ssid + ", "
                + "security=" + security + ", "
                + "password=" + password
                + ")";
    }

    @Override
    public int hashCode() {
        int result = 0;
        int tmp;
        // Each step multiplies the running value by 31 and adds the next field's hash, and int
        // overflow wraps around. Since the constructor forbids nulls, the 0 fallback never applies
        // to a constructed instance.
        tmp = this.networkId != null ? this.networkId.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.ssid != null ? this.ssid.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.security != null ? this.security.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.password != null ? this.password.hashCode() : 0;
        result = result * 31 + tmp;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The nested checks stop at the first differing field, so password is compared only when
        // the other three fields match.
        if (other instanceof Network) {
            if (Intrinsics.areEqual(this.networkId, ((Network) other).networkId)) {
                if (Intrinsics.areEqual(this.ssid, ((Network) other).ssid)) {
                    if (Intrinsics.areEqual(this.security, ((Network) other).security)) {
                        return Intrinsics.areEqual(this.password, ((Network) other).password);
                    }
                }
            }
        }
        return false;
    }


}
