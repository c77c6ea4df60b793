/*
 * Models one active parcel-delivery order, filled from JSON through the Gson key names on its
 * fields and passed between Android components as a Parcelable. Apart from plain getters, a few
 * methods derive values. The countdown helpers turn the second-count strings serverTime, createdAt
 * and parcelTimeout into milliseconds. The payment checks turn nullable Integer flags and the
 * willPay string into booleans. writeToParcel and ParcelCreator.createFromParcel share one fixed
 * field order, with 0/1 presence markers in front of nullable objects, boxed numbers and lists, so
 * a change to one side needs the same change on the other.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.entities.pay.AutoPay;
import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity;
import com.ixdenix.user.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Instances are immutable from outside: every field is final and set only by the constructor, and
 * the class offers getters but no setters. To change an order's state, build a new instance from a
 * fresh server response.
 */
public final class ActiveParcelInfo implements Parcelable {

    /**
     * Android unmarshals a Parcelable through its public static CREATOR field, so this must stay
     * public, static and named exactly CREATOR. ParcelCreator reads the stream back in the order
     * writeToParcel produces it.
     */
    public static final Creator<ActiveParcelInfo> CREATOR = new ParcelCreator();

    /**
     * Each SerializedName value is the JSON key Gson reads for that field, so renaming a Java
     * field is harmless but changing the annotation string breaks parsing of server responses.
     */
    @com.google.gson.annotations.SerializedName("order_id")
    private final String orderId;

    @com.google.gson.annotations.SerializedName("hashed_id")
    private final String hashedId;

    @com.google.gson.annotations.SerializedName("pickup_address_text")
    private final String pickupAddressText;

    @com.google.gson.annotations.SerializedName("estimated_pickup_address_latitude")
    private final double estimatedPickupAddressLatitude;

    @com.google.gson.annotations.SerializedName("estimated_pickup_address_longitude")
    private final double estimatedPickupAddressLongitude;

    @com.google.gson.annotations.SerializedName("estimated_receiver_address_latitude")
    private final double estimatedReceiverAddressLatitude;

    @com.google.gson.annotations.SerializedName("estimated_receiver_address_longitude")
    private final double estimatedReceiverAddressLongitude;

    @com.google.gson.annotations.SerializedName("receiver_name")
    private final String receiverName;

    @com.google.gson.annotations.SerializedName("receiver_phone_number")
    private final String receiverPhoneNumber;

    @com.google.gson.annotations.SerializedName("receiver_address_text")
    private final String receiverAddressText;

    @com.google.gson.annotations.SerializedName("detailed_address")
    private final String detailedAddress;

    @com.google.gson.annotations.SerializedName("parcel_status")
    private final String parcelStatus;

    @com.google.gson.annotations.SerializedName("charge")
    private final String charge;

    /**
     * Kept as a raw int, not a boolean. equals, hashCode and writeToParcel treat it as a plain
     * number, and nothing in this class interprets its values.
     */
    @com.google.gson.annotations.SerializedName("is_promo_applied")
    private final int isPromoApplied;

    /**
     * Parsed with Long.parseLong and multiplied by 1000 in getElapsedMillis, so it must hold a
     * whole number of seconds as decimal digits. Text like "12:30" would throw
     * NumberFormatException there.
     */
    @com.google.gson.annotations.SerializedName("created_at")
    private final String createdAt;

    /**
     * Paired with createdAt to measure how long the order has been open. It is read as seconds,
     * like createdAt, so both must come from the same clock and unit.
     */
    @com.google.gson.annotations.SerializedName("server_time")
    private final String serverTime;

    @com.google.gson.annotations.SerializedName("waiting_time")
    private final String waitingTime;

    /**
     * Order timeout in seconds as a decimal string. When it is null, getTimeoutMillis uses its
     * fixed default instead of parsing.
     */
    @com.google.gson.annotations.SerializedName("parcel_timeout")
    private final String parcelTimeout;

    @com.google.gson.annotations.SerializedName("breakdown")
    private final ParcelBreakdown parcelBreakdown;

    @com.google.gson.annotations.SerializedName("sender")
    private final Sender sender;

    @com.google.gson.annotations.SerializedName("rider")
    private final ParcelRider parcelRider;

    @com.google.gson.annotations.SerializedName("category_v2")
    private final Category category;

    @com.google.gson.annotations.SerializedName("accepted_at")
    private final String acceptedAt;

    @com.google.gson.annotations.SerializedName("picked_at")
    private final String pickedAt;

    @com.google.gson.annotations.SerializedName("started_at")
    private final String startedAt;

    @com.google.gson.annotations.SerializedName("completed_at")
    private final String completedAt;

    /**
     * May arrive null or empty. Read it through getCurrencySymbol, which substitutes the app-wide
     * symbol, instead of reading this field directly.
     */
    @com.google.gson.annotations.SerializedName("currency_symbol")
    private final String currencySymbol;

    @com.google.gson.annotations.SerializedName("rating_to_rider")
    private final String ratingToRider;

    @com.google.gson.annotations.SerializedName("is_review_requested")
    private final boolean isReviewRequested;

    /**
     * Server flag where only the value 1 counts as paid in isPaid. Null, 0 or any other number all
     * read as not paid.
     */
    @com.google.gson.annotations.SerializedName("is_paid")
    private final Integer isPaid;

