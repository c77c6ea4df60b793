/*
 * Renders one feedback action as a text chip. A selected action gets white text on a selection
 * background tinted with the action's color, and an unselected one gets grey text on a grey
 * border. Taps are passed to the listener by position.
 */
package app.rating.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.promo.model.SybeVioFeedbackAction
import app.ui.util.getColorCompat
import app.ui.util.getDrawableCompat
import app.ui.util.setBackgroundTintColor
import com.ixdenix.user.R

class RatingActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val actionText: TextView = itemView.findViewById(R.id.tvAction)

    fun bind(action: SybeVioFeedbackAction, listener: RatingActionAdapter.OnActionClickListener) {
        actionText.text = action.title

        // Both branches set the text color and the background, so a recycled view never keeps the
        // previous action's styling.
        if (action.selected) {
            actionText.setTextColor(context.getColorCompat(R.color.colorWhite))
            actionText.background = context.getDrawableCompat(R.drawable.bg_rating_feedback_selection)
            actionText.setBackgroundTintColor(action.color)
        } else {
            actionText.setTextColor(context.getColorCompat(R.color.text_color_grey))
            actionText.background = context.getDrawableCompat(R.drawable.bg_grey_border)
        }

        // bindingAdapterPosition is read when the tap happens, not at bind time, so it is the
        // holder's current position; it is RecyclerView.NO_POSITION (-1) while the item is being
        // removed.
        actionText.setOnClickListener {
            listener.onActionClick(bindingAdapterPosition)
        }
    }
}
