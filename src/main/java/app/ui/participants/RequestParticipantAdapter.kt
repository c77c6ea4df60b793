/*
 * Shows a list of RequestParticipant rows in a RecyclerView, inflating one layout per row and
 * handing each item to RequestParticipantViewHolder.bind.
 */
package app.ui.participants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payments2.RequestParticipant
import az.LayoutRes

class RequestParticipantAdapter(
    private val requestParticipants: ArrayList<RequestParticipant>
) : RecyclerView.Adapter<RequestParticipantViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestParticipantViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.request_participants_details, parent, false)
        return RequestParticipantViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RequestParticipantViewHolder, position: Int) {
        holder.bind(requestParticipants[position])
    }

    /**
     * The list is read live, so callers that change it must notify the adapter themselves.
     */
    override fun getItemCount() = requestParticipants.size
}
