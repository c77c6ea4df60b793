/*
 * Immutable description of one rental service option. Gson fills it from JSON using the
 * SerializedName keys, and Android passes it between components as a Parcelable. The constructor
 * requires name, icon, passengerText, estimatedFareRange and offer to be non-null, while
 * description, serviceDescriptions and fareReceipt may be null. writeToParcel and
 * ServicesItemCreator.createFromParcel must handle the fields in the same order. The offer is
 * delegated to RentalOfferRange and each receipt entry to RideReceiptEntity. equals, hashCode and
 * toString cover all nine fields.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public final class ServicesItem implements Parcelable {

    /**
     * Android finds this field by its required name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<ServicesItem> CREATOR = new ServicesItemCreator();
    @SerializedName("ride_type")
    private final int rideType;
    @SerializedName("name")
    private final String name;
    @SerializedName("icon")
    private final String icon;
    @SerializedName("description")
    private final String description;
    @SerializedName("passenger_text")
    private final String passengerText;

    @SerializedName("service_descriptions")
    private final String serviceDescriptions;

    @SerializedName("estimated_fare_range")
    private final String estimatedFareRange;

    @SerializedName("offer")
    private final RentalOfferRange offer;

    @SerializedName("fare_receipt")
    private final ArrayList<ArrayList<RideReceiptEntity>> fareReceipt;

    public ServicesItem(int rideType,
                        String name,
                        String icon,
                        String description,
                        String passengerText,
                        String serviceDescriptions,
                        String estimatedFareRange,
                        RentalOfferRange offer,
                        ArrayList<ArrayList<RideReceiptEntity>> fareReceipt) {
        // These checks throw before any field is set, so hashCode and writeToParcel can
        // dereference these five fields without guarding them. The other three parameters are left
        // unchecked on purpose, because they are nullable.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(passengerText, "passengerText");
        Intrinsics.checkNotNullParameter(estimatedFareRange, "estimatedFareRange");
        Intrinsics.checkNotNullParameter(offer, "offer");
        this.rideType = rideType;
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.passengerText = passengerText;
        this.serviceDescriptions = serviceDescriptions;
        this.estimatedFareRange = estimatedFareRange;
        this.offer = offer;
        this.fareReceipt = fareReceipt;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getEstimatedFareRange() {
        return this.estimatedFareRange;
    }

    public final ArrayList<ArrayList<RideReceiptEntity>> getFareReceipt() {
        return this.fareReceipt;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final RentalOfferRange getOffer() {
        return this.offer;
    }

    public final String getPassengerText() {
        return this.passengerText;
    }

    public final int getRideType() {
        return this.rideType;
    }

    public final String getServiceDescriptions() {
        return this.serviceDescriptions;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written content is flagged as holding file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServicesItem)) {
            return false;
        }
        ServicesItem item = (ServicesItem) other;
        if (this.rideType != item.rideType) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal. So two items that both lack a description
        // or fareReceipt still match, and fareReceipt is compared element by element through
        // ArrayList.equals.
        if (!Intrinsics.areEqual(this.name, item.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, item.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, item.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.passengerText, item.passengerText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceDescriptions, item.serviceDescriptions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.estimatedFareRange, item.estimatedFareRange)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offer, item.offer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fareReceipt, item.fareReceipt)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 chain in the same field order as equals. For example,
        // rideType 2 starts the chain at 62 before the name hash is added. Nullable fields add 0
        // when null, which keeps equal objects hashing equally.
        int result = ((((this.rideType * 31) + this.name.hashCode()) * 31) + this.icon.hashCode()) * 31;
        String str = this.description;
        int hashCode = (((result + (str == null ? 0 : str.hashCode())) * 31) + this.passengerText.hashCode()) * 31;
        String str2 = this.serviceDescriptions;
        int result2 = (((((hashCode + (str2 == null ? 0 : str2.hashCode())) * 31) + this.estimatedFareRange.hashCode()) * 31) + this.offer.hashCode()) * 31;
        ArrayList<ArrayList<RideReceiptEntity>> arrayList = this.fareReceipt;
        return result2 + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public String toString() {
        int rideType = this.rideType;
        String name = this.name;
        String icon = this.icon;
        String description = this.description;
        String passengerText = this.passengerText;
        String serviceDescriptions = this.serviceDescriptions;
        String estimatedFareRange = this.estimatedFareRange;
        RentalOfferRange offer = this.offer;
        ArrayList<ArrayList<RideReceiptEntity>> fareReceipt = this.fareReceipt;
        return "ServicesItem(rideType=" + rideType + ", name=" + name + ", icon=" + icon + ", description=" + description + ", passengerText=" + passengerText + ", serviceDescriptions=" + serviceDescriptions + ", estimatedFareRange=" + estimatedFareRange + ", offer=" + offer + ", fareReceipt=" + fareReceipt + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here is the read order that createFromParcel relies on. Reordering or
        // inserting a field on one side only would shift every later read.
        out.writeInt(this.rideType);
        out.writeString(this.name);
        out.writeString(this.icon);
        out.writeString(this.description);
        out.writeString(this.passengerText);
        out.writeString(this.serviceDescriptions);
        out.writeString(this.estimatedFareRange);
        // The offer is written inline with no presence marker, because the constructor guarantees
        // it is never null. The reader therefore calls RentalOfferRange.CREATOR directly.
        this.offer.writeToParcel(out, flags);
        ArrayList<ArrayList<RideReceiptEntity>> fareReceipt = this.fareReceipt;
        // A leading int marks presence: 0 for null and 1 for a list. For example, [[a, b], [c]]
        // writes 1, 2, 2, a, b, 1, c, which is the flag, then the outer size, then each row's size
        // followed by its entries.
        if (fareReceipt == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(fareReceipt.size());
        Iterator<ArrayList<RideReceiptEntity>> it = fareReceipt.iterator();
        while (it.hasNext()) {
            ArrayList<RideReceiptEntity> row = it.next();
            out.writeInt(row.size());
            Iterator<RideReceiptEntity> it2 = row.iterator();
            while (it2.hasNext()) {
                // Each entry writes its own fields, so the layout of a row depends on
                // RideReceiptEntity matching its own CREATOR.
                it2.next().writeToParcel(out, flags);
            }
        }
    }

    /**
     * Rebuilds a ServicesItem by reading back, in the same order, exactly what writeToParcel
     * wrote.
     */
    public static final class ServicesItemCreator implements Parcelable.Creator<ServicesItem> {
        @Override
        public final ServicesItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int rideType = parcel.readInt();
            String name = parcel.readString();
            String icon = parcel.readString();
            String description = parcel.readString();
            String passengerText = parcel.readString();
            String serviceDescription = parcel.readString();
            String estimatedFareRange = parcel.readString();
            RentalOfferRange offer = RentalOfferRange.CREATOR.createFromParcel(parcel);
            ArrayList fareReceipt = null;
            // Any nonzero flag counts as present. Zero leaves fareReceipt null, not empty, which
            // preserves the distinction that was written.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                // Both the outer list and each row are presized from the stored counts, so no
                // resizing happens while they are filled.
                fareReceipt = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    int rowSize = parcel.readInt();
                    ArrayList row = new ArrayList(rowSize);
                    for (int j = 0; j != rowSize; j++) {
                        row.add(RideReceiptEntity.CREATOR.createFromParcel(parcel));
                    }
                    fareReceipt.add(row);
                }
            }
            // The constructor repeats the non-null checks. A parcel that carried a null name,
            // icon, passengerText or estimatedFareRange fails here instead of producing a
            // half-valid item.
            return new ServicesItem(rideType, name, icon, description, passengerText, serviceDescription, estimatedFareRange, offer, fareReceipt);
        }

        @Override
        public final ServicesItem[] newArray(int size) {
            // Parcel uses this to allocate typed arrays, and the elements start as null until they
            // are filled.
            return new ServicesItem[size];
        }
    }
}
