/*
 * Holds delivery details for a parcel as a mutable data-binding model. The pickup and delivery
 * addresses, flat address, receiver name and receiver phone each have a setter that, on change,
 * notifies its binding property and re-runs validateDeliveryInfo. That method computes a single
 * flag from the addresses, the name, the phone and countryId. setValidDeliveryInfo then raises its
 * own notification only when the flag actually flips. The remaining fields have plain setters, and
 * the whole state moves between Android components as a Parcelable, with nullable values behind
 * presence ints and the fare receipt written as counted nested lists.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity;
import com.ixdenix.user.ui.base.LocationData;
import com.ixdenix.user.ui.core.payment.model.PaymentMethod;
import com.ixdenix.user.utils.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ParcelDeliveryDetailsInfo extends BaseObservable implements Parcelable {

    /**
     * Every field except countryId can be reassigned. countryId is set once by the constructor and
     * is then read by validation and phone formatting.
     */
    private LocationData pickupAddress;
    private LocationData deliveryAddress;
    private String flatAddress;
    private String receiverName;
    private String receiverPhoneNumber;
    private boolean isValidDeliveryInfo;
    private final String countryId;
    private Category category;
    private String disclaimerText;
    private String price;
    private String willPay;
    private PaymentMethod paymentMethod;
    /**
     * A raw list that the parcel code treats as a list of groups, each an ArrayList of
     * RideReceiptEntity. A presence flag keeps null distinct from an empty list.
     */
    private ArrayList fareReceipt;
    /**
     * Reads values in exactly the sequence writeToParcel writes them, since the parcel holds
     * values by position only.
     */
    public static final Creator<ParcelDeliveryDetailsInfo> CREATOR = new Creator<ParcelDeliveryDetailsInfo>() {
        @Override
        public ParcelDeliveryDetailsInfo createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            LocationData address;
            // Each nullable object is preceded by an int. A 0 yields null and reads nothing more,
            // and any other value means the object's own contents follow.
            if (parcel.readInt() == 0) {
                address = (LocationData) null;
            } else {
                address = (LocationData) LocationData.CREATOR.createFromParcel(parcel);
            }
            LocationData pickupAddress = address;
            address = parcel.readInt() == 0 ? (LocationData) null : (LocationData) LocationData.CREATOR.createFromParcel(parcel);
            LocationData deliveryAddress = address;
            String flatAddress = parcel.readString();
            String receiverName = parcel.readString();
            String receiverPhoneNumber = parcel.readString();
            boolean isValidDeliveryInfo;
            // Any nonzero int restores true. writeToParcel only ever writes 1 or 0.
            if (parcel.readInt() != 0) {
                isValidDeliveryInfo = true;
            } else {
                isValidDeliveryInfo = false;
            }

            String countryId = parcel.readString();
            Category readCategory;
            if (parcel.readInt() == 0) {
                readCategory = (Category) null;
            } else {
                readCategory = (Category) Category.CREATOR.createFromParcel(parcel);
            }

            Category category = readCategory;
            String disclaimerText = parcel.readString();
            String price = parcel.readString();
            String willPay = parcel.readString();
            PaymentMethod paymentMethod;
            if (parcel.readInt() == 0) {
                paymentMethod = (PaymentMethod) null;
            } else {
                paymentMethod = (PaymentMethod) PaymentMethod.CREATOR.createFromParcel(parcel);
            }

            ArrayList fareReceipt;
            // Reads an outer group count, then for each group an inner count followed by that many
            // entities. For example, the sequence 1, 2, 2, e, e, 0 rebuilds two groups: the first
            // holds two entities and the second is empty.
            if (parcel.readInt() == 0) {
                fareReceipt = (ArrayList) null;
            } else {
                int groupCount = parcel.readInt();
                ArrayList groups = new ArrayList(groupCount);
                int groupIndex = 0;

                while (true) {
                    if (groupIndex == groupCount) {
                        fareReceipt = groups;
                        break;
                    }

                    int entryCount = parcel.readInt();
                    ArrayList entries = new ArrayList(entryCount);
                    int entryIndex = 0;

                    while (true) {
                        if (entryIndex == entryCount) {
                            groups.add(entries);
                            break;
                        }

                        entries.add(RideReceiptEntity.CREATOR.createFromParcel(parcel));
                        ++entryIndex;
                    }

                    ++groupIndex;
                }
            }

            // The stored validity flag is restored as written rather than recomputed. No property
            // notifications fire, because the constructor assigns fields directly.
            return new ParcelDeliveryDetailsInfo(pickupAddress, deliveryAddress, flatAddress, receiverName,
                    receiverPhoneNumber, isValidDeliveryInfo, countryId, category, disclaimerText, price, willPay,
                    paymentMethod, fareReceipt);
        }

        @Override
        public ParcelDeliveryDetailsInfo[] newArray(int size) {
            return new ParcelDeliveryDetailsInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each nullable object is written as 0, or as 1 followed by its contents, in the same
        // sequence that createFromParcel consumes.
        Intrinsics.j(out, "out");
        LocationData pickup = this.pickupAddress;
        if (pickup == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            pickup.writeToParcel(out, flags);
        }

        LocationData delivery = this.deliveryAddress;
        if (delivery == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            delivery.writeToParcel(out, flags);
        }

        out.writeString(this.flatAddress);
        out.writeString(this.receiverName);
        out.writeString(this.receiverPhoneNumber);
        out.writeInt(this.isValidDeliveryInfo ? 1 : 0);
        out.writeString(this.countryId);
        Category category = this.category;
        if (category == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            category.writeToParcel(out, flags);
        }

        out.writeString(this.disclaimerText);
        out.writeString(this.price);
        out.writeString(this.willPay);
        PaymentMethod method = this.paymentMethod;
        if (method == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            method.writeToParcel(out, flags);
        }

        // The nested receipt is flattened as a flag, an outer size, then each group's size and its
        // entities. For example, groups of sizes 2 and 0 write 1, 2, 2, e, e, 0.
        ArrayList receipt = this.fareReceipt;
        if (receipt == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(receipt.size());
            // These unchecked casts require every element to be an ArrayList of RideReceiptEntity.
            // Any other element type throws ClassCastException during the loop.
            for (ArrayList group : (ArrayList<ArrayList>) receipt) {
                out.writeInt(group.size());
                for (RideReceiptEntity entity : (ArrayList<RideReceiptEntity>) group) {
                    entity.writeToParcel(out, flags);
                }
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all thirteen data fields and returns at the first mismatch. State inherited
        // from BaseObservable, such as registered callbacks, takes no part in the comparison.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParcelDeliveryDetailsInfo)) {
            return false;
        }
        ParcelDeliveryDetailsInfo info = (ParcelDeliveryDetailsInfo) o;
        if (!Intrinsics.e(pickupAddress, info.pickupAddress)) {
            return false;
        }
        if (!Intrinsics.e(deliveryAddress, info.deliveryAddress)) {
            return false;
        }
        if (!Intrinsics.e(flatAddress, info.flatAddress)) {
            return false;
        }
        if (!Intrinsics.e(receiverName, info.receiverName)) {
            return false;
        }
        if (!Intrinsics.e(receiverPhoneNumber, info.receiverPhoneNumber)) {
            return false;
        }
        if (isValidDeliveryInfo != info.isValidDeliveryInfo) {
            return false;
        }
        if (!Intrinsics.e(countryId, info.countryId)) {
            return false;
        }
        if (!Intrinsics.e(category, info.category)) {
            return false;
        }
        if (!Intrinsics.e(disclaimerText, info.disclaimerText)) {
            return false;
        }
        if (!Intrinsics.e(price, info.price)) {
            return false;
        }
        if (!Intrinsics.e(willPay, info.willPay)) {
            return false;
        }
        if (!Intrinsics.e(paymentMethod, info.paymentMethod)) {
            return false;
        }
        if (!Intrinsics.e(fareReceipt, info.fareReceipt)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every field except countryId is guarded against null and contributes 0 when absent.
        // countryId is also the only argument the constructor passes to its check call.
        int result = (pickupAddress == null ? 0 : pickupAddress.hashCode()) * 31;
        result = (result + (deliveryAddress == null ? 0 : deliveryAddress.hashCode())) * 31;
        result = (result + (flatAddress == null ? 0 : flatAddress.hashCode())) * 31;
        result = (result + (receiverName == null ? 0 : receiverName.hashCode())) * 31;
        result = (((result + (receiverPhoneNumber == null ? 0 : receiverPhoneNumber.hashCode())) * 31
                + Boolean.hashCode(isValidDeliveryInfo)) * 31 + countryId.hashCode()) * 31;
        result = (result + (category == null ? 0 : category.hashCode())) * 31;
        result = (result + (disclaimerText == null ? 0 : disclaimerText.hashCode())) * 31;
        result = (result + (price == null ? 0 : price.hashCode())) * 31;
        result = (result + (willPay == null ? 0 : willPay.hashCode())) * 31;
        result = (result + (paymentMethod == null ? 0 : paymentMethod.hashCode())) * 31;
        return result + (fareReceipt == null ? 0 : fareReceipt.hashCode());
    }

    @Override
    public String toString() {
        return "ParcelDeliveryDetailsInfo(_pickupAddress=" + pickupAddress + ", _deliveryAddress=" + deliveryAddress
                + ", _flatAddress=" + flatAddress + ", _receiverName=" + receiverName + ", _receiverPhoneNumber="
                + receiverPhoneNumber + ", _isValidDeliveryInfo=" + isValidDeliveryInfo + ", countryId=" + countryId
                + ", category=" + category + ", disclaimerText=" + disclaimerText + ", price=" + price + ", willPay="
                + willPay + ", paymentMethod=" + paymentMethod + ", fareReceipt=" + fareReceipt + ")";
    }

    public final LocationData getPickupAddress() {
        return this.pickupAddress;
    }

    /**
     * Assigns, notifies and revalidates only when the value differs. While the current address is
     * null the branch also runs for a null argument, so setting null over null still notifies and
     * revalidates.
     */
    public final void setPickupAddress(LocationData address) {
        if (this.pickupAddress == null || !Intrinsics.e(this.pickupAddress, address)) {
            this.pickupAddress = address;
            this.notifyPropertyChanged(26);
            this.validateDeliveryInfo();
        }
    }

    public final LocationData getDeliveryAddress() {
        return this.deliveryAddress;
    }

    /**
     * Behaves like setPickupAddress, including the null-over-null case, but for the delivery
     * address and its own property id.
     */
    public final void setDeliveryAddress(LocationData address) {
        if (this.deliveryAddress == null || !Intrinsics.e(this.deliveryAddress, address)) {
            this.deliveryAddress = address;
            this.notifyPropertyChanged(10);
            this.validateDeliveryInfo();
        }
    }

    public final String getFlatAddress() {
        return this.flatAddress;
    }

    /**
     * validateDeliveryInfo does not read flatAddress. The call here only recomputes the flag from
     * the other fields.
     */
    public final void setFlatAddress(String address) {
        if (!Intrinsics.e(address, this.flatAddress)) {
            this.flatAddress = address;
            this.notifyPropertyChanged(16);
            this.validateDeliveryInfo();
        }
    }

    public final String getReceiverName() {
        return this.receiverName;
    }

    /**
     * The comparison uses the raw string, so a change in surrounding whitespace alone still
     * notifies and revalidates, even though validation trims the name.
     */
    public final void setReceiverName(String name) {
        if (!Intrinsics.e(name, this.receiverName)) {
            this.receiverName = name;
            this.notifyPropertyChanged(27);
            this.validateDeliveryInfo();
        }
    }

    public final String getReceiverPhoneNumber() {
        return this.receiverPhoneNumber;
    }

    public final void setReceiverPhoneNumber(String phoneNumber) {
        if (!Intrinsics.e(phoneNumber, this.receiverPhoneNumber)) {
            this.receiverPhoneNumber = phoneNumber;
            this.notifyPropertyChanged(28);
            this.validateDeliveryInfo();
        }
    }

    /**
     * Formats the number only when countryId equals "2" and a non-empty number is set. Otherwise
     * it returns the stored value unchanged, which may be null or empty.
     */
    public final String getFormattedReceiverPhone() {
        if (Intrinsics.e("2", this.countryId) && (this.receiverPhoneNumber != null && this.receiverPhoneNumber.length() != 0)) {
            String phone = this.receiverPhoneNumber;
            Intrinsics.g(phone);
            phone = AppUtils.formatPhoneNumber(phone);
            return phone;
        } else {
            return this.receiverPhoneNumber;
        }
    }

    public final boolean isValidDeliveryInfo() {
        return this.isValidDeliveryInfo;
    }

    /**
     * Notifies only when the flag actually changes, so repeated validations that reach the same
     * result stay silent.
     */
    public final void setValidDeliveryInfo(boolean valid) {
        if (this.isValidDeliveryInfo != valid) {
            this.isValidDeliveryInfo = valid;
            this.notifyPropertyChanged(35);
        }
    }

    public final Category getCategory() {
        return this.category;
    }

    /**
     * Unlike the address and receiver setters, this setter and the following ones assign without
     * notifying a property or revalidating.
     */
    public final void setCategory(Category category) {
        this.category = category;
    }

    public final String getDisclaimerText() {
        return this.disclaimerText;
    }

    public final void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getWillPay() {
        return this.willPay;
    }

    public final void setWillPay(String willPay) {
        this.willPay = willPay;
    }

    public final PaymentMethod getPaymentMethod() {
        return this.paymentMethod;
    }

    public final void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public final ArrayList getFareReceipt() {
        return this.fareReceipt;
    }

    public final void setFareReceipt(ArrayList fareReceipt) {
        this.fareReceipt = fareReceipt;
    }

    // Valid when both addresses, a non-blank receiver name and a valid phone number are present
    public final void validateDeliveryInfo() {
        // Starts from false and becomes true only if every nested check passes, in this order:
        // delivery address text, pickup address text, a non-empty name and phone, a non-blank
        // trimmed name, then AppUtils.isValidPhoneNumber with countryId. An address object whose
        // address text is null or empty counts as missing.
        LocationData delivery = this.deliveryAddress;
        CharSequence pickupText = null;
        CharSequence deliveryText;
        if (delivery != null) {
            deliveryText = delivery.getAddress();
        } else {
            deliveryText = null;
        }
        boolean valid = false;
        if (deliveryText != null && deliveryText.length() != 0) {
            LocationData pickup = this.pickupAddress;
            if (pickup != null) {
                pickupText = pickup.getAddress();
            }
            if (pickupText != null && pickupText.length() != 0) {
                CharSequence name = this.receiverName;
                if (name != null && name.length() != 0) {
                    CharSequence phone = this.receiverPhoneNumber;
                    if (phone != null && phone.length() != 0) {
                        CharSequence trimmed = getReceiverName();
                        Intrinsics.g(trimmed);
                        // Trim whitespace from both ends of the receiver name
                        int end = trimmed.length() - 1;
                        // The scan moves start forward until it reaches a non-blank character,
                        // then moves end backward. For example, "  Ann " stops at start 2 and end
                        // 4, giving "Ann". "   " leaves start at 3, past end 2, so the subsequence
                        // is empty and the flag stays false.
                        int start = 0;
                        boolean startFound = false;
                        while (start <= end) {
                            boolean isBlank = Intrinsics.l(trimmed.charAt(!startFound ? start : end), 32) <= 0;
                            if (!startFound) {
                                if (!isBlank) {
                                    startFound = true;
                                    continue;
                                }
                                start++;
                                continue;
                            }
                            if (!isBlank) {
                                break;
                            }
                            end--;
                        }
                        if (trimmed.subSequence(start, end + 1).toString().length() != 0) {
                            String phoneNumber = getReceiverPhoneNumber();
                            Intrinsics.g(phoneNumber);
                            // Once the name passes, the phone check alone decides the result. The
                            // phone string is passed untrimmed, exactly as stored.
                            valid = AppUtils.isValidPhoneNumber(phoneNumber, this.countryId);
                        }
                    }
                }
            }
        }
        // The result is always routed through setValidDeliveryInfo, so listeners hear only real
        // changes.
        this.setValidDeliveryInfo(valid);
    }

    /**
     * Assigns every argument directly, bypassing the notifying setters. The given
     * isValidDeliveryInfo is therefore kept as passed until some setter triggers validation.
     */
    public ParcelDeliveryDetailsInfo(LocationData pickupAddress, LocationData deliveryAddress, String flatAddress, String receiverName, String receiverPhoneNumber, boolean isValidDeliveryInfo, String countryId, Category category, String disclaimerText, String price, String willPay, PaymentMethod paymentMethod, ArrayList fareReceipt) {
        super();
        Intrinsics.j(countryId, "countryId");
        this.pickupAddress = pickupAddress;
        this.deliveryAddress = deliveryAddress;
        this.flatAddress = flatAddress;
        this.receiverName = receiverName;
        this.receiverPhoneNumber = receiverPhoneNumber;
        this.isValidDeliveryInfo = isValidDeliveryInfo;
        this.countryId = countryId;
        this.category = category;
        this.disclaimerText = disclaimerText;
        this.price = price;
        this.willPay = willPay;
        this.paymentMethod = paymentMethod;
        this.fareReceipt = fareReceipt;
    }

    // Applies defaults for every argument whose bit is set in mask
    public ParcelDeliveryDetailsInfo(LocationData pickupAddress, LocationData deliveryAddress, String flatAddress,
                                     String receiverName, String receiverPhoneNumber, boolean isValidDeliveryInfo,
                                     String countryId, Category category, String disclaimerText, String price,
                                     String willPay, PaymentMethod paymentMethod, ArrayList fareReceipt, int mask,
                                     DefaultConstructorMarker marker) {
        // For example, mask 64 | 4096 = 4160 replaces countryId with AppUtils.getCountryId() and
        // fareReceipt with null, keeping every other argument. Bit 32 forces the flag to false.
        // The marker parameter is never read.
        this((mask & 1) != 0 ? null : pickupAddress,
                (mask & 2) != 0 ? null : deliveryAddress,
                (mask & 4) != 0 ? null : flatAddress,
                (mask & 8) != 0 ? null : receiverName,
                (mask & 16) != 0 ? null : receiverPhoneNumber,
                (mask & 32) != 0 ? false : isValidDeliveryInfo,
                (mask & 64) != 0 ? AppUtils.getCountryId() : countryId,
                (mask & 128) != 0 ? null : category,
                (mask & 256) != 0 ? null : disclaimerText,
                (mask & 512) != 0 ? null : price,
                (mask & 1024) != 0 ? null : willPay,
                (mask & 2048) != 0 ? null : paymentMethod,
                (mask & 4096) == 0 ? fareReceipt : null);
    }

}
