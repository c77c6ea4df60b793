/*
 * Holds one rental booking, filled from JSON through Gson field names and handed between Android
 * components as a Parcelable. The constructor rejects null for the order id, city name, pickup,
 * drop-off, status, offer and the four service strings, and accepts null for every other
 * reference. writeToParcel and ParcelCreator.createFromParcel must agree field for field. Both
 * walk the fields in declaration order, put an int presence flag before each nullable number,
 * boolean, list or nested object, and let nested Parcelables write and read themselves in place. A
 * few getters turn nullable server values into plain booleans or zero, so callers need no null
 * checks.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity;
import com.ixdenix.user.entities.ridesentities.onride.RidesLivePickUpEta;
import com.ixdenix.user.entities.ridesentities.onride.RidesPaymentInfo;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Every field is final, but the constructor and getters hand over the same list and nested object
 * instances without copying, so changes made through a returned ArrayList show up in this object.
 */
public final class RentalDetails implements Parcelable {
	/**
	 * Required: the constructor rejects null, which lets hashCode call orderId.hashCode() directly
	 * without a null guard.
	 */
	@SerializedName("order_id")
	private final String orderId;

	/**
	 * A primitive long, unlike returnAt and acceptedAt, so it always has a value and is parceled
	 * with no presence flag.
	 */
	@SerializedName("created_at")
	private final long createdAt;

	@SerializedName("ride_type")
	private final int rideType;

	/**
	 * The constructor parameter that fills this is named in cents, and so is the one for
	 * offerAmount. Both are ints, while estimatedFareInCent is a long.
	 */
	@SerializedName("fare")
	private final int fare;

	@SerializedName("offer_amount")
	private final int offerAmount;

	@SerializedName("city_id")
	private final int cityId;

	@SerializedName("country_id")
	private final int countryId;

	@SerializedName("city_name")
	private final String cityName;

	/**
	 * Boxed and nullable, like currentLongitude, so each is parceled as a flag followed by a
	 * double only when present.
	 */
	@SerializedName("current_latitude")
	private final Double currentLatitude;

	@SerializedName("current_longitude")
	private final Double currentLongitude;

	/**
	 * A plain int, filled from the constructor parameter named cancelBeforeTimeInSec.
	 */
	@SerializedName("cancel_before")
	private final int cancelBefore;

	/**
	 * time taken for a ride request to be timed out.
	 */
	@SerializedName("ride_timeout")
	private final int rideTimeout;

	/**
	 * Optional nested object: it is written only after a flag of 1, and read back through
	 * RidesLivePickUpEta.CREATOR only when that flag is non-zero.
	 */
	@SerializedName("pickup_eta")
	private final RidesLivePickUpEta pickupEta;

	/**
	 * Required nested object: it is parceled without a flag, so the reader always calls
	 * RentalDetailsPickup.CREATOR at this position.
	 */
	@SerializedName("estimated_pickup")
	private final RentalDetailsPickup estimatedPickup;

	/**
	 * Required like estimatedPickup and parceled the same way, straight after it with no flag.
	 */
	@SerializedName("estimated_dropoff")
	private final RentalDetailsDropOff estimatedDropOff;

	@SerializedName("additional_notes")
	private final String additionalNotes;

	/**
	 * Required string. The constructor rejects null, so hashCode hashes it without a null guard.
	 */
	@SerializedName("status")
	private final String status;

	@SerializedName("uuid")
	private final String uuid;

	@SerializedName("server_time")
	private final long serverTime;

	@SerializedName("pickup_at")
	private final long pickupAt;

	/**
	 * Boxed, like acceptedAt, so an absent value stays distinguishable here, even though
	 * getAcceptedAt later folds null into 0.
	 */
	@SerializedName("return_at")
	private final Long returnAt;

	@SerializedName("accepted_at")
	private final Long acceptedAt;

	/**
	 * Nullable, and getRating returns the null unchanged, so callers must check it.
	 */
	@SerializedName("rating")
	private final Integer rating;

