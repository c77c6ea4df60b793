package wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact2 {

    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("user_id")
    private String userId;
    /**
     * type and userId have no setter, and type has no getter either.
     */
    @Expose
    @SerializedName("type")
    private ContactType type;

    /** Returns the display label of this {@link Contact2}.
     *
     * @return Label of this {@link Contact2}.
     */
    public String getLabel() {
        return label;
    }

    /** Returns the phone number of this {@link Contact2}.
     *
     * @return Phone number of this {@link Contact2}.
     */
    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    /** Sets the display label of this {@link Contact2}.
     *
     * @param label Display label of this {@link Contact2}.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /** Sets the phone number of this {@link Contact2}.
     *
     * @param phone Phone number of this {@link Contact2}
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Concatenates without null checks, so a missing label shows as "null", e.g. "null -
        // 0123".
        return this.label + " - " + this.phone;
    }

    public enum ContactType {
        @Expose
        @SerializedName("fuel_pump")
        FUEL_PUMP,
        @Expose
        @SerializedName("partner")
        PARTNER
    }
}
