/*
 * Shows a value and title pair from a RiderHistoryModel in two text views.
 */
package rider

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.ui.rides.vellanor.model.RiderHistoryModel

class RiderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both views are looked up once, at construction, so bind only assigns text and the layout
     * must contain tvValue and tvTitle.
     */
    private var valueView: TextView = itemView.findViewById(R.id.tvValue)
    private var titleView: TextView = itemView.findViewById(R.id.tvTitle)

    fun bind(riderHistoryModel: RiderHistoryModel) {
        valueView.text = riderHistoryModel.value
        titleView.text = riderHistoryModel.title
    }
}
