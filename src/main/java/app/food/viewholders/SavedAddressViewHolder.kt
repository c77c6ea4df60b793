/*
 * Binds one saved address card. Its selection state picks the background and check icon, its title
 * is capitalised, and its size and margins depend on its position among totalItem cards. Clicks
 * report only the adapter position to the AddressClickListener, so the receiver must resolve which
 * address was tapped.
 */
package app.food.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.food.checkout.AddressListAdapter
import com.ixdenix.user.R
import ride.model.RideItem
import java.util.Locale

class SavedAddressViewHolder(
    itemView: View,
    private val addressCLickListener: AddressListAdapter.AddressClickListener
) : RecyclerView.ViewHolder(itemView) {

    private val addressLayout: RelativeLayout = itemView.findViewById(R.id.rlAddress)
    private val checkIcon: ImageView = itemView.findViewById(R.id.ivChecked)
    private val titleView: TextView = itemView.findViewById(R.id.tvAddressTitle)
    private val addressTextView: TextView = itemView.findViewById(R.id.tvAddress)

    fun bind(savedAddress: RideItem, totalItem: Int) {

        // Both drawables are set on every bind, so a recycled card drops any previous selection
        // look.
        addressLayout.setBackgroundResource(
            if (savedAddress.isSelected)
                R.drawable.bg_food_selected_delivery else R.drawable.bg_food_unselected_delivery
        )

        checkIcon.setBackgroundResource(
            if (savedAddress.isSelected)
                R.drawable.ic_checked_red else R.drawable.ic_food_unchecked
        )

        // Only a lowercase first character is title-cased, and Locale.ROOT makes the result the
        // same in every device locale. For example, home becomes Home, and an empty text stays
        // empty.
        val addressTitle = savedAddress.text.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }

        titleView.text = addressTitle
        addressTextView.text = savedAddress.address

        val cardItemWidthPx = itemView.context.resources.getDimension(R.dimen.default_216dp).toInt()
        val cardItemHeightPx = itemView.context.resources.getDimension(R.dimen.default_80dp).toInt()

        val layoutParams: RelativeLayout.LayoutParams
        val lrMarginPx = itemView.context.resources.getDimension(R.dimen.default_16dp).toInt()
        val mrMarginPx = itemView.context.resources.getDimension(R.dimen.default_4dp).toInt()

        // A single card fills the width; otherwise the outer edges of the list get the wider margin
        if (totalItem == 1) {
            // Unlike the other cases, the single card uses MATCH_PARENT width and keeps only the
            // fixed height resource.
            layoutParams = RelativeLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                cardItemHeightPx
            ).apply { setMargins(lrMarginPx, 0, lrMarginPx, 0) }
        } else if (bindingAdapterPosition == 0) {
            layoutParams = RelativeLayout.LayoutParams(
                cardItemWidthPx,
                cardItemHeightPx
            ).apply { setMargins(lrMarginPx, 0, mrMarginPx, 0) }
        } else if (bindingAdapterPosition == totalItem - 1) {
            layoutParams = RelativeLayout.LayoutParams(
                cardItemWidthPx,
                cardItemHeightPx
            ).apply { setMargins(mrMarginPx, 0, lrMarginPx, 0) }
        } else {
            // Middle cards get the narrow margin on both sides, so adjacent cards are separated by
            // twice that margin.
            layoutParams = RelativeLayout.LayoutParams(
                cardItemWidthPx,
                cardItemHeightPx
            ).apply { setMargins(mrMarginPx, 0, mrMarginPx, 0) }
        }

        addressLayout.layoutParams = layoutParams

        // The position is read when the card is clicked, not at bind time, so it stays current
        // after items move.
        addressLayout.setOnClickListener {
            addressCLickListener.onAddressClicked(bindingAdapterPosition)
        }
    }
}
