/*
 * Shows incoming requests in a RecyclerView, inflating one layout per row and binding each row to
 * its list entry.
 */
package requests

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import requests.ui.IncomingRequestViewHolder
import app.request.model.IncomingData
import res.LayoutRes

class IncomingRequestAdapter(
    private val incomingRequestList: ArrayList<IncomingData>,
    private val itemClickListener: ResultCallback<Int>
) : RecyclerView.Adapter<IncomingRequestViewHolder>() {
    override fun onBindViewHolder(holder: IncomingRequestViewHolder, position: Int) {
        holder.bind(incomingRequestList[position])
        // The click reports the position captured at bind time, not the item, so the caller looks
        // up the entry itself.
        holder.itemView.setOnClickListener { itemClickListener.onResult(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomingRequestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.incomingRequestLayout, parent, false)
        return IncomingRequestViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count reads the held list on every call, so changes to that list appear once the
        // adapter is notified.
        return incomingRequestList.size
    }
}
