/*
 * Holds one payment option. Gson fills the fields that carry serialized names from the server's
 * JSON. The transient fields are skipped by Gson and set by screens: fares from discounts,
 * selection flags and what the last payment answered. Many getters are second names for one field,
 * so the ride receipt, fee sheet, payment rows and food checkout each read a value under their own
 * words, and a setter under any of these names changes what the others return. The Parcel
 * constructor and writeToParcel move the fields in one fixed order, and copy builds a new instance
 * field by field.
 */
package com.ixdenix.user.ui.core.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.ixdenix.user.entities.pay.AutoPay;

/**
 * One way to pay, as the server lists it (type such as CASH_ON_DELIVERY, DIGITAL_PAYMENT,
 * PAY_LATER or IXDENIX_PAY). enabled, visible, selected, selectable, selectedOption and
 * autoPayEnabled are screen state the app sets; they are not read from the server.
 */
public class PaymentMethod implements Parcelable {
    /**
     * getIconRes compares this against CASH_ON_DELIVERY and DIGITAL_PAYMENT; it is also returned
     * as getPaymentType.
     */
    @SerializedName("type")
    private String type;

    /**
     * Also read as getTitle.
     */
    @SerializedName("name")
    private String name;

    /**
     * Also read as getMessage.
     */
    @SerializedName("subtitle")
    private String subtitle;

    /**
     * Travels as a nested Parcelable when parcelled.
     */
    @SerializedName("auto_pay")
    private AutoPay autoPay;

    /**
     * Boxed, so a missing key stays null; getEligible hands that null back unchanged.
     */
    @SerializedName("eligible")
    private Boolean eligible;

    /**
     * Read raw through getBlocked and as a plain boolean through isBlocked, where null counts as
     * false.
     */
    @SerializedName("blocked")
    private Boolean blocked;

    // The pay-later account details, kept as the server sent them.
    @SerializedName("payment_info")
    private JsonObject paymentInfo;

    /**
     * These transient fields are skipped by Gson. Each keeps its initial value until a screen sets
     * it, so a parsed method starts enabled, visible and selectable, with auto-pay on.
     */
    private transient boolean enabled = true;
    private transient boolean visible = true;
    private transient boolean selected;
    private transient boolean selectable = true;
    private transient String selectedOption;
    private transient boolean autoPayEnabled = true;

    // Pay-later account state (keys guessed).
    @SerializedName("limit")
    private Double limit;

    @SerializedName("amount")
    private Double amount;

    /**
     * Also written by setMelraLioConnected, which makes it non-null, and read through isLinked and
     * isMelraLioConnected.
     */
    @SerializedName("linked")
    private Boolean linked;

    @SerializedName("outstanding")
    private Boolean outstanding;

    // key guessed
    @SerializedName("preferred")
    private Boolean preferred;

    // Fares of the trip for this method, set from the estimate's payment discounts.
    private transient Double undiscountedFare;
    /**
     * The fares are boxed, so they stay null until set; undiscountedFare is also read as
     * getActualFare.
     */
    private transient Double discountedFare;
    /**
     * Shared by getDescription, setDescription and getDiscountText, so a change under any of these
     * names shows under all.
     */
    private transient String discountMessage;
    /**
     * Also reached through getMelraLioToken and setMelraLioToken.
     */
    private transient String token;
    private transient boolean clickable = true;

    /**
     * Gson creates instances through this no-argument constructor, which is why the field
     * initializers hold after parsing.
     */
    public PaymentMethod() {
    }