    /**
     * Same encoding as isPaid: isPaymentProcessing returns true only for the value 1.
     */
    @com.google.gson.annotations.SerializedName("payment_processing")
    private final Integer paymentProcessing;

    /**
     * Compared against the literal "sender" by isSenderPaying and isReceiverPaying, which test it
     * in different ways.
     */
    @com.google.gson.annotations.SerializedName("will_pay")
    private final String willPay;

    /**
     * Only consulted by isRetryPending, where a null value is treated as zero retries.
     */
    @com.google.gson.annotations.SerializedName("retry_count")
    private final Integer retryCount;

    @com.google.gson.annotations.SerializedName("current_location")
    private final DeliveryManLocation deliveryManLocation;

    @com.google.gson.annotations.SerializedName("ownership_type")
    private final String ownershipType;

    @com.google.gson.annotations.SerializedName("disclaimer")
    private final Disclaimer disclaimer;

    /**
     * Nullable list. In the parcel it is written as a presence marker, then a size, then the
     * element records.
     */
    @com.google.gson.annotations.SerializedName("payment_type_discount")
    private final ArrayList<ParcelPaymentDiscount> paymentTypeDiscounts;

    @com.google.gson.annotations.SerializedName("item_price")
    private final String itemPrice;

    @com.google.gson.annotations.SerializedName("country_id")
    private final int countryId;

    /**
     * Delay in seconds. getActiveOrderFetchDelayMillis converts it to milliseconds and maps null
     * to 0.
     */
    @com.google.gson.annotations.SerializedName("active_order_fetch_delay")
    private final Integer activeOrderFetchDelay;

    @com.google.gson.annotations.SerializedName("auto_pay")
    private final AutoPay autoPay;

    /**
     * The one nested object with no presence marker in the parcel stream. writeToParcel calls its
     * writeToParcel unconditionally and the creator reads it unconditionally, so it must be
     * non-null.
     */
    @com.google.gson.annotations.SerializedName("payment_info")
    private final ParcelPaymentInfo paymentInfo;

    @com.google.gson.annotations.SerializedName("city_id")
    private final int cityId;

    /**
     * A list of receipt groups, where each inner list is one group of receipt entries. The parcel
     * keeps the grouping by writing a size for the outer list and then a size before each inner
     * list.
     */
    @com.google.gson.annotations.SerializedName("fare_receipt")
    private final ArrayList<ArrayList<RideReceiptEntity>> fareReceipt;

    /**
     * Takes every field in declaration order, and ParcelCreator calls it with the values read back
     * from a Parcel. Lists and nested objects are stored as given, not copied, so the caller must
     * not go on changing a list it passed in.
     */
    public ActiveParcelInfo(
        final String orderId,
        final String hashedId,
        final String pickupAddressText,
        final double estimatedPickupAddressLatitude,
        final double estimatedPickupAddressLongitude,
        final double estimatedReceiverAddressLatitude,
        final double estimatedReceiverAddressLongitude,
        final String receiverName,
        final String receiverPhoneNumber,
        final String receiverAddressText,
        final String detailedAddress,
        final String parcelStatus,
        final String charge,
        final int isPromoApplied,
        final String createdAt,
        final String serverTime,
        final String waitingTime,
        final String parcelTimeout,
        final ParcelBreakdown parcelBreakdown,
        final Sender sender,
        final ParcelRider parcelRider,
        final Category category,
        final String acceptedAt,
        final String pickedAt,
        final String startedAt,
        final String completedAt,
        final String currencySymbol,
        final String ratingToRider,
        final boolean isReviewRequested,
        final Integer isPaid,
        final Integer paymentProcessing,
        final String willPay,
        final Integer retryCount,
        final DeliveryManLocation deliveryManLocation,
        final String ownershipType,
        final Disclaimer disclaimer,
        final ArrayList<ParcelPaymentDiscount> paymentTypeDiscounts,
        final String itemPrice,
        final int countryId,
        final Integer activeOrderFetchDelay,
        final AutoPay autoPay,
        final ParcelPaymentInfo paymentInfo,
        final int cityId,
        final ArrayList<ArrayList<RideReceiptEntity>> fareReceipt
    ) {
        // orderId, hashedId, receiverName, receiverPhoneNumber, createdAt and paymentInfo are the
        // six arguments checked here. hashCode dereferences all six without a null guard, and
        // writeToParcel does the same for paymentInfo.
        Intrinsics.j(orderId, "orderId");
        Intrinsics.j(hashedId, "hashedId");
        Intrinsics.j(receiverName, "receiverName");
        Intrinsics.j(receiverPhoneNumber, "receiverPhoneNumber");
        Intrinsics.j(createdAt, "createdAt");
        Intrinsics.j(paymentInfo, "paymentInfo");
        this.orderId = orderId;
        this.hashedId = hashedId;
        this.pickupAddressText = pickupAddressText;
        this.estimatedPickupAddressLatitude = estimatedPickupAddressLatitude;
        this.estimatedPickupAddressLongitude = estimatedPickupAddressLongitude;
        this.estimatedReceiverAddressLatitude = estimatedReceiverAddressLatitude;
        this.estimatedReceiverAddressLongitude = estimatedReceiverAddressLongitude;
        this.receiverName = receiverName;
        this.receiverPhoneNumber = receiverPhoneNumber;
        this.receiverAddressText = receiverAddressText;
        this.detailedAddress = detailedAddress;
        this.parcelStatus = parcelStatus;
        this.charge = charge;
        this.isPromoApplied = isPromoApplied;
        this.createdAt = createdAt;
        this.serverTime = serverTime;
        this.waitingTime = waitingTime;
        this.parcelTimeout = parcelTimeout;
        this.parcelBreakdown = parcelBreakdown;
        this.sender = sender;
        this.parcelRider = parcelRider;
        this.category = category;
        this.acceptedAt = acceptedAt;
        this.pickedAt = pickedAt;
        this.startedAt = startedAt;
        this.completedAt = completedAt;
        this.currencySymbol = currencySymbol;
        this.ratingToRider = ratingToRider;
        this.isReviewRequested = isReviewRequested;
        this.isPaid = isPaid;
        this.paymentProcessing = paymentProcessing;
        this.willPay = willPay;
        this.retryCount = retryCount;
        this.deliveryManLocation = deliveryManLocation;
        this.ownershipType = ownershipType;
        this.disclaimer = disclaimer;
        this.paymentTypeDiscounts = paymentTypeDiscounts;
        this.itemPrice = itemPrice;
        this.countryId = countryId;
        this.activeOrderFetchDelay = activeOrderFetchDelay;
        this.autoPay = autoPay;
        this.paymentInfo = paymentInfo;
        this.cityId = cityId;
        this.fareReceipt = fareReceipt;
    }

