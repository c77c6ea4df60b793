/*
 * Represents a chosen place: coordinates plus name, address, landmark, an integer address type,
 * saved and editable flags and a timestamp. It can be copied onto another instance, compared by
 * value and passed through a Parcel. Fields start with empty strings, type -1, editable true and
 * the app's default timestamp. A fresh instance has no location until setLocation runs, which
 * hasLocation reports. writeToParcel and the Parcel constructor must agree field for field.
 */
package com.ixdenix.user.ui.core.adapter.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.base.AppDefaults;

public class SelectedLocation implements Parcelable {

    public static final Creator<SelectedLocation> CREATOR = new Creator<SelectedLocation>() {
        @Override
        public SelectedLocation createFromParcel(Parcel in) {
            return new SelectedLocation(in);
        }

        @Override
        public SelectedLocation[] newArray(int size) {
            return new SelectedLocation[size];
        }
    };
    /**
     * Null until set. equals reads its latitude and longitude directly.
     */
    public LatLng location;
    public String name = "";
    public String address = "";
    public String landmark = "";
    public int addressType = -1;
    public boolean saved = false;
    public boolean editable = true;
    public Long timestamp = AppDefaults.DEFAULT_TIMESTAMP;

    public SelectedLocation() {

    }

    public String getLandmark() {
        return this.landmark;
    }

    public String getAddress() {
        return this.address;
    }

    public String getName() {
        return this.name;
    }

    public int getAddressType() {
        return this.addressType;
    }

    /**
     * Overwrites each listed field of the given target with this object's values and returns the
     * target, or returns null when the target is null. The LatLng reference is shared rather than
     * duplicated, because setLocation just stores what getLocation returns, so both instances
     * point to the same coordinate object afterwards.
     */
    public SelectedLocation copyTo(SelectedLocation selectedLocation) {
        if (selectedLocation == null) {
            return null;
        } else {
            selectedLocation.setLocation(getLocation());
            selectedLocation.setName(getName());
            selectedLocation.setAddress(getAddress());
            selectedLocation.setTimestamp(getTimestamp());
            selectedLocation.setSaved(this.saved);
            selectedLocation.setLandmark(getLandmark());
            selectedLocation.setAddressType(getAddressType());
            selectedLocation.setEditable(isEditable());
            return selectedLocation;
        }
    }

    /**
     * Two instances are equal when they are the same class and match on latitude, longitude,
     * saved, address, name, addressType, editable and timestamp; landmark plays no part. The
     * comparison dereferences location, address, name and timestamp on both sides, so it expects
     * all of them to be non-null.
     */
    @Override
    public boolean equals(Object object) {
        boolean isEqual = true;
        if (this == object) {
            return true;
        } else if (object != null && object.getClass().equals(this.getClass())) {
            SelectedLocation other = (SelectedLocation) object;
            // Coordinates are compared with != rather than a tolerance, so 1.0000001 and 1.0 count
            // as different places.
            if ((other.location.latitude != this.location.latitude) || other.location.longitude != this.location.longitude || (other.saved != saved) || !(other.address.equals(this.address)) || !(other.name.equals(this.name)) || (other.addressType != this.addressType) || (other.editable != this.isEditable()) || !(other.timestamp.equals(this.timestamp))) {
                isEqual = false;
            }
            return isEqual;
        } else {
            return false;
        }
    }

    public LatLng getLocation() {
        return this.location;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasLocation() {
        return this.location != null;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean isSaved() {
        return this.saved;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.location, i);
        parcel.writeString(this.name);
        parcel.writeString(this.address);
        parcel.writeString(this.landmark);
        parcel.writeInt(this.addressType);
        // Booleans travel as single bytes, 1 or 0, and the constructor below treats any non-zero
        // byte as true.
        parcel.writeByte((byte) (saved ? 1 : 0));
        parcel.writeByte((byte) (editable ? 1 : 0));
        // The Long is unboxed for writeLong, so timestamp has to be non-null when parcelling.
        parcel.writeLong(this.timestamp);
    }

    protected SelectedLocation(Parcel in) {
        // The LatLng class loader is passed so the nested Parcelable can be instantiated on read.
        // The reads below follow the write order exactly.
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.landmark = in.readString();
        this.addressType = in.readInt();
        this.saved = in.readByte() != 0;
        this.editable = in.readByte() != 0;
        this.timestamp = in.readLong();
    }

}
