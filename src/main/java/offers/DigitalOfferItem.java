package offers;

import com.google.gson.annotations.SerializedName;

import app.model5.ServiceIcon;
import offermodel.OfferItem;

/**
 * One digital offer of the promotions reply (its "digital_offers" list).
 */
public class DigitalOfferItem implements OfferItem {

    // key guessed
    @SerializedName("title")
    private String title;

    // key guessed
    @SerializedName("details")
    private String details;

    // key guessed
    @SerializedName("icon")
    private ServiceIcon icon;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public ServiceIcon getIcon() {
        return icon;
    }
}
