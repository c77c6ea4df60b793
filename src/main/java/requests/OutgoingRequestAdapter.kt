/*
 * Shows outgoing requests in a RecyclerView, inflating one layout per row and binding each row to
 * its list entry.
 */
package requests

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import requests.ui.OutgoingRequestViewHolder
import app.request.model.OutgoingData
import res.LayoutRes

class OutgoingRequestAdapter(
    private val outgoingRequestList: List<OutgoingData>,
    private val itemClickListener: ResultCallback<OutgoingData>
) :
    RecyclerView.Adapter<OutgoingRequestViewHolder>() {
    override fun onBindViewHolder(holder: OutgoingRequestViewHolder, position: Int) {
        holder.bind(outgoingRequestList[position])
        // Unlike the incoming adapter, the click hands back the item itself, looked up when
        // clicked using the position from bind time.
        holder.itemView.setOnClickListener { itemClickListener.onResult(outgoingRequestList[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutgoingRequestViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.outgoingRequestLayout, parent, false)
        return OutgoingRequestViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The size comes from the list given to the constructor and is read on each call.
        return outgoingRequestList.size
    }
}