    // ===== Time helpers =====

    public final long getRemainingTime() {
        // Timeout minus elapsed time, with no clamping. For example, with createdAt "1000",
        // serverTime "1060" and no parcelTimeout, this is 150000 - 60000 = 90000 ms. Once more
        // time has elapsed than the timeout allows, the result turns negative, for example -50000
        // after 200 seconds.
        long time = getTimeoutMillis() - getElapsedMillis();

        return time;
    }

    /**
     * Share of the timeout already used, as a whole number that is not capped at 100.
     */
    public final long getProgressPercent() {
        // Multiplies before dividing so that long integer division keeps precision. With 61000 ms
        // elapsed and a 150000 ms timeout, 6100000 / 150000 truncates to 40. A parcelTimeout of
        // "0" makes the divisor zero, and long division by zero throws ArithmeticException.
        long progress = (getElapsedMillis() * 100) / getTimeoutMillis();

        return progress;
    }

    /**
     * Milliseconds between order creation and the server time sent with this snapshot. The value
     * is fixed per instance and does not advance with the device clock.
     */
    public final long getElapsedMillis() {
        String time = this.serverTime;
        Intrinsics.g(time);

        // Both strings are parsed as whole seconds and scaled by 1000, so "1060" and "1000" give
        // 1060000 and 1000000 ms, which is 60000 ms elapsed. A non-numeric or null string makes
        // Long.parseLong throw NumberFormatException.
        long serverTimeMillis = Long.parseLong(time) * 1000;
        long createdAtMillis = Long.parseLong(this.createdAt) * 1000;

        long elapsed = serverTimeMillis - createdAtMillis;

        return elapsed;
    }

    /**
     * Timeout in milliseconds, shared by getRemainingTime and getProgressPercent, so both use the
     * same base.
     */
    public final long getTimeoutMillis() {
        long millis;
        if (this.parcelTimeout == null) {
            // default timeout of 150 seconds
            millis = 150000L;
        } else {
            // The string is read as seconds, so "90" gives 90000 ms. Non-numeric text throws
            // NumberFormatException here, and that exception also reaches both callers.
            millis = Long.parseLong(this.parcelTimeout) * 1000;
        }

        long timeoutMillis = millis;

        return timeoutMillis;
    }

    // ===== Getters =====

    public final String getPickedAt() {
        return this.pickedAt;
    }

    public final String getPickupAddressText() {
        return this.pickupAddressText;
    }

