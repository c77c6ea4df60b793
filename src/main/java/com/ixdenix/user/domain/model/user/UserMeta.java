/*
 * Carries a snapshot of device and location details as both a Gson model and a Parcelable: the
 * ad_id and android_id strings, coordinates, a mock-location flag and a location_delta value,
 * every one of them nullable. Only latitude and longitude have getters; the other fields are
 * reached only through equals, hashCode, toString and parcelling. Parcelling writes each boxed
 * field as a presence int followed by the value when present, and UserMetaCreator reads them back
 * in the same order.
 */
package com.ixdenix.user.domain.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class UserMeta implements Parcelable {
    @SerializedName(value = "ad_id")
    private final String adId;
    @SerializedName(value = "latitude")
    private final Double latitude;
    @SerializedName(value = "longitude")
    private final Double longitude;
    @SerializedName(value = "is_mock_location")
    private final Boolean isFromMockProvider;

    /**
     * As with isFromMockProvider, the JSON key, here location_delta, differs from the field name,
     * so renaming the field leaves the wire format unchanged while renaming the key does not.
     */
    @SerializedName(value = "location_delta")
    private final Long gpsTimeStampInSeconds;

    @SerializedName(value = "android_id")
    private final String androidId;

    public static final Parcelable.Creator<UserMeta> CREATOR = new UserMetaCreator();

    /**
     * Takes every argument as is, nulls included, with no validation or conversion.
     */
    public UserMeta(String adId, Double latitude, Double longitude, Boolean isFromMockProvider,
            Long gpsTimeStampInSeconds, String androidId) {
        this.adId = adId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isFromMockProvider = isFromMockProvider;
        this.gpsTimeStampInSeconds = gpsTimeStampInSeconds;
        this.androidId = androidId;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserMeta)) {
            return false;
        }
        UserMeta other = (UserMeta) obj;
        if (!Intrinsics.e(adId, other.adId)) {
            return false;
        }
        if (!Intrinsics.e(latitude, other.latitude)) {
            return false;
        }
        if (!Intrinsics.e(longitude, other.longitude)) {
            return false;
        }
        if (!Intrinsics.e(isFromMockProvider, other.isFromMockProvider)) {
            return false;
        }
        if (!Intrinsics.e(gpsTimeStampInSeconds, other.gpsTimeStampInSeconds)) {
            return false;
        }
        if (!Intrinsics.e(androidId, other.androidId)) {
            return false;
        }
        return true;
    }

    /**
     * Each step adds a field's hash (0 for null) and multiplies by 31, and androidId is added last
     * without a multiply; for example, all fields null yields 0, and only androidId set yields
     * just androidId.hashCode().
     */
    @Override
    public int hashCode() {
        int result;
        String adId = this.adId;
        result = (adId == null ? 0 : adId.hashCode()) * 31;
        Double latitude = this.latitude;
        result = (result + (latitude == null ? 0 : latitude.hashCode())) * 31;
        Double longitude = this.longitude;
        result = (result + (longitude == null ? 0 : longitude.hashCode())) * 31;
        Boolean isFromMockProvider = this.isFromMockProvider;
        result = (result + (isFromMockProvider == null ? 0 : isFromMockProvider.hashCode())) * 31;
        Long gpsTimeStampInSeconds = this.gpsTimeStampInSeconds;
        result = (result + (gpsTimeStampInSeconds == null ? 0 : gpsTimeStampInSeconds.hashCode())) * 31;
        result += androidId == null ? 0 : androidId.hashCode();
        return result;
    }

    /**
     * Prints every field, including adId and androidId, with null fields shown as null.
     */
    @Override
    public String toString() {
        String adId = this.adId;
        Double latitude = this.latitude;
        Double longitude = this.longitude;
        Boolean isFromMockProvider = this.isFromMockProvider;
        Long gpsTimeStampInSeconds = this.gpsTimeStampInSeconds;
        String androidId = this.androidId;
        return "UserMeta(adId="
                + adId
                + ", latitude="
                + latitude
                + ", longitude="
                + longitude
                + ", isFromMockProvider="
                + isFromMockProvider
                + ", gpsTimeStampInSeconds="
                + gpsTimeStampInSeconds
                + ", androidId="
                + androidId
                + ")";
    }

    /**
     * The layout, in order: the adId string, then for latitude, longitude, isFromMockProvider and
     * gpsTimeStampInSeconds a presence int (0 absent, 1 present) with the value only when present,
     * then androidId. For example, latitude null and longitude 12.5 write 0, then 1 and 12.5. The
     * strings need no flag because Parcel.writeString records null itself.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.j(parcel, "out");
        parcel.writeString(adId);
        Double d = latitude;
        if (d == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(d);
        }
        d = longitude;
        if (d == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(d);
        }
        Boolean bool = isFromMockProvider;
        if (bool == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The Boolean is stored as a second int, 1 for true and 0 for false.
            parcel.writeInt(bool ? 1 : 0);
        }

        Long l = gpsTimeStampInSeconds;
        if (l == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(l);
        }
        parcel.writeString(androidId);
    }

    /**
     * Mirrors writeToParcel field by field; arguments are evaluated left to right, so each
     * presence int is consumed immediately before the value it guards. Any nonzero presence int
     * counts as present, and any nonzero stored flag reads back as true.
     */
    public static final class UserMetaCreator implements Parcelable.Creator<UserMeta> {
        @Override
        public UserMeta createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            return new UserMeta(
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()),
                    parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()),
                    parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                    parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()),
                    parcel.readString()
            );
        }

        @Override
        public UserMeta[] newArray(int i) {
            return new UserMeta[i];
        }
    }
}
