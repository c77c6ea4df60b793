/*
 * Gives the address row holders a shared listener slot and an optional divider. Subclasses read
 * the listener through the protected getter, so their taps are reported only after setListener has
 * supplied a listener.
 */
package app.ride.estimation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import ride.adapters.AddressItemListener

abstract class BaseAddressViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var itemListener: AddressItemListener? = null

    protected val listener: AddressItemListener?
        get() = itemListener

    private val divider: View? = itemView.findViewById(R.id.viewDivider)

    open fun setDividerVisibility(visibility: Int)
    {
        divider?.visibility = visibility
    }

    fun setListener(listener: AddressItemListener?)
    {
        itemListener = listener
    }
}