	/**
	 * Two levels of receipt entries, outer list of sections and inner list of RideReceiptEntity.
	 * writeToParcel flattens it into counts followed by entries.
	 */
	@SerializedName("fare_receipt")
	private final ArrayList<ArrayList<RideReceiptEntity>> fareReceipt;

	@SerializedName("payment_info")
	private final RidesPaymentInfo paymentInfo;

	@SerializedName("currency_symbol")
	private final String currencySymbol;

	@SerializedName("driver")
	private final RentalRiderDetails driver;

	/**
	 * Required nested object, parceled without a presence flag, in the same way as
	 * estimatedPickup.
	 */
	@SerializedName("offer")
	private final RentalOfferRange offer;

	@SerializedName("cancelled_by")
	private final String cancelledBy;

	/**
	 * Kept as the raw Integer from JSON. isPaid() treats only the value 1 as paid.
	 */
	@SerializedName("is_paid")
	private final Integer _isPaid;

	/**
	 * Nullable Boolean, like _isRiderReported. The public accessor maps null to false.
	 */
	@SerializedName("is_round_trip")
	private final Boolean _isRoundTrip;

	@SerializedName("is_rider_reported")
	private final Boolean _isRiderReported;

	@SerializedName("insurance_text")
	private final String insuranceText;

	@SerializedName("service_name")
	private final String serviceName;

	@SerializedName("service_icon")
	private final String serviceNameIcon;

	@SerializedName("service_seats")
	private final String serviceSeats;

	@SerializedName("estimated_fare_range")
	private final String estimateFareRange;

	/**
	 * A long, unlike the int fare fields, and the last value written to and read from the parcel.
	 */
	@SerializedName("estimated_fare")
	private final long estimatedFareInCent;

	/**
	 * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
	 */
	public static final Creator<RentalDetails> CREATOR = new ParcelCreator();

	/**
	 * Each null check runs before any field is assigned, so a null required argument throws and no
	 * object is built. The parameter order must match the argument list in createFromParcel,
	 * because several neighbours share a type: cityId and countryId are both int, and serverTime
	 * and pickupAt are both long.
	 */
	public RentalDetails(String orderId, long createdAtInSec, int rideType, int fareInCent, int offerAmountInCent, int cityId, int countryId, String cityName, Double currentLatitude, Double currentLongitude, int cancelBeforeTimeInSec, int rideTimeoutInSec, RidesLivePickUpEta pickupEta, RentalDetailsPickup estimatedPickup, RentalDetailsDropOff estimatedDropOff, String additionalNote, String status, String uuid, long serverTimeInSec, long pickupAtInSec, Long returnAtInSec, Long _acceptedAtInSec, Integer rating, ArrayList<ArrayList<RideReceiptEntity>> fareReceipt, RidesPaymentInfo paymentInfo, String currencySymbol, RentalRiderDetails driver, RentalOfferRange offer, String cancelledBy, Integer _isPaid, Boolean _isRoundTrip, Boolean _isRiderReported, String insuranceText, String serviceName, String serviceNameIcon, String serviceSeats, String estimateFareRange, long estimatedFareInCent) {
		Intrinsics.checkNotNullParameter(orderId, "orderId");
		Intrinsics.checkNotNullParameter(cityName, "cityName");
		Intrinsics.checkNotNullParameter(estimatedPickup, "estimatedPickup");
		Intrinsics.checkNotNullParameter(estimatedDropOff, "estimatedDropOff");
		Intrinsics.checkNotNullParameter(status, "status");
		Intrinsics.checkNotNullParameter(offer, "offer");
		Intrinsics.checkNotNullParameter(serviceName, "serviceName");
		Intrinsics.checkNotNullParameter(serviceNameIcon, "serviceNameIcon");
		Intrinsics.checkNotNullParameter(serviceSeats, "serviceSeats");
		Intrinsics.checkNotNullParameter(estimateFareRange, "estimateFareRange");
		this.orderId = orderId;
		this.createdAt = createdAtInSec;
		this.rideType = rideType;
		this.fare = fareInCent;
		this.offerAmount = offerAmountInCent;
		this.cityId = cityId;
		this.countryId = countryId;
		this.cityName = cityName;
		this.currentLatitude = currentLatitude;
		this.currentLongitude = currentLongitude;
		this.cancelBefore = cancelBeforeTimeInSec;
		this.rideTimeout = rideTimeoutInSec;
		this.pickupEta = pickupEta;
		this.estimatedPickup = estimatedPickup;
		this.estimatedDropOff = estimatedDropOff;
		this.additionalNotes = additionalNote;
		this.status = status;
		this.uuid = uuid;
		this.serverTime = serverTimeInSec;
		this.pickupAt = pickupAtInSec;
		this.returnAt = returnAtInSec;
		this.acceptedAt = _acceptedAtInSec;
		this.rating = rating;
		this.fareReceipt = fareReceipt;
		this.paymentInfo = paymentInfo;
		this.currencySymbol = currencySymbol;
		this.driver = driver;
		this.offer = offer;
		this.cancelledBy = cancelledBy;
		this._isPaid = _isPaid;
		this._isRoundTrip = _isRoundTrip;
		this._isRiderReported = _isRiderReported;
		this.insuranceText = insuranceText;
		this.serviceName = serviceName;
		this.serviceNameIcon = serviceNameIcon;
		this.serviceSeats = serviceSeats;
		this.estimateFareRange = estimateFareRange;
		this.estimatedFareInCent = estimatedFareInCent;
	}

