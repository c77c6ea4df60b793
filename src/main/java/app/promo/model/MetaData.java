package app.promo.model;

import com.google.gson.annotations.SerializedName;

/**
 * The meta data of a socket ride status update: the order it concerns, if any. Key guessed.
 */
public class MetaData {

    @SerializedName("order_details")
    private OrderDetails orderDetails;

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }
}
