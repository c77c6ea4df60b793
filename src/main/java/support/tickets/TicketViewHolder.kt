/*
 * Fills one support ticket row. The trip row shows only when a trip id exists, the icon is picked
 * by substring match on the category, the status label and background are chosen by exact status
 * text, and tapping the row reports the bound position to the listener.
 */
package support.tickets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CurrentTicketBinding
import app.util2.DateUtils
import com.ixdenix.user.R
import tickets.SupportTicket
import java.util.Locale

class TicketViewHolder(
    private val binding: CurrentTicketBinding,
    private val listener: TicketAdapter.TicketClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        ticket: SupportTicket,
        position: Int
    ) {

        // A null or empty trip id hides the whole trip container; otherwise the id is shown
        // trimmed.
        if (ticket.tripId.isNullOrEmpty()) {
            binding.tripContainer.visibility = View.GONE
        } else {
            binding.tripContainer.visibility = View.VISIBLE
            binding.tripId.text = ticket.tripId?.trim()
        }
        // Null details leave the message text null, and the view shows nothing.
        binding.ticketMessage.text = ticket.details?.trim()

        // A missing or unknown category is treated as empty, which leaves the icon blank.
        binding.ticketIcon.setImageDrawable(null)
        val category = ticket.category ?: ""

        if (category.isNotEmpty()) {

            // Branches are tried in order and match by substring, so the first hit wins. For
            // example, a category containing both IXDENIX_RIDE and IXDENIX_CAR gets the bike icon.
            when {
                category.contains("IXDENIX_RIDE") -> {

                    binding.ticketIcon.setImageResource(R.drawable.ic_bike_ticket)
                }
                category.contains("IXDENIX_CAR")
                        || category.contains("IXDENIX_CAR_LITE")
                        || category.contains("IXDENIX_CAR_PRIME")
                        || category.contains("IXDENIX_CAR_MAX")
                        || category.contains("IXDENIX_CAR_COACH")
                -> {

                    binding.ticketIcon.setImageResource(R.drawable.ic_ride_car)
                }
                category.contains("IXDENIX_AUTO") -> {

                    binding.ticketIcon.setImageResource(R.drawable.ic_auto_ticket)
                }
                category.contains("IXDENIX_PARCELS")
                        || category.contains("IXDENIX_COURIER_INTERCITY")
                -> {

                    binding.ticketIcon.setImageResource(R.drawable.ic_parcel_ticket)
                }
                // The square brackets are matched literally, so "[FOOD]" matches but a plain
                // "FOOD" gets no icon.
                category.contains("[FOOD]")
                        || category.contains("[IXDENIX_FOOD]")
                -> {

                    binding.ticketIcon.setImageResource(R.drawable.ic_food_ticket)
                }
                category.contains("IXDENIX_SHOP") -> {

                    binding.ticketIcon.setImageResource(R.drawable.ic_shop_ticket)

                }
                category.contains("IXDENIX_TOP_UP") -> {

                    binding.ticketIcon.setImageResource(R.drawable.ic_topup_ticket)

                }
            }
        }


        // Matching is exact and case-sensitive: "open" or a null status leaves the label text and
        // background as last set on this holder.
        ticket.status?.let {
            when (it) {
                "New" -> {
                    // Text is uppercased with the default locale, so "New" is shown as "NEW".
                    binding.ticketStatus.text = it.uppercase(Locale.getDefault())
                    binding.ticketStatus.setBackgroundResource(R.drawable.bg_ticket_new)

                }
                "Open" -> {
                    binding.ticketStatus.text = it.uppercase(Locale.getDefault())
                    binding.ticketStatus.setBackgroundResource(R.drawable.bg_ticket_open)
                }
                "Pending" -> {
                    binding.ticketStatus.text = it.uppercase(Locale.getDefault())
                    binding.ticketStatus.setBackgroundResource(R.drawable.bg_ticket_pending)
                }
                "Solved" -> {
                    binding.ticketStatus.text = it.uppercase(Locale.getDefault())
                    binding.ticketStatus.setBackgroundResource(R.drawable.bg_ticket_solved)

                }
                "Closed" -> {
                    binding.ticketStatus.text = it.uppercase(Locale.getDefault())
                    binding.ticketStatus.setBackgroundResource(R.drawable.bg_ticket_closed)

                }
            }

        }

        binding.reportedIssueDate.text = DateUtils.formatDateWithTime(ticket.createdAt)

        // The listener receives the position captured at bind time, not a lookup made at click
        // time.
        itemView.setOnClickListener {
            listener.onTicketClick(position)
        }
    }
}
