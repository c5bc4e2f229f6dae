/*
 * Mutable, serializable value holder for four nullable fields: two Double coordinates and two
 * strings. Its constructors all lead into the four-argument one, and a bitmask form lets callers
 * null out chosen arguments. equals, hashCode and toString read the same four fields, so equal
 * instances hash alike.
 */
package app.wifi.model;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class Location implements Serializable {


    public Double latitude;
    public Double longitude;
    public String locationName;
    public String timeZone;

    /**
     * Each set bit of defaultsMask replaces the matching argument with null.
     */
    public Location(Double latitude, Double longitude, String locationName, String timeZone, int defaultsMask) {
        // Bit values 1, 2, 4 and 8 map to latitude, longitude, locationName and timeZone in that
        // order; for example, mask 5 nulls latitude and locationName and keeps the other two.
        this((defaultsMask & 1) != 0 ? null : latitude,
                (defaultsMask & 2) != 0 ? null : longitude,
                (defaultsMask & 4) != 0 ? null : locationName,
                (defaultsMask & 8) != 0 ? null : timeZone);
    }

    public Location() {
        // Mask 15 sets all four bits, so every field ends up null whatever arguments are passed.
        this(null, null, null, null, 15);
    }

    public Location(Double latitude, Double longitude, String locationName, String timeZone) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationName = locationName;
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        return "Location("
                + "latitude=" + latitude + ", "
                + "longitude=" + longitude + ", "
                + "locationName=" + locationName + ", "
                + "timeZone=" + timeZone
                + ")";
    }

    @Override
    public int hashCode() {
        // Folds each field into a base-31 sum, with null counting as 0; an instance from the
        // no-argument constructor therefore hashes to 0.
        int result = 0;
        int tmp;
        tmp = this.latitude != null ? this.latitude.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.longitude != null ? this.longitude.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.locationName != null ? this.locationName.hashCode() : 0;
        result = result * 31 + tmp;
        tmp = this.timeZone != null ? this.timeZone.hashCode() : 0;
        result = result * 31 + tmp;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof Location && ((Intrinsics.areEqual((Object) this.latitude, (Object) ((Location) other).latitude) &&
                Intrinsics.areEqual((Object) this.longitude, (Object) ((Location) other).longitude)) &&
                Intrinsics.areEqual(this.locationName, ((Location) other).locationName)) &&
                Intrinsics.areEqual(this.timeZone, ((Location) other).timeZone)) {
            return true;
        }
        return false;
    }


}
