/*
 * Gson body of a promo code response. codes starts as an empty list, so getCodes is non-null when
 * the key is absent. digitalOffers has no initializer and stays null in that case.
 */
package app.promo.model;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import offers.DigitalOfferItem;

public class PromoCodeResponse {

    @SerializedName("success")
    private boolean success;

    public List<PromoCode> getCodes() {
        return codes;
    }

    @SerializedName("codes")
    private List<PromoCode> codes = new ArrayList<>();

    public List<DigitalOfferItem> getDigitalOffers() {
        return digitalOffers;
    }

    @SerializedName("digital_offers")
    private List<DigitalOfferItem> digitalOffers;
}
