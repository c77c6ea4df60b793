/*
 * Holds one rental vehicle option, read from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. The primary constructor rejects a null name, icon or
 * passengerText; the other fields may be null. writeToParcel and RentalCarCreator.createFromParcel
 * must stay in lockstep, because each nullable value is framed by an int presence flag and the
 * nested fare receipt lists by size counts. The mutable selected flag sits outside that contract:
 * equals, hashCode, toString and parceling all ignore it.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RentalCar implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel, and it hands the
     * work to RentalCarCreator below.
     */
    public static final Parcelable.Creator<RentalCar> CREATOR = new RentalCarCreator();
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
    private String estimatedFareRange;
    @SerializedName("estimated_fare")
    private Long estimatedFareInCent;
    @SerializedName("offer")
    private final RentalOfferRange offer;
    @SerializedName("fare_receipt")
    private final ArrayList<ArrayList<RideReceiptEntity>> fareReceipt;

    /**
     * UI selection state with no SerializedName key; it is never parceled, so an instance
     * recreated from a Parcel always starts unselected.
     */
    private boolean selected;

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Primary constructor, reached from the default-argument constructor and from
     * RentalCarCreator; the three Intrinsics checks throw before any field is assigned when name,
     * icon or passengerText is null.
     */
    public RentalCar(int rideType, String name, String icon, String description, String passengerText, String serviceDescriptions, String estimatedFareRange, Long estimatedFareInCent, RentalOfferRange offer, ArrayList<ArrayList<RideReceiptEntity>> fareReceipt) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(passengerText, "passengerText");
        this.rideType = rideType;
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.passengerText = passengerText;
        this.serviceDescriptions = serviceDescriptions;
        this.estimatedFareRange = estimatedFareRange;
        this.estimatedFareInCent = estimatedFareInCent;
        this.offer = offer;
        this.fareReceipt = fareReceipt;
    }

    // Default-argument constructor: bit 0x100 of the mask drops the offer.
    public RentalCar(int rideType, String name, String icon, String description, String passengerText, String serviceDescriptions, String estimatedFareRange, Long estimatedFareInCent, RentalOfferRange offer, ArrayList fareReceipt, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 0x100 passes null for offer whatever value was given, while a mask of
        // 0 forwards it unchanged; no other mask bit alters an argument here.
        this(rideType, name, icon, description, passengerText, serviceDescriptions, estimatedFareRange, estimatedFareInCent, (mask & 0x100) != 0 ? null : offer, fareReceipt);
    }

    public final int getRideType() {
        return this.rideType;
    }

    public final String getName() {
        return this.name;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getPassengerText() {
        return this.passengerText;
    }

    public final String getServiceDescriptions() {
        return this.serviceDescriptions;
    }

    public final String getEstimatedFareRange() {
        return this.estimatedFareRange;
    }

    public final Long getEstimatedFareInCent() {
        return this.estimatedFareInCent;
    }

    public final RentalOfferRange getOffer() {
        return this.offer;
    }

    public final ArrayList<ArrayList<RideReceiptEntity>> getFareReceipt() {
        return this.fareReceipt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the ten serialized fields, rideType by value and the rest through
        // Intrinsics.areEqual, which treats two nulls as equal; two cars differing only in
        // selected count as equal.
        if (this == other) {
            return true;
        } else {
            if (other instanceof RentalCar) {
                RentalCar car = (RentalCar) other;
                if (this.rideType == car.rideType) {
                    if (!Intrinsics.areEqual(this.name, car.name)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.icon, car.icon)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.description, car.description)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.passengerText, car.passengerText)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.serviceDescriptions, car.serviceDescriptions)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.estimatedFareRange, car.estimatedFareRange)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.estimatedFareInCent, car.estimatedFareInCent)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.offer, car.offer)) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.fareReceipt, car.fareReceipt)) {
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals compares with the multiply-by-31 pattern, each null field
        // adding 0; name, icon and passengerText are hashed without a null check because the
        // primary constructor rejects null for them. For rideType 2 the first step gives 62 +
        // name.hashCode().
        int result = this.rideType;
        result = result * 31 + this.name.hashCode();
        // The trailing * 31 here and in later steps pre-multiplies for the next field, so each
        // nullable field's hash is simply added in the following statement.
        result = (result * 31 + this.icon.hashCode()) * 31;
        int fieldHash;
        if (this.description == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.description.hashCode();
        }

        result = (result + fieldHash) * 31 + this.passengerText.hashCode();
        if (this.serviceDescriptions == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.serviceDescriptions.hashCode();
        }

        result = (result * 31 + fieldHash) * 31;
        if (this.estimatedFareRange == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.estimatedFareRange.hashCode();
        }

        result = (result + fieldHash) * 31;
        if (this.estimatedFareInCent == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.estimatedFareInCent.hashCode();
        }

        result = (result + fieldHash) * 31;
        if (this.offer == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.offer.hashCode();
        }

        result = (result + fieldHash) * 31;
        ArrayList<ArrayList<RideReceiptEntity>> receipt = this.fareReceipt;
        fieldHash = 0;
        if (receipt != null) {
            fieldHash = receipt.hashCode();
        }

        return result + fieldHash;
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
        Long estimatedFareInCent = this.estimatedFareInCent;
        RentalOfferRange offer = this.offer;
        ArrayList fareReceipt = this.fareReceipt;
        return "RentalCar(rideType=" + rideType + ", name=" + name + ", icon=" + icon + ", description=" + description + ", passengerText=" + passengerText + ", serviceDescriptions=" + serviceDescriptions + ", estimatedFareRange=" + estimatedFareRange + ", estimatedFareInCent=" + estimatedFareInCent + ", offer=" + offer + ", fareReceipt=" + fareReceipt + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write order is the wire format: RentalCarCreator reads in exactly this sequence, so
        // adding, removing or reordering a write without the matching read shifts every later
        // value. Strings go out directly because Parcel.writeString accepts null and readString
        // returns it as null.
        out.writeInt(this.rideType);
        out.writeString(this.name);
        out.writeString(this.icon);
        out.writeString(this.description);
        out.writeString(this.passengerText);
        out.writeString(this.serviceDescriptions);
        out.writeString(this.estimatedFareRange);
        Long fare = this.estimatedFareInCent;
        // A Long cannot be written as null, so a 0 flag marks absence and a 1 flag is followed by
        // the value.
        if (fare == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(fare);
        }

        RentalOfferRange offerRange = this.offer;
        // The offer uses the same presence flag, then writes its own fields inline rather than as
        // a tagged Parcelable, so the reader must already know its type.
        if (offerRange == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            offerRange.writeToParcel(out, flags);
        }

        ArrayList<ArrayList<RideReceiptEntity>> receipts = this.fareReceipt;
        // Receipts nest two levels: flag, outer count, then each inner list's size and its
        // entries. For [[a, b], [c]] the stream is 1, 2, 2, a, b, 1, c.
        if (receipts == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(receipts.size());
            for (ArrayList<RideReceiptEntity> receipt : receipts) {
                out.writeInt(receipt.size());
                for (RideReceiptEntity entity : receipt) {
                    entity.writeToParcel(out, flags);
                }
            }
        }

    }

    /**
     * Rebuilds a RentalCar by reading the stream in the order writeToParcel wrote it; the result
     * goes through the primary constructor, so a null name, icon or passengerText read from the
     * parcel throws there.
     */
    public static final class RentalCarCreator implements Creator {
        @Override
        public final RentalCar createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int rideType = parcel.readInt();
            String name = parcel.readString();
            String icon = parcel.readString();
            String description = parcel.readString();
            String passengerText = parcel.readString();
            String serviceDescriptions = parcel.readString();
            String estimatedFareRange = parcel.readString();
            Long estimatedFareInCent;
            // A 0 flag means writeToParcel saw null; any other value is followed by the long.
            if (parcel.readInt() == 0) {
                estimatedFareInCent = null;
            } else {
                estimatedFareInCent = parcel.readLong();
            }

            RentalOfferRange offer;
            if (parcel.readInt() == 0) {
                offer = null;
            } else {
                // Reads the offer's inline fields through its own creator, matching
                // offerRange.writeToParcel.
                offer = (RentalOfferRange) RentalOfferRange.CREATOR.createFromParcel(parcel);
            }

            // Stays null when the flag is 0, keeping an absent receipt distinct from an empty one.
            ArrayList<ArrayList<RideReceiptEntity>> fareReceipt = null;
            if (parcel.readInt() != 0) {
                int receiptCount = parcel.readInt();
                fareReceipt = new ArrayList<>(receiptCount);
                // Counts come from the parcel, so each loop runs exactly as many times as
                // writeToParcel wrote entries, and each inner list is sized up front from its
                // count.
                for (int index = 0; index != receiptCount; index++) {
                    int entityCount = parcel.readInt();
                    ArrayList<RideReceiptEntity> receipt = new ArrayList<>(entityCount);
                    for (int entityIndex = 0; entityIndex != entityCount; entityIndex++) {
                        receipt.add(RideReceiptEntity.CREATOR.createFromParcel(parcel));
                    }
                    fareReceipt.add(receipt);
                }
            }
            return new RentalCar(rideType, name, icon, description, passengerText, serviceDescriptions, estimatedFareRange, estimatedFareInCent, offer, fareReceipt);
        }

        @Override
        public final RentalCar[] newArray(int size) {
            return new RentalCar[size];
        }
    }
}
