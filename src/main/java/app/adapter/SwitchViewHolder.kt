/*
 * Binds the cancelled-orders header switch. Both bind methods set the label and the switch
 * drawables, then send checked-state changes to either the ItemListener or the ActionListener.
 */
package app.adapter

import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryAdapter
import app.ui.binding.HistoryCancelSwitchBinding
import com.ixdenix.user.R
import constants.CancelledHeaderItem

class SwitchViewHolder(
    private val binding: HistoryCancelSwitchBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun bindCommon(promo: CancelledHeaderItem) {
        binding.cancelSwitch.text = promo.text
        binding.cancelSwitch.thumbDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ride_thumb_switch)
        binding.cancelSwitch.trackDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ride_track_switch)
    }

    fun bindWithListener(promo: CancelledHeaderItem, listener: HistoryAdapter.ItemListener?) {
        bindCommon(promo)
        // setOnCheckedChangeListener replaces the previous callback, so a recycled holder reports
        // only to the target from its latest bind.
        binding.cancelSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            notifyListenerChecked(listener, buttonView, isChecked)
        }
    }

    /**
     * ViewHolderFactory uses this path only when it has no ItemListener to pass.
     */
    fun bindWithDelegate(promo: CancelledHeaderItem, delegate: HistoryAdapter.ActionListener?) {
        bindCommon(promo)
        binding.cancelSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            notifyDelegateChecked(delegate, buttonView, isChecked)
        }
    }

    companion object {
        private fun notifyListenerChecked(listener: HistoryAdapter.ItemListener?, buttonView: CompoundButton, isChecked: Boolean) {
            // A null listener or delegate drops the change, and buttonView is not used.
            listener?.onSelectionChanged(isChecked)
        }

        private fun notifyDelegateChecked(delegate: HistoryAdapter.ActionListener?, buttonView: CompoundButton, isChecked: Boolean) {
            delegate?.onToggled(isChecked)
        }
    }
}
