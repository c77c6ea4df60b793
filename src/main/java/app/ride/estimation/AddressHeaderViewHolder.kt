/*
 * Extends the address row holder to style a ride request address by its type and selection state,
 * and lets type 2 rows act as an expand toggle. bind runs the base binding first, then picks the
 * text color, font and arrow visibility. A tap on a type 2 row rotates the arrow half a turn and
 * tells the listener that the address list changed.
 */
package app.ride.estimation

import android.util.TypedValue
import android.view.View
import androidx.core.widget.TextViewCompat
import app.ui.binding.RideRequestAddressBinding
import app.ui.util.getColorCompat
import com.ixdenix.user.R
import ride.adapters.RequestedAddressAdapter
import ride.model.RideRequestAddressModel

class AddressHeaderViewHolder(private val binding3: RideRequestAddressBinding) : AddressViewHolder(binding3) {

    override fun bind(addressModel: RideRequestAddressModel, isSelected: Boolean, listener: RequestedAddressAdapter.RequestedAddressListener?)
    {
        super.bind(addressModel, isSelected, listener)

        when (addressModel.addressType) {
            1 -> {
                setTextStyle(R.color.sub_text_color, R.style.TextViewRobotoRegular)
                // Selected rows keep the arrow's space with INVISIBLE, while unselected rows drop
                // it with GONE.
                binding3.arrowIcon.visibility = if (isSelected) View.INVISIBLE else View.GONE
            }
            2 -> {
                setTextStyle(if (isSelected) R.color.text_color_normal else R.color.sub_text_color,
                        if (isSelected) R.style.TextViewRobotoMedium else R.style.TextViewRobotoRegular)
                binding3.arrowIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
            }
            else -> {
                setTextStyle(R.color.sub_text_color, R.style.TextViewRobotoRegular)
                binding3.arrowIcon.visibility = if (isSelected) View.INVISIBLE else View.GONE
            }
        }

        itemView.setOnClickListener { view -> onExpandClick(addressModel, listener, view) }
    }

    private fun onExpandClick(addressModel: RideRequestAddressModel, listener: RequestedAddressAdapter.RequestedAddressListener?, view: View?)
    {
        // Rotation is relative, so each tap turns the arrow 180 degrees from where it currently
        // points.
        if (addressModel.addressType == 2) {
            binding3.arrowIcon.animate().rotationBy(180F).start()
            listener?.onAddressListChanged()
        }
    }

    private fun setTextStyle(color: Int, fontStyle: Int)
    {
        val context = itemView.context
        TextViewCompat.setTextAppearance(binding3.addressText, fontStyle)
        binding3.addressText.setTextColor(context.getColorCompat(color))
        // The size is set after the appearance because setTextAppearance can apply its own text
        // size; setting 14sp last gives every style the same size.
        binding3.addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
    }
}