	/**
	 * @return Return time in seconds
	 */
	public final Long getReturnAt() {
		// May be null when the value was absent; unlike getAcceptedAt, null is returned as is and
		// not defaulted.
		return this.returnAt;
	}

	public final int getRideTimeout() {
		return this.rideTimeout;
	}

	public final int getRideType() {
		return this.rideType;
	}

	public final long getServerTime() {
		return this.serverTime;
	}

	public final String getServiceName() {
		return this.serviceName;
	}

	public final String getServiceIcon() {
		return this.serviceNameIcon;
	}

	public final String getServiceSeats() {
		return this.serviceSeats;
	}

	public final String getStatus() {
		return this.status;
	}

	public final String getUuid() {
		return this.uuid;
	}

	public final boolean isPaid() {
		// A null value becomes 0 before the compare, so null gives false, 1 gives true, and any
		// other number, such as 2, also gives false.
		return (this._isPaid != null ? this._isPaid : 0) == 1;
	}

	public final boolean isRiderReported() {
		// Null is treated as false, so an absent value and an explicit false look the same to
		// callers.
		return this._isRiderReported != null ? this._isRiderReported : false;
	}

	public final boolean isRoundTrip() {
		// Null becomes false, in the same way as isRiderReported.
		return this._isRoundTrip != null ? this._isRoundTrip : false;
	}

	public final String getOrderId() {
		return this.orderId;
	}

	public final long getCreatedAt() {
		return this.createdAt;
	}

	public final int getFare() {
		return this.fare;
	}

	public final int getOfferAmount() {
		return this.offerAmount;
	}

	public final int getCityId() {
		return this.cityId;
	}

	public final int getCountryId() {
		return this.countryId;
	}

	public final String getCityName() {
		return this.cityName;
	}

	public final Double getCurrentLatitude() {
		return this.currentLatitude;
	}

	public final Double getCurrentLongitude() {
		return this.currentLongitude;
	}

	public final int getCancelBefore() {
		return this.cancelBefore;
	}

	public final RidesLivePickUpEta getPickupEta() {
		return this.pickupEta;
	}

	public final RentalDetailsPickup getEstimatedPickup() {
		return this.estimatedPickup;
	}

	public final RentalDetailsDropOff getEstimatedDropOff() {
		return this.estimatedDropOff;
	}

	public final String getAdditionalNotes() {
		return this.additionalNotes;
	}

	public final long getPickupAt() {
		return this.pickupAt;
	}

