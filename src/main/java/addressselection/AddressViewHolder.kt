/*
 * Fills one address row with the address text and its line mode, plus a marker icon and a topBar
 * and bottomBar whose visibility depends on the address type; bind does the work and calls
 * setIconState once per row.
 */
package addressselection

import android.text.TextUtils
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RideDetailsAddressBinding
import com.ixdenix.user.R
import ride.model.RideRequestAddressModel

internal class AddressViewHolder(
    private val binding: RideDetailsAddressBinding,
    private val singleLine: Boolean
) : RecyclerView.ViewHolder(binding.getRoot()) {

    private fun setIconState(@DrawableRes drawableRes: Int, topBarVisibility: Int, bottomBarVisibility: Int) {
        binding.locationIcon.setImageResource(drawableRes)
        binding.topBar.setVisibility(topBarVisibility)
        binding.bottomBar.setVisibility(bottomBarVisibility)
    }

    fun bind(addressModel: RideRequestAddressModel) {
        binding.addressText.setText(addressModel.address)
        // The flag is inverted here: singleLine true turns single-line mode off and clears
        // ellipsizing, while false forces one line ending in an ellipsis.
        binding.addressText.setSingleLine(!singleLine)
        binding.addressText.setEllipsize(if (singleLine) null else TextUtils.TruncateAt.END)
        // The address type picks the marker icon and which of the bars are shown.
        when (addressModel.addressType) {
            // Type 1 hides the top bar, type 2 hides the bottom bar, and any other value keeps
            // both; INVISIBLE still keeps the bar's space in the layout.
            1 -> setIconState(R.drawable.black, View.INVISIBLE, View.VISIBLE)
            2 -> setIconState(R.drawable.red, View.VISIBLE, View.INVISIBLE)
            else -> setIconState(R.drawable.orange, View.VISIBLE, View.VISIBLE)
        }
    }
}
