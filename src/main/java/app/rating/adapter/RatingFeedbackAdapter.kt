/*
 * Adapter that lists feedback items and binds each one through FeedbackViewHolder, together with
 * the single optional vehicle type given at construction.
 */
package app.rating.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.promo.model.SybeVioFeedback
import com.ixdenix.user.R

class RatingFeedbackAdapter(
    private val feedbacks: ArrayList<SybeVioFeedback>,
    private val vehicleType: Int?
) : RecyclerView.Adapter<FeedbackViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rider_rating_feedback, parent, false)
        return FeedbackViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val feedback = feedbacks[position]
        // Every row gets the same vehicleType; when it is null, the holder leaves it out of the
        // logged click event.
        holder.bind(feedback, vehicleType)
    }

    override fun getItemCount(): Int = feedbacks.size
}
