/*
 * Gson model of a review: two ids, an integer rating and text; it declares no accessors.
 */
package food.model;

import com.google.gson.annotations.SerializedName;

public class ReviewDraft {

    @SerializedName("id")
    private String reviewId;
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("rating")
    private int rating;

    @SerializedName("review")
    private String review;
}
