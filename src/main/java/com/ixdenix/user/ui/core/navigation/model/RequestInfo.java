/*
 * Carries a ride request's pickup, drop-off and list of further locations between screens as a
 * Parcelable. writeToParcel writes the three fields in a fixed order and the Parcel constructor
 * reads them back in that same order, so adding or reordering a field means changing both
 * together. CREATOR is how Android rebuilds the object from a Parcel.
 */
package com.ixdenix.user.ui.core.navigation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.ui.core.adapter.location.model.SelectedLocation;

import java.util.ArrayList;

public class RequestInfo implements Parcelable {
    public SelectedLocation pickupLocation;
    public SelectedLocation dropLocation;
    public ArrayList<SelectedLocation> locations;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public RequestInfo() {
    }

    public static final Creator<RequestInfo> CREATOR = new Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel in) {
            return new RequestInfo(in);
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };

    public SelectedLocation getPickupLocation() {
        return pickupLocation;
    }

    public SelectedLocation getDropLocation() {
        return dropLocation;
    }

    public ArrayList<SelectedLocation> getLocations() {
        return locations;
    }

    public void setDropLocation(SelectedLocation dropLocation) {
        this.dropLocation = dropLocation;
    }

    public void setPickupLocation(SelectedLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public void setLocations(ArrayList<SelectedLocation> locations) {
        this.locations = locations;
    }

    @Override
    public int describeContents() {
        // Returns 0, flagging no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pickupLocation, flags);
        dest.writeParcelable(this.dropLocation, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null, so an
        // unset list comes back as null, not as an empty list.
        dest.writeTypedList(this.locations);
    }

    protected RequestInfo(Parcel in) {
        this.pickupLocation = in.readParcelable(SelectedLocation.class.getClassLoader());
        this.dropLocation = in.readParcelable(SelectedLocation.class.getClassLoader());
        this.locations = in.createTypedArrayList(SelectedLocation.CREATOR);
    }
}
