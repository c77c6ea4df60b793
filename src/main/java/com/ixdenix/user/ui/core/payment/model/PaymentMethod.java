package com.ixdenix.user.ui.core.payment.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ixdenix.user.entities.pay.AutoPay;

/**
 * One payment option offered for an order or a ride, as the services send it, plus the state the
 * payment screens set on it (enabled, selectable, visible, selected). Only the options a screen
 * keeps are shown.
 */
public class PaymentMethod {

    @SerializedName("title")
    private String title;

    /** CASH_ON_DELIVERY, DIGITAL_PAYMENT, PAY_LATER or IXDENIX_PAY. */
    @SerializedName("type")
    private String type;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("is_enabled")
    private boolean enabled = true;

    @SerializedName("eligible")
    private Boolean eligible;

    @SerializedName("blocked")
    private Boolean blocked;

    /** Pay-later account details; only their presence is checked here. */
    @SerializedName("payment_info")
    private JsonObject paymentInfo;

    @SerializedName("auto_pay")
    private AutoPay autoPay;

    @SerializedName("auto_pay_enabled")
    private boolean autoPayEnabled;

    private boolean selectable;
    private boolean visible = true;
    private boolean selected;
    private String selectedOption;

    public PaymentMethod() {
    }

    public PaymentMethod(String title, String type) {
        this.title = title;
        this.type = type;
    }

    /** A shallow copy: the auto-pay and payment info objects are shared with this one. */
    public PaymentMethod copy() {
        PaymentMethod copy = new PaymentMethod(title, type);
        copy.subtitle = subtitle;
        copy.enabled = enabled;
        copy.eligible = eligible;
        copy.blocked = blocked;
        copy.paymentInfo = paymentInfo;
        copy.autoPay = autoPay;
        copy.autoPayEnabled = autoPayEnabled;
        copy.selectable = selectable;
        copy.visible = visible;
        copy.selected = selected;
        copy.selectedOption = selectedOption;
        return copy;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public AutoPay getAutoPay() {
        return autoPay;
    }

    public boolean getAutoPayEnabled() {
        return autoPayEnabled;
    }

    public void setAutoPayEnabled(boolean autoPayEnabled) {
        this.autoPayEnabled = autoPayEnabled;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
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

    /** The digital payment option (wallet or card) last chosen under this method. */
    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }
}
