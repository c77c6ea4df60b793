/*
 * Gson-mapped promo code entry usable wherever an OfferItem is expected. Each field is filled from
 * the JSON key named in its SerializedName annotation and read through a plain getter. All values
 * stay raw strings, expiry included, so any parsing is left to callers.
 */
package app.promo.model;

import com.google.gson.annotations.SerializedName;

import offermodel.OfferItem;

public class PromoCode implements OfferItem {

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("code")
    private String code;

    public String getPromoCodeType() {
        return promoCodeType;
    }

    /**
     * promo_code_type is a separate JSON key from type, so the two can differ. A missing key
     * leaves its field null.
     */
    @SerializedName("promo_code_type")
    private String promoCodeType;

    @SerializedName("expires_at")
    private String expiresAt;

    @SerializedName("description")
    private String description;

    @SerializedName("promo_for")
    private String promoFor;

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getPromoFor() {
        return promoFor;
    }
}
