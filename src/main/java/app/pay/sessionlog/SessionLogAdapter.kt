/*
 * Feeds a RecyclerView from an in-memory list of SessionLogItemModel that only grows:
 * addSessionLogs appends a batch and announces the inserted range, and each bound row hands one
 * item to SessionLogViewHolder.
 */
package app.pay.sessionlog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.LayoutRes
import sessionlog.SessionLogItemModel

class SessionLogAdapter : RecyclerView.Adapter<SessionLogViewHolder>() {
    private val sessionLogs = ArrayList<SessionLogItemModel>()

    fun addSessionLogs(sessionLogs: ArrayList<SessionLogItemModel>) {
        // New items are appended after the ones already shown
        val positionStart = this.sessionLogs.size
        this.sessionLogs.addAll(sessionLogs)
        // The range starts at the count read before addAll and spans the incoming batch; for
        // example, with 3 rows shown, adding 2 announces positions 3 and 4.
        notifyItemRangeInserted(positionStart, sessionLogs.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionLogViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(LayoutRes.item_session_log, parent, false)
        return SessionLogViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SessionLogViewHolder, position: Int) {
        holder.bindSessionInfo(sessionLogs[position])
    }

    override fun getItemCount(): Int = sessionLogs.size

}
