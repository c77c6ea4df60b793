/*
 * Shows a list of user reviews in a RecyclerView. It inflates one item_restaurant_review row per
 * holder and binds each holder to the review at the same position. The item count follows the size
 * of the list.
 */
package app.reviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import restaurant.review.UserReview

class ReviewAdapter(private val reviews: ArrayList<UserReview>) :
    RecyclerView.Adapter<ReviewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_restaurant_review, parent, false)
        return ReviewHolder(view)
    }

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        holder.bind(reviews[position])
    }

    override fun getItemCount() = reviews.size
}
