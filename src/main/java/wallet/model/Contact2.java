package wallet.model;

import m9.a_2;
import m9.c_2;

public class Contact2 {

    @a_2
    @c_2("label")
    private String label;
    @a_2
    @c_2("phone")
    private String phone;
    @a_2
    @c_2("user_id")
    private String userId;
    /**
     * type and userId have no setter, and type has no getter either.
     */
    @a_2
    @c_2("type")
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
        @a_2
        @c_2("fuel_pump")
        FUEL_PUMP,
        @a_2
        @c_2("partner")
        PARTNER
    }
}
