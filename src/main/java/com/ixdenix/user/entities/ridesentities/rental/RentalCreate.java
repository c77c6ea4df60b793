/*
 * Holds a rental ride request in two layers: serialized fields that Gson maps to the JSON keys
 * named in SerializedName, and transient fields that carry form state such as date and time
 * strings, error flags, the chosen car and an estimation. Callers fill it through setters.
 * isComplete decides whether the required inputs are present, and hasRouteChanged checks it
 * against an earlier snapshot to tell whether route-related inputs differ. copy and copyWith build
 * new instances through the full constructor, and the masked constructor puts in defaults for
 * every parameter whose bit is set. writeToParcel and ParcelCreator move every field, transient
 * ones included, through an Android Parcel, so the two must keep the same field order.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.domain.model.user.UserMeta;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Mutable holder. equals and hashCode cover all 21 fields, the transient ones too, so a change to
 * any form field, error flag or estimation makes two instances unequal even when their JSON bodies
 * would match.
 */
public final class RentalCreate implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel. ParcelCreator must read the fields in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<RentalCreate> CREATOR = new ParcelCreator();
    /**
     * These SerializedName strings are the JSON keys Gson uses. A Java field can be renamed
     * without effect, but changing one of these strings changes the wire format.
     */
    @SerializedName("ride_type")
    private Integer rideType;
    @SerializedName("country_id")
    private Integer countryId;
    @SerializedName("estimated_pickup")
    private RentalPickup estimatedPickup;
    @SerializedName("estimated_dropoff")
    private RentalDropOff estimatedDropOff;

    /**
     * isComplete does not require these two values, and no code here derives them from the
     * pickupDate, pickupTime, returnDate or returnTime strings, so the setters must keep them in
     * step.
     */
    @SerializedName("pickup_at")
    private Long pickupAtInSec;
    @SerializedName("return_at")
    private Long returnAtInSec;
    @SerializedName("offer_amount")
    private Integer offerAmountInCent;
    @SerializedName("sid")
    private String sessionId;
    @SerializedName("user_meta")
    private UserMeta userMeta;
    @SerializedName("additional_notes")
    private String additionalNotes;

    /**
     * Gson skips transient fields by default, so these never reach the JSON body. writeToParcel
     * still writes them, and equals and hashCode still include them.
     */
    private transient RentalCar rentalCar;

    /**
     * Date and time are kept as separate strings. isComplete only requires them to be non-empty
     * and never parses them.
     */
    private transient String pickupDate;
    private transient String pickupTime;

    /**
     * When this flag is true, isComplete also requires non-empty returnDate and returnTime. When
     * it is false, isComplete ignores those two, but hasRouteChanged and equals still look at
     * them.
     */
    private transient boolean isRoundTripEnabled;
    private transient String returnDate;
    private transient String returnTime;

    /**
     * These flags and messages are only stored here. No code in this class sets them from the
     * dates, so callers must keep each flag consistent with its message.
     */
    private transient boolean hasPickupDateTimeError;
    private transient boolean hasReturnDateTimeError;

    /**
     * Both messages must stay non-null because hashCode calls hashCode on them without a guard.
     * The masked constructor defaults them to an empty string.
     */
    private transient String pickupDateTimeErrorMessage;
    private transient String returnDateTimeErrorMessage;
    /**
     * estimation is parceled and part of equals, so a new estimation makes the object unequal to a
     * snapshot that lacks one. hasRouteChanged ignores it.
     */
    private transient RentalEstimation estimation;

    /**
     * Passes mask 0x1fffff, which is 2^21 − 1 = 2097151 with bits 0 through 20 set, one bit per
     * parameter. Every argument is therefore replaced by its default: null for objects, false for
     * booleans and an empty string for the two error messages.
     */
    public RentalCreate() {
        this(null, null, null, null, null, null, null, null, null, null,
                null, null, null, false, null, null, false, false, null, null, null, 0x1fffff, null);
    }

    /**
     * Returns true unless round trip is enabled and either return value is null or empty. Example:
     * with the flag false the result is true whatever returnDate holds; with the flag true, a
     * returnDate set but an empty returnTime gives false.
     */
    private boolean hasRoundTripDates() {
        return !(isRoundTripEnabled && (returnDate == null || returnDate.length() == 0 || returnTime == null || returnTime.length() == 0));
    }

    /**
     * Bit i of mask picks where the i-th value comes from. A set bit keeps the field from
     * rentalCreate, and a clear bit takes the argument. Bits follow parameter order, from 1 for
     * rideType up to 1048576 for estimation. Example: mask 0x1fffff & ~1 = 2097150 keeps every
     * field except rideType, which comes from the rideType argument.
     */
    public static RentalCreate copyWith(
            RentalCreate rentalCreate, Integer rideType, Integer countryId, RentalPickup estimatedPickup,
            RentalDropOff estimatedDropOff, Long pickupAtInSec, Long returnAtInSec, Integer offerAmountInCent,
            String sessionId, UserMeta userMeta, String additionalNotes, RentalCar rentalCar, String pickupDate,
            String pickupTime, boolean isRoundTripEnabled, String returnDate, String returnTime,
            boolean hasPickupDateTimeError, boolean hasReturnDateTimeError, String pickupDateTimeErrorMessage,
            String returnDateTimeErrorMessage, RentalEstimation estimation, int mask, Object marker) {
        return rentalCreate.copy(
                (mask & 1) != 0 ? rentalCreate.rideType : rideType,
                (mask & 2) != 0 ? rentalCreate.countryId : countryId,
                (mask & 4) != 0 ? rentalCreate.estimatedPickup : estimatedPickup,
                (mask & 8) != 0 ? rentalCreate.estimatedDropOff : estimatedDropOff,
                (mask & 16) != 0 ? rentalCreate.pickupAtInSec : pickupAtInSec,
                (mask & 32) != 0 ? rentalCreate.returnAtInSec : returnAtInSec,
                (mask & 64) != 0 ? rentalCreate.offerAmountInCent : offerAmountInCent,
                (mask & 128) != 0 ? rentalCreate.sessionId : sessionId,
                (mask & 256) != 0 ? rentalCreate.userMeta : userMeta,
                (mask & 512) != 0 ? rentalCreate.additionalNotes : additionalNotes,
                (mask & 1024) != 0 ? rentalCreate.rentalCar : rentalCar,
                (mask & 2048) != 0 ? rentalCreate.pickupDate : pickupDate,
                (mask & 4096) != 0 ? rentalCreate.pickupTime : pickupTime,
                (mask & 8192) != 0 ? rentalCreate.isRoundTripEnabled : isRoundTripEnabled,
                (mask & 16384) != 0 ? rentalCreate.returnDate : returnDate,
                (mask & 32768) != 0 ? rentalCreate.returnTime : returnTime,
                (mask & 65536) != 0 ? rentalCreate.hasPickupDateTimeError : hasPickupDateTimeError,
                (mask & 131072) != 0 ? rentalCreate.hasReturnDateTimeError : hasReturnDateTimeError,
                (mask & 262144) != 0 ? rentalCreate.pickupDateTimeErrorMessage : pickupDateTimeErrorMessage,
                (mask & 524288) != 0 ? rentalCreate.returnDateTimeErrorMessage : returnDateTimeErrorMessage,
                (mask & 1048576) != 0 ? rentalCreate.estimation : estimation);
    }

    /**
     * Builds a new instance through the full constructor. Nested objects such as estimatedPickup,
     * userMeta, rentalCar and estimation are passed by reference, so the copy and the original
     * share them, and any change made inside a shared nested object is seen by both.
     */
    public final RentalCreate copy(Integer rideType, Integer countryId, RentalPickup estimatedPickup,
            RentalDropOff estimatedDropOff, Long pickupAtInSec, Long returnAtInSec, Integer offerAmountInCent,
            String sessionId, UserMeta userMeta, String additionalNotes, RentalCar rentalCar, String pickupDate,
            String pickupTime, boolean isRoundTripEnabled, String returnDate, String returnTime,
            boolean hasPickupDateTimeError, boolean hasReturnDateTimeError, String pickupDateTimeErrorMessage,
            String returnDateTimeErrorMessage, RentalEstimation estimation) {
        Intrinsics.j(pickupDateTimeErrorMessage, "pickupDateTimeErrorMessage");
        Intrinsics.j(returnDateTimeErrorMessage, "returnDateTimeErrorMessage");
        return new RentalCreate(rideType, countryId, estimatedPickup, estimatedDropOff, pickupAtInSec, returnAtInSec,
                offerAmountInCent, sessionId, userMeta, additionalNotes, rentalCar, pickupDate, pickupTime,
                isRoundTripEnabled, returnDate, returnTime, hasPickupDateTimeError, hasReturnDateTimeError,
                pickupDateTimeErrorMessage, returnDateTimeErrorMessage, estimation);
    }

    public final String getAdditionalNotes() {
        return additionalNotes;
    }

    public final RentalDropOff getEstimatedDropOff() {
        return estimatedDropOff;
    }

    public final RentalPickup getEstimatedPickup() {
        return estimatedPickup;
    }

    public final boolean getHasPickupDateTimeError() {
        return hasPickupDateTimeError;
    }

    public final boolean getHasReturnDateTimeError() {
        return hasReturnDateTimeError;
    }

    public final Integer getOfferAmountInCent() {
        return offerAmountInCent;
    }

    public final Long getPickupAtInSec() {
        return pickupAtInSec;
    }

    public final String getPickupDate() {
        return pickupDate;
    }

    public final String getPickupDateTimeErrorMessage() {
        return pickupDateTimeErrorMessage;
    }

    public final String getPickupTime() {
        return pickupTime;
    }

    public final RentalCar getRentalCar() {
        return rentalCar;
    }

    public final Long getReturnAtInSec() {
        return returnAtInSec;
    }

    public final String getReturnDate() {
        return returnDate;
    }

    public final String getReturnDateTimeErrorMessage() {
        return returnDateTimeErrorMessage;
    }

    public final String getReturnTime() {
        return returnTime;
    }

    public final Integer getRideType() {
        return rideType;
    }

    /**
     * Checks in this order: rideType present, pickup address non-empty, drop-off address
     * non-empty, pickupDate and pickupTime non-empty, then hasRoundTripDates. It returns false at
     * the first failure. countryId, pickupAtInSec, returnAtInSec, the offer amount, sessionId and
     * rentalCar are never consulted.
     */
    public final boolean isComplete() {
        CharSequence address;
        CharSequence address2;
        Integer rideType = this.rideType;
        if (rideType == null) {
            return false;
        }
        RentalPickup rentalPickup = estimatedPickup;
        if (rentalPickup == null) {
            address2 = null;
        } else {
            address2 = rentalPickup.getAddress();
        }
        // A null pickup and an empty pickup address are treated alike, and either one makes the
        // request incomplete. The drop-off check below follows the same rule.
        if (address2 == null || address2.length() == 0) {
            return false;
        }
        RentalDropOff rentalDropOff = estimatedDropOff;
        if (rentalDropOff == null) {
            address = null;
        } else {
            address = rentalDropOff.getAddress();
        }
        if (address == null || address.length() == 0) {
            return false;
        }
        // The nested branches reduce to: pickupDate non-empty, pickupTime non-empty and the
        // round-trip dates satisfied. Every other path falls through to false.
        String pickupDate = this.pickupDate;
        if (pickupDate != null) {
            if (!(pickupDate.length() == 0)) {
                String pickupTime = this.pickupTime;
                if (pickupTime != null) {
                    if (!(pickupTime.length() == 0) && hasRoundTripDates()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public final boolean isRoundTripEnabled() {
        return isRoundTripEnabled;
    }

    /**
     * Returns false when the argument is null. Otherwise it returns true as soon as one check
     * fails, in this order: ride type and the four date and time strings, pickup latitude, pickup
     * longitude, drop-off latitude, drop-off longitude with the round-trip flag, drop-off address,
     * then pickup address. Offer amount, notes, car, country, session, error state and estimation
     * are not checked, so changing only those reports no change.
     */
    public final boolean hasRouteChanged(RentalCreate rentalCreate) {
        String otherPickupAddress = null;
        if (rentalCreate != null) {
            if (!Intrinsics.e(rideType, rentalCreate.rideType) || !Intrinsics.e(pickupDate, rentalCreate.pickupDate) || !Intrinsics.e(pickupTime, rentalCreate.pickupTime) || !Intrinsics.e(returnDate, rentalCreate.returnDate) || !Intrinsics.e(returnTime, rentalCreate.returnTime)) {
                return true;
            }
            RentalPickup rentalPickup = estimatedPickup;
            // The pickup latitude is boxed with Double.valueOf, so a missing pickup on either side
            // gives null instead of throwing. The drop-off getters below are used without boxing.
            Double pickupLat = rentalPickup == null ? null : Double.valueOf(rentalPickup.getLat());
            RentalPickup rentalPickup2 = rentalCreate.estimatedPickup;
            if (!Intrinsics.c(pickupLat, rentalPickup2 == null ? null : Double.valueOf(rentalPickup2.getLat()))) {
                return true;
            }
            RentalPickup rentalPickup3 = estimatedPickup;
            Double pickupLng = rentalPickup3 == null ? null : Double.valueOf(rentalPickup3.getLng());
            RentalPickup rentalPickup4 = rentalCreate.estimatedPickup;
            if (!Intrinsics.c(pickupLng, rentalPickup4 == null ? null : Double.valueOf(rentalPickup4.getLng()))) {
                return true;
            }
            RentalDropOff rentalDropOff = estimatedDropOff;
            Double dropOffLat = rentalDropOff == null ? null : rentalDropOff.getLat();
            RentalDropOff rentalDropOff2 = rentalCreate.estimatedDropOff;
            if (!Intrinsics.c(dropOffLat, rentalDropOff2 == null ? null : rentalDropOff2.getLat())) {
                return true;
            }
            RentalDropOff rentalDropOff3 = estimatedDropOff;
            Double dropOffLng = rentalDropOff3 == null ? null : rentalDropOff3.getLng();
            RentalDropOff rentalDropOff4 = rentalCreate.estimatedDropOff;
            // The round-trip flag shares this condition, so toggling it alone counts as a route
            // change even when no coordinate or address moves.
            if (!Intrinsics.c(dropOffLng, rentalDropOff4 == null ? null : rentalDropOff4.getLng()) || isRoundTripEnabled != rentalCreate.isRoundTripEnabled) {
                return true;
            }
            RentalDropOff rentalDropOff5 = estimatedDropOff;
            String address = rentalDropOff5 == null ? null : rentalDropOff5.getAddress();
            RentalDropOff rentalDropOff6 = rentalCreate.estimatedDropOff;
            if (!Intrinsics.e(address, rentalDropOff6 == null ? null : rentalDropOff6.getAddress())) {
                return true;
            }
            // The pickup address is checked last. otherPickupAddress stays null when the other
            // object has no pickup.
            RentalPickup rentalPickup5 = estimatedPickup;
            String address2 = rentalPickup5 == null ? null : rentalPickup5.getAddress();
            RentalPickup rentalPickup6 = rentalCreate.estimatedPickup;
            if (rentalPickup6 != null) {
                otherPickupAddress = rentalPickup6.getAddress();
            }
            if (!Intrinsics.e(address2, otherPickupAddress)) {
                return true;
            }
        }
        return false;
    }

    public final void setAdditionalNotes(String additionalNotes) {
        this.additionalNotes = additionalNotes;
    }

    public final void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public final void setEstimatedDropOff(RentalDropOff rentalDropOff) {
        estimatedDropOff = rentalDropOff;
    }

    public final void setEstimatedPickup(RentalPickup rentalPickup) {
        estimatedPickup = rentalPickup;
    }

    public final void setEstimation(RentalEstimation rentalEstimation) {
        estimation = rentalEstimation;
    }

    public final void setHasPickupDateTimeError(boolean hasPickupDateTimeError) {
        this.hasPickupDateTimeError = hasPickupDateTimeError;
    }

    public final void setHasReturnDateTimeError(boolean hasReturnDateTimeError) {
        this.hasReturnDateTimeError = hasReturnDateTimeError;
    }

    public final void setOfferAmountInCent(Integer offerAmountInCent) {
        this.offerAmountInCent = offerAmountInCent;
    }

    public final void setPickupAtInSec(Long pickupAtInSec) {
        this.pickupAtInSec = pickupAtInSec;
    }

    public final void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    /**
     * This setter and the return-message setter should be given an empty string rather than null
     * to clear a message, because hashCode later uses the value without a null guard.
     */
    public final void setPickupDateTimeErrorMessage(String pickupDateTimeErrorMessage) {
        Intrinsics.j(pickupDateTimeErrorMessage, "<set-?>");
        this.pickupDateTimeErrorMessage = pickupDateTimeErrorMessage;
    }

    public final void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public final void setRentalCar(RentalCar rentalCar) {
        this.rentalCar = rentalCar;
    }

    public final void setReturnAtInSec(Long returnAtInSec) {
        this.returnAtInSec = returnAtInSec;
    }

    public final void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public final void setReturnDateTimeErrorMessage(String returnDateTimeErrorMessage) {
        Intrinsics.j(returnDateTimeErrorMessage, "<set-?>");
        this.returnDateTimeErrorMessage = returnDateTimeErrorMessage;
    }

    public final void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public final void setRideType(Integer rideType) {
        this.rideType = rideType;
    }

    /**
     * This changes which rules isComplete applies to returnDate and returnTime. It does not clear
     * the stored return values, which still affect hasRouteChanged and equals.
     */
    public final void setRoundTripEnabled(boolean roundTripEnabled) {
        isRoundTripEnabled = roundTripEnabled;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setUserMeta(UserMeta userMeta) {
        this.userMeta = userMeta;
    }

    /**
     * Stores every argument as given, with no copying. It is the only constructor that assigns
     * fields, and copy, the masked constructor and ParcelCreator all end up here.
     */
    public RentalCreate(Integer rideType, Integer countryId, RentalPickup estimatedPickup, RentalDropOff estimatedDropOff, Long pickupAtInSec, Long returnAtInSec, Integer offerAmountInCent, String sessionId, UserMeta userMeta, String additionalNotes, RentalCar rentalCar, String pickupDate, String pickupTime, boolean isRoundTripEnabled, String returnDate, String returnTime, boolean hasPickupDateTimeError, boolean hasReturnDateTimeError, String pickupDateTimeErrorMessage, String returnDateTimeErrorMessage, RentalEstimation estimation) {
        Intrinsics.j(pickupDateTimeErrorMessage, "pickupDateTimeErrorMessage");
        Intrinsics.j(returnDateTimeErrorMessage, "returnDateTimeErrorMessage");
        this.rideType = rideType;
        this.countryId = countryId;
        this.estimatedPickup = estimatedPickup;
        this.estimatedDropOff = estimatedDropOff;
        this.pickupAtInSec = pickupAtInSec;
        this.returnAtInSec = returnAtInSec;
        this.offerAmountInCent = offerAmountInCent;
        this.sessionId = sessionId;
        this.userMeta = userMeta;
        this.additionalNotes = additionalNotes;
        this.rentalCar = rentalCar;
        this.pickupDate = pickupDate;
        this.pickupTime = pickupTime;
        this.isRoundTripEnabled = isRoundTripEnabled;
        this.returnDate = returnDate;
        this.returnTime = returnTime;
        this.hasPickupDateTimeError = hasPickupDateTimeError;
        this.hasReturnDateTimeError = hasReturnDateTimeError;
        this.pickupDateTimeErrorMessage = pickupDateTimeErrorMessage;
        this.returnDateTimeErrorMessage = returnDateTimeErrorMessage;
        this.estimation = estimation;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default before delegating.
     * Example: mask 0x1fffff ignores every argument, while mask 1 resets only rideType to null and
     * keeps the rest as passed.
     */
    public RentalCreate(Integer rideType, Integer countryId, RentalPickup estimatedPickup, RentalDropOff estimatedDropOff, Long pickupAtInSec, Long returnAtInSec, Integer offerAmountInCent, String sessionId, UserMeta userMeta, String additionalNotes, RentalCar rentalCar, String pickupDate, String pickupTime, boolean isRoundTripEnabled, String returnDate, String returnTime, boolean hasPickupDateTimeError, boolean hasReturnDateTimeError, String pickupDateTimeErrorMessage, String returnDateTimeErrorMessage, RentalEstimation estimation, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : rideType, (mask & 2) != 0 ? null : countryId, (mask & 4) != 0 ? null : estimatedPickup, (mask & 8) != 0 ? null : estimatedDropOff, (mask & 16) != 0 ? null : pickupAtInSec, (mask & 32) != 0 ? null : returnAtInSec, (mask & 64) != 0 ? null : offerAmountInCent, (mask & 128) != 0 ? null : sessionId, (mask & 256) != 0 ? null : userMeta, (mask & 512) != 0 ? null : additionalNotes, (mask & 1024) != 0 ? null : rentalCar, (mask & 2048) != 0 ? null : pickupDate, (mask & 4096) != 0 ? null : pickupTime, (mask & 8192) != 0 ? false : isRoundTripEnabled, (mask & 16384) != 0 ? null : returnDate, (mask & 32768) != 0 ? null : returnTime, (mask & 65536) != 0 ? false : hasPickupDateTimeError, (mask & 131072) != 0 ? false : hasReturnDateTimeError, (mask & 262144) != 0 ? "" : pickupDateTimeErrorMessage, (mask & 524288) != 0 ? "" : returnDateTimeErrorMessage, (mask & 1048576) != 0 ? null : estimation);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks all 21 fields, the three booleans with ==. Any difference in the transient form
     * fields makes two instances unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalCreate)) {
            return false;
        }
        RentalCreate rentalCreate = (RentalCreate) obj;
        return Intrinsics.e(rideType, rentalCreate.rideType) && Intrinsics.e(countryId, rentalCreate.countryId) && Intrinsics.e(estimatedPickup, rentalCreate.estimatedPickup) && Intrinsics.e(estimatedDropOff, rentalCreate.estimatedDropOff) && Intrinsics.e(pickupAtInSec, rentalCreate.pickupAtInSec) && Intrinsics.e(returnAtInSec, rentalCreate.returnAtInSec) && Intrinsics.e(offerAmountInCent, rentalCreate.offerAmountInCent) && Intrinsics.e(sessionId, rentalCreate.sessionId) && Intrinsics.e(userMeta, rentalCreate.userMeta) && Intrinsics.e(additionalNotes, rentalCreate.additionalNotes) && Intrinsics.e(rentalCar, rentalCreate.rentalCar) && Intrinsics.e(pickupDate, rentalCreate.pickupDate) && Intrinsics.e(pickupTime, rentalCreate.pickupTime) && isRoundTripEnabled == rentalCreate.isRoundTripEnabled && Intrinsics.e(returnDate, rentalCreate.returnDate) && Intrinsics.e(returnTime, rentalCreate.returnTime) && hasPickupDateTimeError == rentalCreate.hasPickupDateTimeError && hasReturnDateTimeError == rentalCreate.hasReturnDateTimeError && Intrinsics.e(pickupDateTimeErrorMessage, rentalCreate.pickupDateTimeErrorMessage) && Intrinsics.e(returnDateTimeErrorMessage, rentalCreate.returnDateTimeErrorMessage) && Intrinsics.e(estimation, rentalCreate.estimation);
    }

    /**
     * Uses the usual multiply-by-31 polynomial over the same 21 fields that equals checks, with
     * null fields adding 0, so equal objects get equal hashes. The booleans go through
     * Boolean.hashCode, which gives 1231 for true and 1237 for false.
     */
    @Override
    public int hashCode() {
        Integer rideType = this.rideType;
        int hashCode = (rideType == null ? 0 : rideType.hashCode()) * 31;
        Integer countryId = this.countryId;
        int hashCode2 = (hashCode + (countryId == null ? 0 : countryId.hashCode())) * 31;
        RentalPickup rentalPickup = estimatedPickup;
        int hashCode3 = (hashCode2 + (rentalPickup == null ? 0 : rentalPickup.hashCode())) * 31;
        RentalDropOff rentalDropOff = estimatedDropOff;
        int hashCode4 = (hashCode3 + (rentalDropOff == null ? 0 : rentalDropOff.hashCode())) * 31;
        Long pickupAtInSec = this.pickupAtInSec;
        int hashCode5 = (hashCode4 + (pickupAtInSec == null ? 0 : pickupAtInSec.hashCode())) * 31;
        Long returnAtInSec = this.returnAtInSec;
        int hashCode6 = (hashCode5 + (returnAtInSec == null ? 0 : returnAtInSec.hashCode())) * 31;
        Integer offerAmountInCent = this.offerAmountInCent;
        int hashCode7 = (hashCode6 + (offerAmountInCent == null ? 0 : offerAmountInCent.hashCode())) * 31;
        String sessionId = this.sessionId;
        int hashCode8 = (hashCode7 + (sessionId == null ? 0 : sessionId.hashCode())) * 31;
        UserMeta userMeta = this.userMeta;
        int hashCode9 = (hashCode8 + (userMeta == null ? 0 : userMeta.hashCode())) * 31;
        String additionalNotes = this.additionalNotes;
        int hashCode10 = (hashCode9 + (additionalNotes == null ? 0 : additionalNotes.hashCode())) * 31;
        RentalCar rentalCar = this.rentalCar;
        int hashCode11 = (hashCode10 + (rentalCar == null ? 0 : rentalCar.hashCode())) * 31;
        String pickupDate = this.pickupDate;
        int hashCode12 = (hashCode11 + (pickupDate == null ? 0 : pickupDate.hashCode())) * 31;
        String pickupTime = this.pickupTime;
        int hashCode13 = (((hashCode12 + (pickupTime == null ? 0 : pickupTime.hashCode())) * 31) + Boolean.hashCode(isRoundTripEnabled)) * 31;
        String returnDate = this.returnDate;
        int hashCode14 = (hashCode13 + (returnDate == null ? 0 : returnDate.hashCode())) * 31;
        String returnTime = this.returnTime;
        // Both error messages are hashed without a null guard, which is why they must never be
        // null.
        int hashCode15 = (((((((((hashCode14 + (returnTime == null ? 0 : returnTime.hashCode())) * 31) + Boolean.hashCode(hasPickupDateTimeError)) * 31) + Boolean.hashCode(hasReturnDateTimeError)) * 31) + pickupDateTimeErrorMessage.hashCode()) * 31) + returnDateTimeErrorMessage.hashCode()) * 31;
        RentalEstimation rentalEstimation = estimation;
        return hashCode15 + (rentalEstimation != null ? rentalEstimation.hashCode() : 0);
    }

    /**
     * Prints sessionId under the label sid to match its JSON key, and includes the transient
     * fields.
     */
    @Override
    public String toString() {
        return "RentalCreate(rideType=" + rideType + ", countryId=" + countryId + ", estimatedPickup=" + estimatedPickup + ", estimatedDropOff=" + estimatedDropOff + ", pickupAtInSec=" + pickupAtInSec + ", returnAtInSec=" + returnAtInSec + ", offerAmountInCent=" + offerAmountInCent + ", sid=" + sessionId + ", userMeta=" + userMeta + ", additionalNotes=" + additionalNotes + ", rentalCar=" + rentalCar + ", pickupDate=" + pickupDate + ", pickupTime=" + pickupTime + ", isRoundTripEnabled=" + isRoundTripEnabled + ", returnDate=" + returnDate + ", returnTime=" + returnTime + ", hasPickupDateTimeError=" + hasPickupDateTimeError + ", hasReturnDateTimeError=" + hasReturnDateTimeError + ", pickupDateTimeErrorMessage=" + pickupDateTimeErrorMessage + ", returnDateTimeErrorMessage=" + returnDateTimeErrorMessage + ", estimation=" + estimation + ')';
    }

    /**
     * Each nullable Integer, Long or Parcelable field is written as a presence int, 0 for absent
     * and 1 for present, followed by its value only when it is present. Example: a null rideType
     * writes just 0, and a rideType of 2 writes 1 then 2. Adding or reordering a field here needs
     * the same change in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.j(parcel, "out");
        Integer rideType = this.rideType;
        if (rideType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(rideType.intValue());
        }
        Integer countryId = this.countryId;
        if (countryId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(countryId.intValue());
        }
        RentalPickup rentalPickup = estimatedPickup;
        if (rentalPickup == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            rentalPickup.writeToParcel(parcel, flags);
        }
        RentalDropOff rentalDropOff = estimatedDropOff;
        if (rentalDropOff == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            rentalDropOff.writeToParcel(parcel, flags);
        }
        Long pickupAtInSec = this.pickupAtInSec;
        if (pickupAtInSec == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(pickupAtInSec.longValue());
        }
        Long returnAtInSec = this.returnAtInSec;
        if (returnAtInSec == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(returnAtInSec.longValue());
        }
        Integer offerAmountInCent = this.offerAmountInCent;
        if (offerAmountInCent == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(offerAmountInCent.intValue());
        }
        // Strings carry no presence flag because Parcel.writeString and readString handle null
        // themselves.
        parcel.writeString(sessionId);
        UserMeta userMeta = this.userMeta;
        if (userMeta == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            userMeta.writeToParcel(parcel, flags);
        }
        parcel.writeString(additionalNotes);
        RentalCar rentalCar = this.rentalCar;
        if (rentalCar == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            rentalCar.writeToParcel(parcel, flags);
        }
        parcel.writeString(pickupDate);
        parcel.writeString(pickupTime);
        // The three booleans are written as 1 or 0 with no presence flag, since a primitive
        // boolean cannot be null.
        parcel.writeInt(isRoundTripEnabled ? 1 : 0);
        parcel.writeString(returnDate);
        parcel.writeString(returnTime);
        parcel.writeInt(hasPickupDateTimeError ? 1 : 0);
        parcel.writeInt(hasReturnDateTimeError ? 1 : 0);
        parcel.writeString(pickupDateTimeErrorMessage);
        parcel.writeString(returnDateTimeErrorMessage);
        // estimation is the last field, so the absent case can return right after writing its
        // flag.
        RentalEstimation rentalEstimation = estimation;
        if (rentalEstimation == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        rentalEstimation.writeToParcel(parcel, flags);
    }

    /**
     * Rebuilds an instance from the layout that writeToParcel produces.
     */
    public static final class ParcelCreator implements Parcelable.Creator<RentalCreate> {
        @Override
        public final RentalCreate createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            // Java evaluates constructor arguments left to right, so the reads happen in the same
            // order as the writes. Each presence int is read first, and the value is read only
            // when that int is nonzero. Any mismatch in order would shift every later read and
            // corrupt the remaining fields.
            return new RentalCreate(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : RentalPickup.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : RentalDropOff.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : UserMeta.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readInt() == 0 ? null : RentalCar.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : RentalEstimation.CREATOR.createFromParcel(parcel));
        }

        /**
         * Array factory required by Parcelable.Creator. Its elements start as null.
         */
        @Override
        public final RentalCreate[] newArray(int size) {
            return new RentalCreate[size];
        }
    }
}
