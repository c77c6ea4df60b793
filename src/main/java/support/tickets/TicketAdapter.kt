/*
 * Lists SupportTicket rows in a RecyclerView: each row is inflated from CurrentTicketBinding,
 * filled by TicketViewHolder, and clicks are reported to TicketClickListener by position.
 */
package support.tickets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CurrentTicketBinding
import tickets.SupportTicket

class TicketAdapter(
    private val tickets: ArrayList<SupportTicket>,
    private val listener: TicketClickListener
) : RecyclerView.Adapter<TicketViewHolder>() {

    interface TicketClickListener {
        fun onTicketClick(position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TicketViewHolder {
        val binding = CurrentTicketBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TicketViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: TicketViewHolder,
        position: Int
    ) {
        // The adapter reads the list it was given by reference, so edits to it appear only after
        // the adapter is notified.
        holder.bind(tickets[position], position)
    }

    override fun getItemCount(): Int {
        return tickets.size
    }
}
