/*
 * Adapter that shows a list of feedback actions, each inflated from the rating action layout and
 * bound by RatingActionViewHolder with one shared click listener. It reads the list it was given
 * directly, so a change to an action's selected flag shows up once notifyItemChanged is called for
 * that position.
 */
package app.rating.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.promo.model.SybeVioFeedbackAction
import com.ixdenix.user.R

class RatingActionAdapter(
    private val actions: ArrayList<SybeVioFeedbackAction>,
    private val listener: OnActionClickListener
) : RecyclerView.Adapter<RatingActionViewHolder>() {

    /**
     * Receives the adapter position of the tapped action, not the action itself.
     */
    interface OnActionClickListener {
        fun onActionClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingActionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rider_rating_action, parent, false)
        return RatingActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RatingActionViewHolder, position: Int) {
        val action = actions[position]
        holder.bind(action, listener)
    }

    override fun getItemCount(): Int = actions.size
}