    /**
     * Builds a method without the server, e.g. new PaymentMethod("Cash", "CASH_ON_DELIVERY"). The
     * other fields keep their initial values, so isLinked is false and isAvailable is true.
     */
    public PaymentMethod(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /** Carried between screens inside the parcel delivery details; every field goes through. */
    protected PaymentMethod(Parcel in) {
        // Reads must follow writeToParcel's order exactly. Parcel keeps no field names, so one
        // read out of place shifts every later value.
        type = in.readString();
        name = in.readString();
        subtitle = in.readString();
        // AutoPay's class loader lets the nested parcelable be found on unparcelling.
        autoPay = in.readParcelable(AutoPay.class.getClassLoader());
        // readValue hands back the boxed type or null, so a missing flag stays apart from false.
        eligible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        blocked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        String info = in.readString();
        // The JSON object travels as its string form and is parsed back here; a null string leaves
        // the field null.
        paymentInfo = info == null ? null : JsonParser.parseString(info).getAsJsonObject();
        // Primitive flags travel as 1 or 0, and any non-zero int reads back as true.
        enabled = in.readInt() != 0;
        visible = in.readInt() != 0;
        selected = in.readInt() != 0;
        selectable = in.readInt() != 0;
        selectedOption = in.readString();
        autoPayEnabled = in.readInt() != 0;
        limit = (Double) in.readValue(Double.class.getClassLoader());
        amount = (Double) in.readValue(Double.class.getClassLoader());
        linked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        outstanding = (Boolean) in.readValue(Boolean.class.getClassLoader());
        preferred = (Boolean) in.readValue(Boolean.class.getClassLoader());
        undiscountedFare = (Double) in.readValue(Double.class.getClassLoader());
        discountedFare = (Double) in.readValue(Double.class.getClassLoader());
        discountMessage = in.readString();
        token = in.readString();
        clickable = in.readInt() != 0;
        iconUrl = in.readString();
        primaryAction = in.readString();
        autoPayAllowed = in.readInt() != 0;
        resultCode = (Integer) in.readValue(Integer.class.getClassLoader());
        resultMessage = in.readString();
        valid = in.readInt() != 0;
        status = in.readString();
        currency = in.readString();
        payableLimit = (Double) in.readValue(Double.class.getClassLoader());
        locked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        suspended = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // billAmount is a primitive double and goes through readDouble, matching writeDouble.
        // Unlike the boxed values around it, it cannot come back null.
        billAmount = in.readDouble();
        payLaterLimit = (Double) in.readValue(Double.class.getClassLoader());
    }

    /** Same order as the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(subtitle);
        dest.writeParcelable(autoPay, flags);
        dest.writeValue(eligible);
        dest.writeValue(blocked);
        // toString gives the object's JSON text, which the Parcel constructor parses back.
        dest.writeString(paymentInfo == null ? null : paymentInfo.toString());
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(selectable ? 1 : 0);
        dest.writeString(selectedOption);
        dest.writeInt(autoPayEnabled ? 1 : 0);
        dest.writeValue(limit);
        dest.writeValue(amount);
        dest.writeValue(linked);
        dest.writeValue(outstanding);
        dest.writeValue(preferred);
        dest.writeValue(undiscountedFare);
        dest.writeValue(discountedFare);
        dest.writeString(discountMessage);
        dest.writeString(token);
        dest.writeInt(clickable ? 1 : 0);
        dest.writeString(iconUrl);
        dest.writeString(primaryAction);
        dest.writeInt(autoPayAllowed ? 1 : 0);
        dest.writeValue(resultCode);
        dest.writeString(resultMessage);
        dest.writeInt(valid ? 1 : 0);
        dest.writeString(status);
        dest.writeString(currency);
        dest.writeValue(payableLimit);
        dest.writeValue(locked);
        dest.writeValue(suspended);
        dest.writeDouble(billAmount);
        dest.writeValue(payLaterLimit);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    /** A separate instance with the same values, so changing one leaves the other as it was. */
    public PaymentMethod copy() {
        // Starts from the no-argument constructor and then overwrites the fields one by one,
        // including transient screen state such as selected and the fares.
        PaymentMethod copy = new PaymentMethod();
        copy.type = type;
        copy.name = name;
        copy.subtitle = subtitle;
        copy.autoPay = autoPay;
        copy.eligible = eligible;
        copy.blocked = blocked;
        copy.paymentInfo = paymentInfo;
        copy.enabled = enabled;
        copy.visible = visible;
        copy.selected = selected;
        copy.selectable = selectable;
        copy.selectedOption = selectedOption;
        copy.autoPayEnabled = autoPayEnabled;
        copy.limit = limit;
        copy.amount = amount;
        copy.linked = linked;
        copy.outstanding = outstanding;
        copy.preferred = preferred;
        copy.undiscountedFare = undiscountedFare;
        copy.discountedFare = discountedFare;
        copy.discountMessage = discountMessage;
        copy.token = token;
        copy.clickable = clickable;
        copy.iconUrl = iconUrl;
        copy.primaryAction = primaryAction;
        copy.autoPayAllowed = autoPayAllowed;
        copy.resultCode = resultCode;
        copy.resultMessage = resultMessage;
        copy.valid = valid;
        copy.bnplSubscription = bnplSubscription;
        copy.status = status;
        copy.currency = currency;
        copy.payableLimit = payableLimit;
        copy.locked = locked;
        copy.suspended = suspended;
        copy.billAmount = billAmount;
        copy.payLaterLimit = payLaterLimit;
        return copy;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public AutoPay getAutoPay() {
        return autoPay;
    }

    public Boolean getEligible() {
        return eligible;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public JsonObject getPaymentInfo() {
        return paymentInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public boolean getAutoPayEnabled() {
        return autoPayEnabled;
    }

    public void setAutoPayEnabled(boolean autoPayEnabled) {
        this.autoPayEnabled = autoPayEnabled;
    }

    public Double getLimit() {
        return limit;
    }

    public Double getAmount() {
        return amount;
    }

    /** A missing flag counts as not set. */
    public boolean isLinked() {
        return Boolean.TRUE.equals(linked);
    }

    public boolean isOutstanding() {
        return Boolean.TRUE.equals(outstanding);
    }

    public boolean isPreferred() {
        return Boolean.TRUE.equals(preferred);
    }

    /** A method the app has disabled or hidden cannot be used. */
    public boolean isAvailable() {
        // selectable and clickable take no part in this check, so a method that is enabled and
        // visible but not selectable still counts as available.
        return enabled && visible;
    }

    public Double getUndiscountedFare() {
        return undiscountedFare;
    }

    public void setUndiscountedFare(Double undiscountedFare) {
        this.undiscountedFare = undiscountedFare;
    }

    public Double getDiscountedFare() {
        return discountedFare;
    }

    public void setDiscountedFare(Double discountedFare) {
        this.discountedFare = discountedFare;
    }

    public String getDiscountMessage() {
        return discountMessage;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    // The ride's receipt and the fee sheet: the method under the names they read it by, and what
    // the last payment with it answered (a method the server refused is no longer valid).
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("primary_action")
    private String primaryAction;
    /**
     * A primitive, so a JSON body without the key leaves it false; also read as isAutoPayEligible.
     */
    @SerializedName("auto_pay_allowed")
    private boolean autoPayAllowed;
    /**
     * resultCode and resultMessage back the error and status names further down; setStatusCode,
     * setErrorMessage and setStatusMessage all write these two fields.
     */
    private transient Integer resultCode;
    private transient String resultMessage;
    /**
     * Starts true and stays so until a screen calls setValid(false).
     */
    private transient boolean valid = true;
    /**
     * Read under both getBnplSubscription and getSubscription.
     */
    private transient com.ixdenix.user.entities.bnpl.BnplSubscription bnplSubscription;

    /**
     * getPaymentType, getTitle, getDescription and getImageUrl return type, name, discountMessage
     * and iconUrl.
     */
    public String getPaymentType() {
        return type;
    }

    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return discountMessage;
    }

    public void setDescription(String description) {
        this.discountMessage = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAutoPay(AutoPay autoPay) {
        this.autoPay = autoPay;
    }

    public String getImageUrl() {
        return iconUrl;
    }

    public com.ixdenix.user.entities.bnpl.BnplSubscription getBnplSubscription() {
        return bnplSubscription;
    }

    public void setBnplSubscription(com.ixdenix.user.entities.bnpl.BnplSubscription bnplSubscription) {
        this.bnplSubscription = bnplSubscription;
    }

    public String getPrimaryAction() {
        return primaryAction;
    }

    /** The wallet's placeholder icon while its own loads. */
    public int getPlaceholderIcon() {
        // getIconRes also falls back to this icon for any type other than cash and digital
        // payment.
        return com.ixdenix.user.R.drawable.wallet_button_background_round;
    }

    public boolean isAutoPayAllowed() {
        return autoPayAllowed;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    // The payment sheets' rows (app/payment/holder): the method under the names they read it by.
    @SerializedName("status")
    private String status;
    @SerializedName("currency")
    private String currency;
    @SerializedName("payable_limit")
    private Double payableLimit;
    /**
     * locked and suspended are boxed; isLocked and isSuspended count null as false.
     */
    @SerializedName("locked")
    private Boolean locked;
    @SerializedName("suspended")
    private Boolean suspended;

    /** The line under the method's name. */
    public String getMessage() {
        return subtitle;
    }

    public String getDiscountText() {
        return discountMessage;
    }

    /**
     * The fare before discount, the same field that getUndiscountedFare returns.
     */
    public Double getActualFare() {
        return undiscountedFare;
    }

    /** What the last payment with it answered: its error code and message. */
    public Integer getErrorCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return resultMessage;
    }

    /**
     * Writes resultMessage, so getStatusMessage and getResultMessage change too.
     */
    public void setErrorMessage(String errorMessage) {
        this.resultMessage = errorMessage;
    }

    /** The food payment sheet's names for the same: the status a payment with it answered. */
    public Integer getStatusCode() {
        return resultCode;
    }

    /**
     * Writes the same resultCode that getErrorCode reads, so a status set on the food sheet shows
     * as the error code elsewhere.
     */
    public void setStatusCode(Integer statusCode) {
        this.resultCode = statusCode;
    }

    public String getStatusMessage() {
        return resultMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.resultMessage = statusMessage;
    }

    /** Wallet activation state of a digital payment ("disabled", "locked", "activate"), null when none. */
    public String getStatus() {
        return status;
    }

    public String getCurrency() {
        return currency;
    }

    /** Pay later: the due limit left, and the most it lets be paid. */
    public Double getDueAmount() {
        // Returns the field parsed from the server's limit key; payableLimit comes from its own
        // payable_limit key.
        return limit;
    }

    public Double getPayableLimit() {
        return payableLimit;
    }

    public com.ixdenix.user.entities.bnpl.BnplSubscription getSubscription() {
        return bnplSubscription;
    }

    public boolean isLocked() {
        return Boolean.TRUE.equals(locked);
    }

    public boolean isSuspended() {
        return Boolean.TRUE.equals(suspended);
    }

    public boolean isBlocked() {
        return Boolean.TRUE.equals(blocked);
    }

    public boolean isAutoPayEligible() {
        return autoPayAllowed;
    }

    /** The wallet's token and whether it is connected. */
    public String getMelraLioToken() {
        return token;
    }

    public void setMelraLioToken(String token) {
        this.token = token;
    }

    public boolean isMelraLioConnected() {
        // Same as isLinked: a linked value never set reads as false.
        return isLinked();
    }

    public void setMelraLioConnected(boolean connected) {
        // Autoboxing makes linked non-null, so isLinked then returns exactly this value.
        this.linked = connected;
    }

    /** The row's own icon while the method's icon loads. */
    public int getIconRes() {
        // For example, type CASH_ON_DELIVERY gives the cash icon, DIGITAL_PAYMENT the digital
        // icon, and PAY_LATER or a null type the placeholder. equals is called on the literal, so
        // a null type does not throw.
        if ("CASH_ON_DELIVERY".equals(type)) return com.ixdenix.user.R.drawable.ic_cash_payment;
        return "DIGITAL_PAYMENT".equals(type) ? com.ixdenix.user.R.drawable.ic_digital_payment : getPlaceholderIcon();
    }

    // The food checkout's pay-later row: the bill it would pay and its pay-later total.
    private transient double billAmount;
    /**
     * Boxed, so it stays null until setPayLaterLimit is called; billAmount is primitive and starts
     * at 0.0.
     */
    private transient Double payLaterLimit;

    public double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public Double getPayLaterLimit() {
        return payLaterLimit;
    }

    /**
     * Like billAmount, this value is also carried through the parcel, at the very end of its
     * order.
     */
    public void setPayLaterLimit(Double payLaterLimit) {
        this.payLaterLimit = payLaterLimit;
    }
}
