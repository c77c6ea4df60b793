/*
 * Fills one review row with the reviewer's name, review text, formatted date, avatar and star
 * rating. Every field is set on each bind, so a recycled row keeps nothing from an earlier review.
 */
package app.reviews

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import com.ixdenix.user.ui.food.custom.RatingBarLayout
import app.imageui.ImageLoader
import app.util2.RestaurantUtils
import restaurant.review.UserReview

class ReviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatar: ShapeableImageView = itemView.findViewById(R.id.cvReviewer)
    private val placeholderText: TextView = itemView.findViewById(R.id.tvReviewerPlaceholder)
    private val reviewerName: TextView = itemView.findViewById(R.id.tvReviewer)
    private val reviewText: TextView = itemView.findViewById(R.id.tvReview)
    private val reviewDate: TextView = itemView.findViewById(R.id.tvReviewDate)
    private val ratingBar: RatingBarLayout = itemView.findViewById(R.id.rblUserRating)

    fun bind(userReview: UserReview) {
        val userName = userReview.relations?.user?.reviewer?.name
        reviewerName.text = userName
        // Null or empty review text falls back to the tag. The text view is hidden just below when
        // the tag is empty too.
        reviewText.text = userReview.review.let { if (it.isNullOrEmpty()) userReview.tag else it }
        reviewText.visibility = if (reviewText.text.toString().isEmpty()) View.GONE else View.VISIBLE
        // The pattern yields an abbreviated month name, a two-digit day and a four-digit year.
        reviewDate.text = RestaurantUtils.convertDateFormat(userReview.reviewDate, "MMM dd, yyyy")

        // The same background drawable shows while the avatar loads and if loading fails.
        ImageLoader.create(itemView.context)
            .loadPath("https://cdn.example" + userReview.relations?.user?.reviewer?.photo)
            .errorId(R.drawable.review_placeholder_background)
            .placeholderId(R.drawable.review_placeholder_background)
            .into(avatar)
        ratingBar.setRate(userReview.rating)
        // The placeholder shows the first character of the name, for example "S" for a name
        // starting with S. It is cleared for a null or empty name so no stale letter remains.
        if (!userName.isNullOrEmpty()) {
            placeholderText.text = userName[0].toString()
        } else {
            placeholderText.text = ""
        }
    }
}
