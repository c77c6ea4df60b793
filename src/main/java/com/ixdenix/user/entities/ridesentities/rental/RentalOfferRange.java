/*
 * Describes a fare band, minFare to maxFare, with an optional list of recommended fares, read from
 * JSON and carried across Parcels. The layout is min, max, a presence flag and then, only if the
 * list exists, its size and each fare as an int. createFromParcel mirrors this step by step. A
 * null list and an empty list stay distinct through the round trip: null is the flag 0 alone, and
 * empty is the flag 1 followed by a size of 0. The constructor does not check the band, so nothing
 * here requires minFare to be at most maxFare.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RentalOfferRange implements Parcelable {
    @SerializedName("recommended_fares")
    private final ArrayList<Integer> recommendedFares;
    @SerializedName("min_fare")
    private final int minFare;
    @SerializedName("max_fare")
    private final int maxFare;
    public static final Parcelable.Creator<RentalOfferRange> CREATOR = new RentalOfferRangeCreator();

    public static final class RentalOfferRangeCreator implements Parcelable.Creator<RentalOfferRange> {
        @Override // android.os.Parcelable.Creator
        public RentalOfferRange createFromParcel(Parcel parcel) {
            // Left unassigned here so that each branch below sets it exactly once.
            ArrayList recommendedFares;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int minFare = parcel.readInt();
            int maxFare = parcel.readInt();
            // Flag 0 means no list was written, so no size follows.
            if (parcel.readInt() == 0) {
                recommendedFares = null;
            } else {
                // Example: after min and max, the ints 1, 3, 100, 150, 200 give the list [100,
                // 150, 200].
                int count = parcel.readInt();
                recommendedFares = new ArrayList(count);
                int i = 0;
                while (i != count) {
                    recommendedFares.add(Integer.valueOf(parcel.readInt()));
                    i++;
                }
            }
            return new RentalOfferRange(minFare, maxFare, recommendedFares);
        }

        @Override // android.os.Parcelable.Creator
        public RentalOfferRange[] newArray(int i) {
            return new RentalOfferRange[i];
        }
    }

    public RentalOfferRange(int minFare, int maxFare, ArrayList<Integer> recommendedFares) {
        this.minFare = minFare;
        this.maxFare = maxFare;
        this.recommendedFares = recommendedFares;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final int getMaxFare() {
        return this.maxFare;
    }

    public final int getMinFare() {
        return this.minFare;
    }

    public final ArrayList<Integer> getRecommendedFares() {
        return this.recommendedFares;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.minFare);
        out.writeInt(this.maxFare);
        ArrayList<Integer> recommendedFares = this.recommendedFares;
        if (recommendedFares == null) {
            out.writeInt(0);
            // Nothing is written after a null list, so any field added after this point would also
            // need writing on this path to keep the reader aligned.
            return;
        }
        out.writeInt(1);
        out.writeInt(recommendedFares.size());
        for (Integer fare : recommendedFares) {
            // Each element is unboxed before it is written, so a null element would throw here.
            out.writeInt(fare.intValue());
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalOfferRange)) {
            return false;
        }
        RentalOfferRange rentalOfferRange = (RentalOfferRange) obj;
        // The lists are compared pairwise in order, and a null list equals only another null list.
        return this.minFare == rentalOfferRange.minFare && this.maxFare == rentalOfferRange.maxFare && Intrinsics.areEqual(this.recommendedFares, rentalOfferRange.recommendedFares);
    }

    public int hashCode() {
        int result = ((this.minFare * 31) + this.maxFare) * 31;
        ArrayList<Integer> recommendedFares = this.recommendedFares;
        // A null list adds 0 but an empty ArrayList hashes to 1, so the two cases also differ
        // here.
        return result + (recommendedFares == null ? 0 : recommendedFares.hashCode());
    }

    public String toString() {
        int minFare = this.minFare;
        int maxFare = this.maxFare;
        ArrayList<Integer> recommendedFares = this.recommendedFares;
        return "RentalOfferRange(minFareInCent=" + minFare + ", maxFareInCent=" + maxFare + ", recommendedFares=" + recommendedFares + ")";
    }
}