	public final long getAcceptedAt() {
		// Folds null into 0, so callers cannot tell a missing acceptance time from a stored 0;
		// equals and hashCode still use the raw boxed field.
		return this.acceptedAt != null ? this.acceptedAt : 0L;
	}

	public final Integer getRating() {
		return this.rating;
	}

	public final ArrayList<ArrayList<RideReceiptEntity>> getFareReceipt() {
		return this.fareReceipt;
	}

	public final RidesPaymentInfo getPaymentInfo() {
		return this.paymentInfo;
	}

	public final String getCurrencySymbol() {
		return this.currencySymbol;
	}

	public final RentalRiderDetails getDriver() {
		return this.driver;
	}

	public final RentalOfferRange getOffer() {
		return this.offer;
	}

	public final String getCancelledBy() {
		return this.cancelledBy;
	}

	public final String getInsuranceText() {
		return this.insuranceText;
	}

	public final String getEstimateFareRange() {
		return this.estimateFareRange;
	}

	public final long getEstimatedFare() {
		// Returns estimatedFareInCent, the long field, not the int fare returned by getFare.
		return this.estimatedFareInCent;
	}

	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * Compares all 38 fields, in declaration order, and stops at the first mismatch. Raw fields
	 * are compared, so a null _isPaid and an _isPaid of 0 make two objects unequal even though
	 * isPaid() returns false for both.
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		else {
			if (other instanceof RentalDetails) {
				// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals. For
				// Doubles that means NaN equals NaN, while 0.0 and -0.0 differ.
				if (Intrinsics.areEqual(this.orderId, ((RentalDetails)other).orderId)) {
					if (this.createdAt == ((RentalDetails)other).createdAt) {
						if (this.rideType == ((RentalDetails)other).rideType) {
							if (this.fare == ((RentalDetails)other).fare) {
								if (this.offerAmount == ((RentalDetails)other).offerAmount) {
									if (this.cityId == ((RentalDetails)other).cityId) {
										if (this.countryId == ((RentalDetails)other).countryId) {
											if (Intrinsics.areEqual(this.cityName, ((RentalDetails)other).cityName)) {
												if (Intrinsics.areEqual(this.currentLatitude, ((RentalDetails)other).currentLatitude)) {
													if (Intrinsics.areEqual(this.currentLongitude, ((RentalDetails)other).currentLongitude)) {
														if (this.cancelBefore == ((RentalDetails)other).cancelBefore) {
															if (this.rideTimeout == ((RentalDetails)other).rideTimeout) {
																if (Intrinsics.areEqual(this.pickupEta, ((RentalDetails)other).pickupEta)) {
																	if (Intrinsics.areEqual(this.estimatedPickup, ((RentalDetails)other).estimatedPickup)) {
																		if (Intrinsics.areEqual(this.estimatedDropOff, ((RentalDetails)other).estimatedDropOff)) {
																			if (Intrinsics.areEqual(this.additionalNotes, ((RentalDetails)other).additionalNotes)) {
																				if (Intrinsics.areEqual(this.status, ((RentalDetails)other).status)) {
																					if (Intrinsics.areEqual(this.uuid, ((RentalDetails)other).uuid)) {
																						if (this.serverTime == ((RentalDetails)other).serverTime) {
																							if (this.pickupAt == ((RentalDetails)other).pickupAt) {
																								if (Intrinsics.areEqual(this.returnAt, ((RentalDetails)other).returnAt)) {
																									if (Intrinsics.areEqual(this.acceptedAt, ((RentalDetails)other).acceptedAt)) {
																										if (Intrinsics.areEqual(this.rating, ((RentalDetails)other).rating)) {
																											// ArrayList.equals compares element by element, so
																											// the same receipt entries in a different order or
																											// grouping make the objects unequal.
																											if (Intrinsics.areEqual(this.fareReceipt, ((RentalDetails)other).fareReceipt)) {
																												if (Intrinsics.areEqual(this.paymentInfo, ((RentalDetails)other).paymentInfo)) {
																													if (Intrinsics.areEqual(this.currencySymbol, ((RentalDetails)other).currencySymbol)) {
																														if (Intrinsics.areEqual(this.driver, ((RentalDetails)other).driver)) {
																															if (Intrinsics.areEqual(this.offer, ((RentalDetails)other).offer)) {
																																if (Intrinsics.areEqual(this.cancelledBy, ((RentalDetails)other).cancelledBy)) {
																																	if (Intrinsics.areEqual(this._isPaid, ((RentalDetails)other)._isPaid)) {
																																		if (Intrinsics.areEqual(this._isRoundTrip, ((RentalDetails)other)._isRoundTrip)) {
																																			if (Intrinsics.areEqual(this._isRiderReported, ((RentalDetails)other)._isRiderReported)) {
																																				if (Intrinsics.areEqual(this.insuranceText, ((RentalDetails)other).insuranceText)) {
																																					if (Intrinsics.areEqual(this.serviceName, ((RentalDetails)other).serviceName)) {
																																						if (Intrinsics.areEqual(this.serviceNameIcon, ((RentalDetails)other).serviceNameIcon)) {
																																							if (Intrinsics.areEqual(this.serviceSeats, ((RentalDetails)other).serviceSeats)) {
																																								if (Intrinsics.areEqual(this.estimateFareRange, ((RentalDetails)other).estimateFareRange)) {
																																									if (this.estimatedFareInCent == ((RentalDetails)other).estimatedFareInCent) {
																																										return true;
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Reached for null, for an object of another class, or as soon as any field differs.
			return false;
		}
	}

	/**
	 * Builds the usual 31-multiplier hash over the same 38 fields that equals compares; a field
	 * added to one must be added to the other. Nullable fields contribute 0 when null, and
	 * required fields are hashed directly because the constructor rejected null for them.
	 */
	public int hashCode() {
		int result = this.orderId.hashCode();
		// Long.hashCode XORs the high and low 32 bits. For example, createdAt of 4294967296 (2^32)
		// becomes 4294967297 after the XOR, and its low 32 bits give 1.
		result = ((result * 31 + Long.hashCode(this.createdAt)) * 31 + this.rideType) * 31 + this.fare;
		result = (result * 31 + this.offerAmount) * 31 + this.cityId;
		result = (result * 31 + this.countryId) * 31 + this.cityName.hashCode();
		result = result * 31 + (this.currentLatitude == null ? 0 : this.currentLatitude.hashCode());
		result = result * 31 + (this.currentLongitude == null ? 0 : this.currentLongitude.hashCode());
		result = (result * 31 + this.cancelBefore) * 31 + this.rideTimeout;
		result = result * 31 + (this.pickupEta == null ? 0 : this.pickupEta.hashCode());
		result = (result * 31 + this.estimatedPickup.hashCode()) * 31 + this.estimatedDropOff.hashCode();
		result = result * 31 + (this.additionalNotes == null ? 0 : this.additionalNotes.hashCode());
		result = result * 31 + this.status.hashCode();
		result = result * 31 + (this.uuid == null ? 0 : this.uuid.hashCode());
		result = (result * 31 + Long.hashCode(this.serverTime)) * 31 + Long.hashCode(this.pickupAt);
		result = result * 31 + (this.returnAt == null ? 0 : this.returnAt.hashCode());
		result = result * 31 + (this.acceptedAt == null ? 0 : this.acceptedAt.hashCode());
		result = result * 31 + (this.rating == null ? 0 : this.rating.hashCode());
		result = result * 31 + (this.fareReceipt == null ? 0 : this.fareReceipt.hashCode());
		result = result * 31 + (this.paymentInfo == null ? 0 : this.paymentInfo.hashCode());
		result = result * 31 + (this.currencySymbol == null ? 0 : this.currencySymbol.hashCode());
		result = result * 31 + (this.driver == null ? 0 : this.driver.hashCode());
		result = result * 31 + this.offer.hashCode();
		result = result * 31 + (this.cancelledBy == null ? 0 : this.cancelledBy.hashCode());
		result = result * 31 + (this._isPaid == null ? 0 : this._isPaid.hashCode());
		result = result * 31 + (this._isRoundTrip == null ? 0 : this._isRoundTrip.hashCode());
		result = result * 31 + (this._isRiderReported == null ? 0 : this._isRiderReported.hashCode());
		result = result * 31 + (this.insuranceText == null ? 0 : this.insuranceText.hashCode());
		// Multiplications overflow and wrap silently, which is acceptable for a hash value.
		result = (((((result * 31 + this.serviceName.hashCode()) * 31 + this.serviceNameIcon.hashCode()) * 31 + this.serviceSeats.hashCode()) * 31 + this.estimateFareRange.hashCode()) * 31 + Long.hashCode(this.estimatedFareInCent));
		return result;
	}

	public String toString() {
		// Labels use the constructor parameter names, such as createdAtInSec and fareInCent, not
		// the field names, so log text will not match the field names.
		return "RentalDetails(orderId=" + this.orderId + ", createdAtInSec=" + this.createdAt + ", rideType=" + this.rideType + ", fareInCent=" + this.fare + ", offerAmountInCent=" + this.offerAmount + ", cityId=" + this.cityId + ", countryId=" + this.countryId + ", cityName=" + this.cityName + ", currentLatitude=" + this.currentLatitude + ", currentLongitude=" + this.currentLongitude + ", cancelBeforeTimeInSec=" + this.cancelBefore + ", rideTimeoutInSec=" + this.rideTimeout + ", pickupEta=" + this.pickupEta + ", estimatedPickup=" + this.estimatedPickup + ", estimatedDropOff=" + this.estimatedDropOff + ", additionalNote=" + this.additionalNotes + ", status=" + this.status + ", uuid=" + this.uuid + ", serverTimeInSec=" + this.serverTime + ", pickupAtInSec=" + this.pickupAt + ", returnAtInSec=" + this.returnAt + ", _acceptedAtInSec=" + this.acceptedAt + ", rating=" + this.rating + ", fareReceipt=" + this.fareReceipt + ", paymentInfo=" + this.paymentInfo + ", currencySymbol=" + this.currencySymbol + ", driver=" + this.driver + ", offer=" + this.offer + ", cancelledBy=" + this.cancelledBy + ", _isPaid=" + this._isPaid + ", _isRoundTrip=" + this._isRoundTrip + ", _isRiderReported=" + this._isRiderReported + ", insuranceText=" + this.insuranceText + ", serviceName=" + this.serviceName + ", serviceNameIcon=" + this.serviceNameIcon + ", serviceSeats=" + this.serviceSeats + ", estimateFareRange=" + this.estimateFareRange + ", estimatedFareInCent=" + this.estimatedFareInCent + ")";
	}

	/**
	 * The write order here is the exact read order in createFromParcel. Moving, adding or removing
	 * one write without the matching read shifts every value after it.
	 */
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(this.orderId);
		out.writeLong(this.createdAt);
		out.writeInt(this.rideType);
		out.writeInt(this.fare);
		out.writeInt(this.offerAmount);
		out.writeInt(this.cityId);
		out.writeInt(this.countryId);
		out.writeString(this.cityName);
		// each nullable value is preceded by a flag: 0 = null, 1 = present
		Double coordinate = this.currentLatitude;
		if (coordinate == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeDouble(coordinate);
		}

		coordinate = this.currentLongitude;
		if (coordinate == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeDouble(coordinate);
		}

		out.writeInt(this.cancelBefore);
		out.writeInt(this.rideTimeout);
		RidesLivePickUpEta eta = this.pickupEta;
		if (eta == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			// The nested object writes itself right after its flag, and the reader calls the
			// matching CREATOR at the same point.
			eta.writeToParcel(out, flags);
		}

		// No flag for the required pickup and drop-off objects, since the constructor never allows
		// them to be null.
		this.estimatedPickup.writeToParcel(out, flags);
		this.estimatedDropOff.writeToParcel(out, flags);
		// Parcel.writeString records null itself, so nullable strings need no separate presence
		// flag.
		out.writeString(this.additionalNotes);
		out.writeString(this.status);
		out.writeString(this.uuid);
		out.writeLong(this.serverTime);
		out.writeLong(this.pickupAt);
		Long time = this.returnAt;
		if (time == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeLong(time);
		}

		time = this.acceptedAt;
		if (time == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeLong(time);
		}

		Integer ratingValue = this.rating;
		if (ratingValue == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeInt(ratingValue.intValue());
		}

		ArrayList<ArrayList<RideReceiptEntity>> receipt = this.fareReceipt;
		if (receipt == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			// For sections [[a, b], [c]] the parcel gets: flag 1, outer count 2, inner count 2, a,
			// b, inner count 1, c. Sections and their entries must be non-null.
			out.writeInt(receipt.size());
			for (ArrayList<RideReceiptEntity> section : receipt) {
				out.writeInt(section.size());
				for (RideReceiptEntity entity : section) {
					entity.writeToParcel(out, flags);
				}
			}
		}

		RidesPaymentInfo info = this.paymentInfo;
		if (info == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			info.writeToParcel(out, flags);
		}

		out.writeString(this.currencySymbol);
		RentalRiderDetails rider = this.driver;
		if (rider == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			rider.writeToParcel(out, flags);
		}

		this.offer.writeToParcel(out, flags);
		out.writeString(this.cancelledBy);
		Integer paid = this._isPaid;
		if (paid == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeInt(paid.intValue());
		}

		Boolean flag = this._isRoundTrip;
		if (flag == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			// A present Boolean takes two ints, the flag 1 and then 1 for true or 0 for false.
			out.writeInt(flag.booleanValue() ? 1 : 0);
		}

		flag = this._isRiderReported;
		if (flag == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeInt(flag.booleanValue() ? 1 : 0);
		}

		out.writeString(this.insuranceText);
		out.writeString(this.serviceName);
		out.writeString(this.serviceNameIcon);
		out.writeString(this.serviceSeats);
		out.writeString(this.estimateFareRange);
		out.writeLong(this.estimatedFareInCent);
	}

	/**
	 * Reads values in the same order writeToParcel wrote them, so each readInt flag is consumed
	 * right before the value it guards.
	 */
	public static final class ParcelCreator implements Parcelable.Creator<RentalDetails> {
		public final RentalDetails createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// readString can return null. For a required string such as orderId or status, the
			// constructor call at the end then throws instead of building an object.
			String orderId = parcel.readString();
			long createdAt = parcel.readLong();
			int rideType = parcel.readInt();
			int fare = parcel.readInt();
			int offerAmount = parcel.readInt();
			int cityId = parcel.readInt();
			int countryId = parcel.readInt();
			String cityName = parcel.readString();
			Double currentLatitude;
			// Only a flag of 0 means null, so any non-zero flag, not just the 1 the writer uses,
			// leads to reading a double.
			if (parcel.readInt() == 0) {
				currentLatitude = null;
			}
			else {
				currentLatitude = parcel.readDouble();
			}

			Double currentLongitude;
			if (parcel.readInt() == 0) {
				currentLongitude = null;
			}
			else {
				currentLongitude = parcel.readDouble();
			}

			int cancelBefore = parcel.readInt();
			int rideTimeout = parcel.readInt();
			RidesLivePickUpEta pickupEta;
			if (parcel.readInt() == 0)
				pickupEta = null;
			else {
				pickupEta = (RidesLivePickUpEta) RidesLivePickUpEta.CREATOR.createFromParcel(parcel);
			}

			// No flag is read here, matching writeToParcel, which writes the pickup and drop-off
			// objects unconditionally.
			RentalDetailsPickup estimatedPickup = RentalDetailsPickup.CREATOR.createFromParcel(parcel);
			RentalDetailsDropOff estimatedDropOff = RentalDetailsDropOff.CREATOR.createFromParcel(parcel);
			String additionalNotes = parcel.readString();
			String status = parcel.readString();
			String uuid = parcel.readString();
			long serverTime = parcel.readLong();
			long pickupAt = parcel.readLong();
			Long returnAt;
			if (parcel.readInt() == 0) {
				returnAt = null;
			}
			else {
				returnAt = parcel.readLong();
			}

			Long acceptedAt;
			if (parcel.readInt() == 0) {
				acceptedAt = null;
			}
			else {
				acceptedAt = parcel.readLong();
			}

			Integer rating;
			if (parcel.readInt() == 0) {
				rating = null;
			}
			else {
				rating = parcel.readInt();
			}

			// Raw ArrayList types are used here. Each inner list holds RideReceiptEntity objects
			// and is passed into the constructor's typed parameter unchanged.
			ArrayList fareReceipt;
			if (parcel.readInt() == 0) {
				fareReceipt = null;
			}
			else {
				int sectionCount = parcel.readInt();
				// Capacity is preset from the stored count. Each section's own count comes right
				// before its entries, in the layout writeToParcel produced.
				fareReceipt = new ArrayList(sectionCount);
				for (int sectionIndex = 0; sectionIndex != sectionCount; ++sectionIndex) {
					int entryCount = parcel.readInt();
					ArrayList section = new ArrayList(entryCount);
					for (int entryIndex = 0; entryIndex != entryCount; ++entryIndex) {
						section.add(RideReceiptEntity.CREATOR.createFromParcel(parcel));
					}

					fareReceipt.add(section);
				}
			}

			RidesPaymentInfo paymentInfo;
			if (parcel.readInt() == 0) {
				paymentInfo = null;
			}
			else {
				paymentInfo = (RidesPaymentInfo) RidesPaymentInfo.CREATOR.createFromParcel(parcel);
			}

			String currencySymbol = parcel.readString();
			RentalRiderDetails driver;
			if (parcel.readInt() == 0) {
				driver = null;
			}
			else {
				driver = (RentalRiderDetails) RentalRiderDetails.CREATOR.createFromParcel(parcel);
			}

			RentalOfferRange offer = RentalOfferRange.CREATOR.createFromParcel(parcel);
			String cancelledBy = parcel.readString();
			Integer isPaid;
			if (parcel.readInt() == 0) {
				isPaid = null;
			} else {
				isPaid = parcel.readInt();
			}

			Boolean isRoundTrip;
			if (parcel.readInt() == 0) {
				isRoundTrip = null;
			} else {
				// Any non-zero int reads back as true, mirroring the 1/0 the writer stores.
				isRoundTrip = parcel.readInt() != 0;
			}

			Boolean isRiderReported;
			if (parcel.readInt() == 0) {
				isRiderReported = null;
			}
			else {
				isRiderReported = parcel.readInt() != 0;
			}

			String insuranceText = parcel.readString();
			String serviceName = parcel.readString();
			String serviceNameIcon = parcel.readString();
			String serviceSeats = parcel.readString();
			String estimateFareRange = parcel.readString();
			long estimatedFareInCent = parcel.readLong();
			// Argument order must match the constructor's parameter order. Swapping same-typed
			// neighbours would compile and silently exchange their values.
			return new RentalDetails(orderId, createdAt, rideType, fare, offerAmount, cityId, countryId, cityName, currentLatitude, currentLongitude, cancelBefore, rideTimeout, pickupEta, estimatedPickup, estimatedDropOff, additionalNotes, status, uuid, serverTime, pickupAt, returnAt, acceptedAt, rating, fareReceipt, paymentInfo, currencySymbol, driver, offer, cancelledBy, isPaid, isRoundTrip, isRiderReported, insuranceText, serviceName, serviceNameIcon, serviceSeats, estimateFareRange, estimatedFareInCent);
		}

		/**
		 * Required by Parcelable.Creator; returns an array of nulls of the requested size.
		 */
		public RentalDetails[] newArray(int size) {
			return new RentalDetails[size];
		}
	}
}
