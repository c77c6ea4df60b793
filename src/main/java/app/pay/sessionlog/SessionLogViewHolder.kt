/*
 * Holds one inflated session-log row and writes an item's display text into its single TextView.
 */
package app.pay.sessionlog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.IdRes
import sessionlog.SessionLogItemModel

class SessionLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The view is looked up once per holder, so rebinding a recycled row only replaces the text.
     */
    private val logInfoView: TextView = itemView.findViewById(IdRes.logInfo)

    fun bindSessionInfo(sessionInfo: SessionLogItemModel) {
        logInfoView.text = sessionInfo.getDisplayText()
    }
}
