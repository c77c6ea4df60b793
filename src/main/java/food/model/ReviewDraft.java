package food.model;

import m9.c_2;

/**
 * Declares no methods, so other classes cannot read or set these fields directly.
 */
public class ReviewDraft {

    @c_2("id")
    private String reviewId;
    @c_2("order_id")
    private String orderId;

    @c_2("rating")
    private int rating;

    @c_2("review")
    private String review;
}
