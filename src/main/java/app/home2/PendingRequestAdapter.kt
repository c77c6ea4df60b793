/*
 * Shows a fixed list of incoming requests. It uses a single-item layout when the list holds
 * exactly one request and the regular layout otherwise. Each holder gets its request, the listener
 * and its single, first and last flags.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.request.model.IncomingData

class PendingRequestAdapter(private val pendingRequests: List<IncomingData>, private val itemClickListener: PendingRequestListener) : RecyclerView.Adapter<RequestViewHolder>() {

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        val request = pendingRequests[position]
        holder.bind(request,itemClickListener)
        holder.updateLayoutParams(pendingRequests.size == 1, position == 0, position == pendingRequests.size - 1)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        // The list cannot change after construction, so every holder created here uses a layout
        // that matches the size seen in onBindViewHolder.
        return RequestViewHolder(LayoutInflater.from(parent.context).inflate(if (pendingRequests.size == 1) R.layout.item_pending_request_single_pay else R.layout.item_pending_request_pay, parent, false))
    }

    override fun getItemCount() = pendingRequests.size

    interface PendingRequestListener {
        fun onRequestApproved(requestId: String)
        fun onRequestDeclined(requestId: String)
    }

}