    public final String getRatingToRider() {
        return this.ratingToRider;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it show up in this
     * instance and in its equals, hashCode and parcel output.
     */
    public final ArrayList<ArrayList<RideReceiptEntity>> getFareReceipt() {
        return this.fareReceipt;
    }

    public final String getReceiverAddressText() {
        return this.receiverAddressText;
    }

    public final String getReceiverName() {
        return this.receiverName;
    }

    public final String getReceiverPhoneNumber() {
        return this.receiverPhoneNumber;
    }

    public final Sender getSender() {
        return this.sender;
    }

    public final String getStartedAt() {
        return this.startedAt;
    }

    public final String getWillPay() {
        return this.willPay;
    }

    public final boolean isPaid() {
        // Checks for null before unboxing, because unboxing a null Integer throws
        // NullPointerException. Only an exact 1 returns true, so 0, 2 and null all give false.
        if (this.isPaid != null) {
            int value = this.isPaid;
            if (value == 1) {
                return true;
            }
        }

        return false;
    }

    public final boolean isPaymentProcessing() {
        // Same null-safe unboxing as isPaid. A missing paymentProcessing value means the payment
        // is not being processed.
        if (this.paymentProcessing != null) {
            int value = this.paymentProcessing;
            if (value == 1) {
                return true;
            }
        }

        return false;
    }

    public final boolean isRetryPending() {
        // A retry is reported only when the status check against "PENDING" passes and at least one
        // retry has been recorded.
        boolean retryValid = Intrinsics.e("PENDING", this.parcelStatus);

        if (retryValid) {
            // Treats a null retryCount as 0. For example, a pending order with retryCount null
            // gives false, and one with retryCount 2 gives true.
            int retries = (this.retryCount != null) ? this.retryCount : 0;
            return retries > 0;
        }

        return false;
    }

    public final boolean isReviewRequested() {
        return this.isReviewRequested;
    }

    public final boolean isReceiverPaying() {
        // Starts from the same unpaid test as isUnpaid: not paid and not processing. It then adds
        // a check of willPay against "sender", so the result can be true only while the order is
        // still unpaid.
        return (!isPaid() && !isPaymentProcessing()) && !StringsKt.t("sender", this.willPay, true);
    }

    public final boolean isUnpaid() {
        // True only when isPaid and isPaymentProcessing are both false. Null flags count as false
        // in both checks, so an order with neither flag set reads as unpaid.
        return !isPaid() && !isPaymentProcessing();
    }

    public final boolean isSenderPaying() {
        // Unlike isReceiverPaying, this test ignores isPaid and isPaymentProcessing, so it can
        // still report a sender payer after the order has been paid.
        return Intrinsics.e(this.willPay, "sender");
    }

    public final String getAcceptedAt() {
        return this.acceptedAt;
    }

    public final long getActiveOrderFetchDelayMillis() {
        long delayMillis;
        // A null delay becomes 0 ms rather than an exception.
        if (this.activeOrderFetchDelay != null) {
            int delaySec = this.activeOrderFetchDelay;
            // Widens to long before multiplying. Multiplying int by int would overflow for delays
            // above about 2.1 million seconds, while the long product does not.
            delayMillis = (long) delaySec * 1000L;
        } else {
            delayMillis = 0L;
        }

        return delayMillis;
    }

    public final AutoPay getAutoPay() {
        return this.autoPay;
    }

    public final Category getCategory() {
        return this.category;
    }

    public final String getCharge() {
        return this.charge;
    }

    public final int getCityId() {
        return this.cityId;
    }

    public final String getCompletedAt() {
        return this.completedAt;
    }

    public final int getCountryId() {
        return this.countryId;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    // Falls back to the app-wide currency symbol when none was sent
    public final String getCurrencySymbol() {
        // Treats an empty string the same as null. Both fall through to AppUtils, so callers never
        // receive a blank symbol from this getter.
        CharSequence sequence = this.currencySymbol;
        String symbol;
        if (sequence != null && sequence.length() != 0) {
            symbol = this.currencySymbol;
        } else {
            // The fallback is looked up on each call, so it reflects whatever AppUtils holds at
            // that moment rather than a value captured at construction.
            String fallback = AppUtils.getInstance().getCurrencySymbol();
            Intrinsics.i(fallback, "getCurrencySymbol(...)");
            symbol = fallback;
        }

        return symbol;
    }

    public final DeliveryManLocation getDeliveryManLocation() {
        return this.deliveryManLocation;
    }

    public final String getDetailedAddress() {
        return this.detailedAddress;
    }

    public final Disclaimer getDisclaimer() {
        return this.disclaimer;
    }

    public final double getEstimatedPickupLatitude() {
        return this.estimatedPickupAddressLatitude;
    }

    public final double getEstimatedPickupLongitude() {
        return this.estimatedPickupAddressLongitude;
    }

    public final double getEstimatedReceiverLatitude() {
        return this.estimatedReceiverAddressLatitude;
    }

    public final double getEstimatedReceiverLongitude() {
        return this.estimatedReceiverAddressLongitude;
    }

    public final String getHashedId() {
        return this.hashedId;
    }

    public final String getItemPrice() {
        return this.itemPrice;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getOwnershipType() {
        return this.ownershipType;
    }

    public final ParcelBreakdown getParcelBreakdown() {
        return this.parcelBreakdown;
    }

    public final ParcelRider getParcelRider() {
        return this.parcelRider;
    }

    public final String getParcelStatus() {
        return this.parcelStatus;
    }

    public final ParcelPaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    public final ArrayList<ParcelPaymentDiscount> getPaymentTypeDiscounts() {
        return this.paymentTypeDiscounts;
    }

    // ===== Basic overrides =====

    @Override
    public boolean equals(final Object o) {
        // Compares the fields in declaration order and returns false at the first failing check.
        // Because serverTime is included, two snapshots of the same order fetched at different
        // times compare unequal.
        if (this == o) {
            return true;
        }

        // The class is final, so this instanceof test admits only ActiveParcelInfo itself and the
        // equality stays symmetric.
        if (!(o instanceof ActiveParcelInfo)) {
            return false;
        }

        ActiveParcelInfo other = (ActiveParcelInfo) o;

        if (!Intrinsics.e(orderId, other.orderId))
            return false;
        if (!Intrinsics.e(hashedId, other.hashedId))
            return false;
        if (!Intrinsics.e(pickupAddressText, other.pickupAddressText))
            return false;

        // Double.compare is used instead of ==. It treats NaN as equal to NaN and tells 0.0 apart
        // from -0.0, which matches how Double.hashCode hashes these coordinates in hashCode.
        if (Double.compare(estimatedPickupAddressLatitude, other.estimatedPickupAddressLatitude) != 0)
            return false;
        if (Double.compare(estimatedPickupAddressLongitude, other.estimatedPickupAddressLongitude) != 0)
            return false;
        if (Double.compare(estimatedReceiverAddressLatitude, other.estimatedReceiverAddressLatitude) != 0)
            return false;
        if (Double.compare(estimatedReceiverAddressLongitude, other.estimatedReceiverAddressLongitude) != 0)
            return false;

        if (!Intrinsics.e(receiverName, other.receiverName))
            return false;
        if (!Intrinsics.e(receiverPhoneNumber, other.receiverPhoneNumber))
            return false;
        if (!Intrinsics.e(receiverAddressText, other.receiverAddressText))
            return false;
        if (!Intrinsics.e(detailedAddress, other.detailedAddress))
            return false;
        if (!Intrinsics.e(parcelStatus, other.parcelStatus))
            return false;
        if (!Intrinsics.e(charge, other.charge))
            return false;
        if (isPromoApplied != other.isPromoApplied)
            return false;
        if (!Intrinsics.e(createdAt, other.createdAt))
            return false;
        if (!Intrinsics.e(serverTime, other.serverTime))
            return false;
        if (!Intrinsics.e(waitingTime, other.waitingTime))
            return false;
        if (!Intrinsics.e(parcelTimeout, other.parcelTimeout))
            return false;
        if (!Intrinsics.e(parcelBreakdown, other.parcelBreakdown))
            return false;
        if (!Intrinsics.e(sender, other.sender))
            return false;
        if (!Intrinsics.e(parcelRider, other.parcelRider))
            return false;
        if (!Intrinsics.e(category, other.category))
            return false;
        if (!Intrinsics.e(acceptedAt, other.acceptedAt))
            return false;
        if (!Intrinsics.e(pickedAt, other.pickedAt))
            return false;
        if (!Intrinsics.e(startedAt, other.startedAt))
            return false;
        if (!Intrinsics.e(completedAt, other.completedAt))
            return false;
        if (!Intrinsics.e(currencySymbol, other.currencySymbol))
            return false;
        if (!Intrinsics.e(ratingToRider, other.ratingToRider))
            return false;
        if (isReviewRequested != other.isReviewRequested)
            return false;
        if (!Intrinsics.e(isPaid, other.isPaid))
            return false;
        if (!Intrinsics.e(paymentProcessing, other.paymentProcessing))
            return false;
        if (!Intrinsics.e(willPay, other.willPay))
            return false;
        if (!Intrinsics.e(retryCount, other.retryCount))
            return false;
        if (!Intrinsics.e(deliveryManLocation, other.deliveryManLocation))
            return false;
        if (!Intrinsics.e(ownershipType, other.ownershipType))
            return false;
        if (!Intrinsics.e(disclaimer, other.disclaimer))
            return false;
        if (!Intrinsics.e(paymentTypeDiscounts, other.paymentTypeDiscounts))
            return false;
        if (!Intrinsics.e(itemPrice, other.itemPrice))
            return false;
        if (countryId != other.countryId)
            return false;
        if (!Intrinsics.e(activeOrderFetchDelay, other.activeOrderFetchDelay))
            return false;
        if (!Intrinsics.e(autoPay, other.autoPay))
            return false;
        if (!Intrinsics.e(paymentInfo, other.paymentInfo))
            return false;
        if (cityId != other.cityId)
            return false;
        if (!Intrinsics.e(fareReceipt, other.fareReceipt))
            return false;

        return true;
    }

    /**
     * Must cover the same fields as equals so that equal objects hash equally. Any field added to
     * or removed from equals needs the same change here.
     */
    @Override
    public int hashCode() {
        // Seeds the hash from orderId and then folds in each field with the usual multiply-by-31
        // step. Fields that may be null add 0 instead of calling hashCode.
        int h = orderId.hashCode();
        h = h * 31 + hashedId.hashCode();
        h = h * 31 + (pickupAddressText == null ? 0 : pickupAddressText.hashCode());
        // Double.hashCode derives the hash from the bit pattern of the double, in line with the
        // Double.compare checks in equals.
        h = h * 31 + Double.hashCode(estimatedPickupAddressLatitude);
        h = h * 31 + Double.hashCode(estimatedPickupAddressLongitude);
        h = h * 31 + Double.hashCode(estimatedReceiverAddressLatitude);
        h = h * 31 + Double.hashCode(estimatedReceiverAddressLongitude);
        h = h * 31 + receiverName.hashCode();
        h = h * 31 + receiverPhoneNumber.hashCode();
        h = h * 31 + (receiverAddressText == null ? 0 : receiverAddressText.hashCode());
        h = h * 31 + (detailedAddress == null ? 0 : detailedAddress.hashCode());
        h = h * 31 + (parcelStatus == null ? 0 : parcelStatus.hashCode());
        h = h * 31 + (charge == null ? 0 : charge.hashCode());
        h = h * 31 + isPromoApplied;
        h = h * 31 + createdAt.hashCode();
        h = h * 31 + (serverTime == null ? 0 : serverTime.hashCode());
        h = h * 31 + (waitingTime == null ? 0 : waitingTime.hashCode());
        h = h * 31 + (parcelTimeout == null ? 0 : parcelTimeout.hashCode());
        h = h * 31 + (parcelBreakdown == null ? 0 : parcelBreakdown.hashCode());
        h = h * 31 + (sender == null ? 0 : sender.hashCode());
        h = h * 31 + (parcelRider == null ? 0 : parcelRider.hashCode());
        h = h * 31 + (category == null ? 0 : category.hashCode());
        h = h * 31 + (acceptedAt == null ? 0 : acceptedAt.hashCode());
        h = h * 31 + (pickedAt == null ? 0 : pickedAt.hashCode());
        h = h * 31 + (startedAt == null ? 0 : startedAt.hashCode());
        h = h * 31 + (completedAt == null ? 0 : completedAt.hashCode());
        h = h * 31 + (currencySymbol == null ? 0 : currencySymbol.hashCode());
        h = h * 31 + (ratingToRider == null ? 0 : ratingToRider.hashCode());
        h = h * 31 + Boolean.hashCode(isReviewRequested);
        h = h * 31 + (isPaid == null ? 0 : isPaid.hashCode());
        h = h * 31 + (paymentProcessing == null ? 0 : paymentProcessing.hashCode());
        h = h * 31 + (willPay == null ? 0 : willPay.hashCode());
        h = h * 31 + (retryCount == null ? 0 : retryCount.hashCode());
        h = h * 31 + (deliveryManLocation == null ? 0 : deliveryManLocation.hashCode());
        h = h * 31 + (ownershipType == null ? 0 : ownershipType.hashCode());
        h = h * 31 + (disclaimer == null ? 0 : disclaimer.hashCode());
        h = h * 31 + (paymentTypeDiscounts == null ? 0 : paymentTypeDiscounts.hashCode());
        h = h * 31 + (itemPrice == null ? 0 : itemPrice.hashCode());
        h = h * 31 + countryId;
        h = h * 31 + (activeOrderFetchDelay == null ? 0 : activeOrderFetchDelay.hashCode());
        h = h * 31 + (autoPay == null ? 0 : autoPay.hashCode());
        // paymentInfo is hashed without a null check, so a null paymentInfo would throw
        // NullPointerException here.
        h = h * 31 + paymentInfo.hashCode();
        h = h * 31 + cityId;
        h = h * 31 + (fareReceipt == null ? 0 : fareReceipt.hashCode());

        return h;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order. Some labels differ from the field names:
        // _currencySymbol, _isPaid, paymentProcessingStatus, activeOrderFetchDelayInSec and
        // receipt. Search log output using the labels as written.
        return "ActiveParcelInfo(orderId="
            + orderId
            + ", hashedId="
            + hashedId
            + ", pickupAddressText="
            + pickupAddressText
            + ", estimatedPickupAddressLatitude="
            + estimatedPickupAddressLatitude
            + ", estimatedPickupAddressLongitude="
            + estimatedPickupAddressLongitude
            + ", estimatedReceiverAddressLatitude="
            + estimatedReceiverAddressLatitude
            + ", estimatedReceiverAddressLongitude="
            + estimatedReceiverAddressLongitude
            + ", receiverName="
            + receiverName
            + ", receiverPhoneNumber="
            + receiverPhoneNumber
            + ", receiverAddressText="
            + receiverAddressText
            + ", detailedAddress="
            + detailedAddress
            + ", parcelStatus="
            + parcelStatus
            + ", charge="
            + charge
            + ", isPromoApplied="
            + isPromoApplied
            + ", createdAt="
            + createdAt
            + ", serverTime="
            + serverTime
            + ", waitingTime="
            + waitingTime
            + ", parcelTimeout="
            + parcelTimeout
            + ", parcelBreakdown="
            + parcelBreakdown
            + ", sender="
            + sender
            + ", parcelRider="
            + parcelRider
            + ", category="
            + category
            + ", acceptedAt="
            + acceptedAt
            + ", pickedAt="
            + pickedAt
            + ", startedAt="
            + startedAt
            + ", completedAt="
            + completedAt
            + ", _currencySymbol="
            + currencySymbol
            + ", ratingToRider="
            + ratingToRider
            + ", isReviewRequested="
            + isReviewRequested
            + ", _isPaid="
            + isPaid
            + ", paymentProcessingStatus="
            + paymentProcessing
            + ", willPay="
            + willPay
            + ", retryCount="
            + retryCount
            + ", deliveryManLocation="
            + deliveryManLocation
            + ", ownershipType="
            + ownershipType
            + ", disclaimer="
            + disclaimer
            + ", paymentTypeDiscounts="
            + paymentTypeDiscounts
            + ", itemPrice="
            + itemPrice
            + ", countryId="
            + countryId
            + ", activeOrderFetchDelayInSec="
            + activeOrderFetchDelay
            + ", autoPay="
            + autoPay
            + ", paymentInfo="
            + paymentInfo
            + ", cityId="
            + cityId
            + ", receipt="
            + fareReceipt
            + ")";
    }

    // ===== Parcelable implementation =====

    @Override
    public int describeContents() {
        // A value of 0 declares no special contents, such as file descriptors, in the flattened
        // form.
        return 0;
    }

    /**
     * The byte layout written here is read back by ParcelCreator.createFromParcel in exactly the
     * same sequence. Reordering, adding or removing a write without matching the reader shifts
     * every later value.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.j(out, "out");

        // Strings are written directly, with no presence marker, because Parcel.writeString
        // accepts null and readString returns it again.
        out.writeString(orderId);
        out.writeString(hashedId);
        out.writeString(pickupAddressText);

        out.writeDouble(estimatedPickupAddressLatitude);
        out.writeDouble(estimatedPickupAddressLongitude);
        out.writeDouble(estimatedReceiverAddressLatitude);
        out.writeDouble(estimatedReceiverAddressLongitude);

        out.writeString(receiverName);
        out.writeString(receiverPhoneNumber);
        out.writeString(receiverAddressText);
        out.writeString(detailedAddress);
        out.writeString(parcelStatus);
        out.writeString(charge);
        out.writeInt(isPromoApplied);
        out.writeString(createdAt);
        out.writeString(serverTime);
        out.writeString(waitingTime);
        out.writeString(parcelTimeout);

        // For a nested object, the marker int is 0 for null and 1 for present. When present, the
        // object's own fields follow immediately. The reader takes the marker first to decide
        // whether to call the nested CREATOR.
        if (parcelBreakdown == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            parcelBreakdown.writeToParcel(out, flags);
        }

        if (sender == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            sender.writeToParcel(out, flags);
        }

        if (parcelRider == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            parcelRider.writeToParcel(out, flags);
        }

        if (category == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            category.writeToParcel(out, flags);
        }

        out.writeString(acceptedAt);
        out.writeString(pickedAt);
        out.writeString(startedAt);
        out.writeString(completedAt);
        out.writeString(currencySymbol);
        out.writeString(ratingToRider);
        // The boolean travels as an int, 1 or 0, and the reader maps any non-zero value back to
        // true.
        out.writeInt(isReviewRequested ? 1 : 0);

        // Boxed Integers get the same 0/1 marker so that a null survives the round trip. A present
        // isPaid of 1 is written as the two ints 1 and 1.
        if (isPaid == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(isPaid);
        }

        if (paymentProcessing == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(paymentProcessing);
        }

        out.writeString(willPay);

        if (retryCount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(retryCount);
        }

        if (deliveryManLocation == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            deliveryManLocation.writeToParcel(out, flags);
        }

        out.writeString(ownershipType);

        if (disclaimer == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            disclaimer.writeToParcel(out, flags);
        }

        // paymentTypeDiscounts list
        if (paymentTypeDiscounts == null) {
            // Layout: marker, then size, then the element records. Two discounts produce 1, 2,
            // record, record. A null list produces only 0.
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(paymentTypeDiscounts.size());
            for (ParcelPaymentDiscount discount : paymentTypeDiscounts) {
                discount.writeToParcel(out, flags);
            }
        }

        out.writeString(itemPrice);
        out.writeInt(countryId);

        if (activeOrderFetchDelay == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(activeOrderFetchDelay);
        }

        if (autoPay == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            autoPay.writeToParcel(out, flags);
        }

        // No presence marker precedes paymentInfo. The reader calls ParcelPaymentInfo.CREATOR
        // unconditionally at this point.
        paymentInfo.writeToParcel(out, flags);
        out.writeInt(cityId);

        // fareReceipt: ArrayList<ArrayList<RideReceiptEntity>>
        if (fareReceipt == null) {
            // Nested layout: marker, outer size, then for each group its own size followed by its
            // entries. For example, [[a, b], [c]] becomes 1, 2, 2, a, b, 1, c. An empty inner
            // group writes just its size of 0.
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(fareReceipt.size());
            for (ArrayList<RideReceiptEntity> receiptGroup : fareReceipt) {
                out.writeInt(receiptGroup.size());
                for (RideReceiptEntity entity : receiptGroup) {
                    entity.writeToParcel(out, flags);
                }
            }
        }
    }

    /**
     * Rebuilds an ActiveParcelInfo by reading the stream in the order writeToParcel wrote it. It
     * is exposed as the outer class's CREATOR.
     */
    public static final class ParcelCreator implements Creator {

        @Override
        public final ActiveParcelInfo createFromParcel(final Parcel parcel) {
            Intrinsics.j(parcel, "parcel");

            // Each read consumes the next value in the stream, so these statements must keep the
            // exact order used in writeToParcel.
            String orderId = parcel.readString();
            String hashedId = parcel.readString();
            String pickupAddressText = parcel.readString();

            double estimatedPickupAddressLatitude = parcel.readDouble();
            double estimatedPickupAddressLongitude = parcel.readDouble();
            double estimatedReceiverAddressLatitude = parcel.readDouble();
            double estimatedReceiverAddressLongitude = parcel.readDouble();

            String receiverName = parcel.readString();
            String receiverPhoneNumber = parcel.readString();
            String receiverAddressText = parcel.readString();
            String detailedAddress = parcel.readString();
            String parcelStatus = parcel.readString();
            String charge = parcel.readString();
            int isPromoApplied = parcel.readInt();

            String createdAt = parcel.readString();
            String serverTime = parcel.readString();
            String waitingTime = parcel.readString();
            String parcelTimeout = parcel.readString();

            // Reads the presence marker first. 0 yields null and skips the nested read, while any
            // other value hands the stream to the nested CREATOR.
            ParcelBreakdown parcelBreakdown =
                (parcel.readInt() == 0) ? null : ParcelBreakdown.CREATOR.createFromParcel(parcel);

            Sender sender =
                (parcel.readInt() == 0) ? null : Sender.CREATOR.createFromParcel(parcel);

            ParcelRider parcelRider =
                (parcel.readInt() == 0) ? null : ParcelRider.CREATOR.createFromParcel(parcel);

            Category category =
                (parcel.readInt() == 0) ? null : Category.CREATOR.createFromParcel(parcel);

            String acceptedAt = parcel.readString();
            String pickedAt = parcel.readString();
            String startedAt = parcel.readString();
            String completedAt = parcel.readString();
            String currencySymbol = parcel.readString();
            String ratingToRider = parcel.readString();

            // Reverses the 1/0 encoding of the boolean. Any non-zero int counts as true.
            boolean isReviewRequested = parcel.readInt() != 0;

            // The marker decides whether a second int follows. A marker of 1 followed by 0 gives
            // Integer 0, which differs from null in equals.
            Integer isPaid =
                (parcel.readInt() == 0) ? null : Integer.valueOf(parcel.readInt());

            Integer paymentProcessing =
                (parcel.readInt() == 0) ? null : Integer.valueOf(parcel.readInt());

            String willPay = parcel.readString();

            Integer retryCount =
                (parcel.readInt() == 0) ? null : Integer.valueOf(parcel.readInt());

            DeliveryManLocation deliveryManLocation =
                (parcel.readInt() == 0) ? null : DeliveryManLocation.CREATOR.createFromParcel(parcel);

            String ownershipType = parcel.readString();

            Disclaimer disclaimer =
                (parcel.readInt() == 0) ? null : Disclaimer.CREATOR.createFromParcel(parcel);

            ArrayList<ParcelPaymentDiscount> paymentTypeDiscounts;
            // Mirrors the writer: marker, then size. The list is presized to that size, and the
            // same number of discount records is read.
            if (parcel.readInt() == 0) {
                paymentTypeDiscounts = null;
            } else {
                int size = parcel.readInt();
                paymentTypeDiscounts = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    paymentTypeDiscounts.add(
                        ParcelPaymentDiscount.CREATOR.createFromParcel(parcel)
                    );
                }
            }

            String itemPrice = parcel.readString();
            int countryId = parcel.readInt();

            Integer activeOrderFetchDelay =
                (parcel.readInt() == 0) ? null : Integer.valueOf(parcel.readInt());

            AutoPay autoPay =
                (parcel.readInt() == 0) ? null : AutoPay.CREATOR.createFromParcel(parcel);

            // Read without a marker, which matches the unconditional write on the other side.
            ParcelPaymentInfo paymentInfo =
                ParcelPaymentInfo.CREATOR.createFromParcel(parcel);

            int cityId = parcel.readInt();

            ArrayList<ArrayList<RideReceiptEntity>> fareReceipt;
            // Rebuilds the groups in order: the outer size first, then for each group its size and
            // that many receipt entries. Reading [[a, b], [c]] consumes 1, 2, 2, a, b, 1, c.
            if (parcel.readInt() == 0) {
                fareReceipt = null;
            } else {
                int outerSize = parcel.readInt();
                fareReceipt = new ArrayList<>(outerSize);

                for (int i = 0; i != outerSize; i++) {
                    int innerSize = parcel.readInt();
                    ArrayList<RideReceiptEntity> innerList = new ArrayList<>(innerSize);

                    for (int j = 0; j != innerSize; j++) {
                        RideReceiptEntity entity =
                            RideReceiptEntity.CREATOR.createFromParcel(parcel);
                        innerList.add(entity);
                    }

                    fareReceipt.add(innerList);
                }
            }

            // Passes the values through the public constructor, so the constructor's checks run on
            // parcel data too.
            return new ActiveParcelInfo(
                orderId,
                hashedId,
                pickupAddressText,
                estimatedPickupAddressLatitude,
                estimatedPickupAddressLongitude,
                estimatedReceiverAddressLatitude,
                estimatedReceiverAddressLongitude,
                receiverName,
                receiverPhoneNumber,
                receiverAddressText,
                detailedAddress,
                parcelStatus,
                charge,
                isPromoApplied,
                createdAt,
                serverTime,
                waitingTime,
                parcelTimeout,
                parcelBreakdown,
                sender,
                parcelRider,
                category,
                acceptedAt,
                pickedAt,
                startedAt,
                completedAt,
                currencySymbol,
                ratingToRider,
                isReviewRequested,
                isPaid,
                paymentProcessing,
                willPay,
                retryCount,
                deliveryManLocation,
                ownershipType,
                disclaimer,
                paymentTypeDiscounts,
                itemPrice,
                countryId,
                activeOrderFetchDelay,
                autoPay,
                paymentInfo,
                cityId,
                fareReceipt
            );
        }

        @Override
        public final ActiveParcelInfo[] newArray(final int size) {
            // Used by Parcel when it unmarshals typed arrays. It only allocates an array of the
            // requested length, with every slot set to null.
            return new ActiveParcelInfo[size];
        }
    }
}
