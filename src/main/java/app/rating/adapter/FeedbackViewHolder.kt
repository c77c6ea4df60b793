/*
 * Binds one feedback item: its icon, its title and a horizontal row of actions in which a tap
 * selects exactly one action. The holder keeps the selected index in selectedPosition, seeded from
 * the actions' own flags. A tap clears the old flag and sets the new one, copies the tapped
 * action's value into the feedback's selection, refreshes both rows and then logs an event.
 */
package app.rating.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.promo.model.SybeVioFeedback
import app.util2.loadImageUrl
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val feedbackIcon: ImageView = itemView.findViewById(R.id.ivFeedback)
    private val feedbackText: TextView = itemView.findViewById(R.id.tvFeedback)
    private val actionsRecycler: RecyclerView = itemView.findViewById(R.id.rvActions)

    private var selectedPosition = -1

    fun bind(feedback: SybeVioFeedback, vehicleType: Int?) {
        loadImageUrl(feedback.icon, feedbackIcon)
        feedbackText.text = feedback.title
        // indexOfFirst gives -1 when no action is flagged, which is the no-selection value the
        // click handler checks; if several are flagged, only the first is tracked here.
        selectedPosition = feedback.actions.indexOfFirst { it.selected }

        // A new layout manager and adapter are set on every bind, so a recycled holder always
        // shows the actions of the feedback it was just given.
        actionsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        actionsRecycler.adapter = RatingActionAdapter(feedback.actions, object : RatingActionAdapter.OnActionClickListener {
            override fun onActionClick(position: Int) {
                // Only one action is selected at a time: clear the previous one first
                if (selectedPosition != -1) {
                    feedback.actions[selectedPosition].selected = false
                    actionsRecycler.adapter?.notifyItemChanged(selectedPosition)
                }

                feedback.actions[position].selected = true
                selectedPosition = position
                feedback.selection = feedback.actions[position].value
                // Redraws the new row after the old one was redrawn above; for example, tapping
                // position 2 while 0 was selected redraws row 0 as unselected and row 2 as
                // selected.
                actionsRecycler.adapter?.notifyItemChanged(selectedPosition)

                val bundle = Bundle().apply {
                    // Vehicle Type is put in the bundle only when it is not null.
                    vehicleType?.let { putInt("Vehicle Type", it) }
                    putString("Event Key", feedback.actions[position].value.toString())
                    putString("Values", feedback.selection.toString())
                }
                IxdenixApplication.getInstance().errorLogger.logEvent("RV3_Feedback", bundle)
            }
        })
    }
}
