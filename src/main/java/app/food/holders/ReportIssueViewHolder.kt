/*
 * Holds the report-issue row. Once setListener is called, taps on the row are forwarded to the
 * listener's onViewMoreClicked; before that call, the row has no click handler.
 */
package app.food.holders

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import food.ui.adapters.RestaurantMenuListAdapter.MenuItemClickListener

class ReportIssueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val reportIssueLayout = itemView.findViewById(R.id.rlReportIssue) as RelativeLayout

    fun setListener(listener: MenuItemClickListener) {
        reportIssueLayout.setOnClickListener {
            listener.onViewMoreClicked()
        }
    }
}
