package app.ride3

import com.google.gson.annotations.SerializedName

/**
 * Rating Request Body
 */
data class RidesRating(
    @SerializedName("ride_id")
    private var rideId: String? = null,
    @SerializedName("_method")
    private val method: String = "PATCH",
    @SerializedName("rating")
    private var rating: String? = null,
    @SerializedName("feedback_tag_summary_ids")
    private var feedbackTagId: String? = null
) {

    /**
     * Set the ride id
     */
    fun setRideId(rideId: String?) {
        this.rideId = rideId
    }

    /**
     * Set the rating value
     */
    fun setRating(rating: String?) {
        this.rating = rating
    }

    /**
     * Set the feedback tag summary ids
     */
    fun setFeedbackTagSummaryIds(feedbackTagSummaryIds: String?) {
        // Stored in feedbackTagId but serialized as feedback_tag_summary_ids, so multiple ids go
        // as one string rather than a list.
        this.feedbackTagId = feedbackTagSummaryIds
    }
}
