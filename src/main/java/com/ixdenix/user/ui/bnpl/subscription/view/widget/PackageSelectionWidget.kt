/*
 * Wraps an inflated subscription layout. Tapping the auto-renewal row flips its checkbox, while
 * the subscription button and the terms link report to a registered SelectionListener. Callers can
 * show, hide or preset the row and ask for its measured height, which arrives later in
 * rlAutoRenewalHeight.
 */
package com.ixdenix.user.ui.bnpl.subscription.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixdenix.user.R
import app.ui.binding.PackageSelectionBinding
import app.ui.util.makeUnderlinedLinks

class PackageSelectionWidget(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Stays null until setItemClickListener is called, and the safe calls drop any clicks made
     * before then.
     */
    private var itemClickListener: SelectionListener? = null
    /**
     * Holds 0 until refreshRlAutoRenewalHeight has run and its posted read has executed, so reads
     * before then see the old value.
     */
    var rlAutoRenewalHeight: Int= 0

    private val binding = PackageSelectionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.rlAutoRenewal.setOnClickListener { toggleCheckBox(it) }
        binding.btnSubscription.setOnClickListener { onAutoRenewalClick(it) }
        binding.tvPaylaterTerms.makeUnderlinedLinks(
            Pair(
                context.getString(R.string.paylater_terms),
                View.OnClickListener { onTermsClick(it) })
        )
    }

    private fun toggleCheckBox(view: View) {
        binding.chPackageSelect.isChecked = !binding.chPackageSelect.isChecked
    }

    /**
     * Sends the checkbox state at the moment the button is tapped, not each time the row toggles
     * it.
     */
    private fun onAutoRenewalClick(view: View) {
        itemClickListener?.onAutoRenewalChanged(binding.chPackageSelect.isChecked)
    }

    private fun onTermsClick(view: View) {
        itemClickListener?.onTermsClicked()
    }

    private fun updateRlAutoRenewalHeight() {
        rlAutoRenewalHeight = binding.rlAutoRenewal.height
    }

    fun setItemClickListener(itemClickListener: SelectionListener) {
        this.itemClickListener = itemClickListener
    }

    fun refreshRlAutoRenewalHeight() {
        // Height is only known after layout, so read it on the next pass
        binding.rlAutoRenewal.post(Runnable { updateRlAutoRenewalHeight() })
    }

    fun isRlAutoRenewalVisible(): Boolean = binding.rlAutoRenewal.visibility == View.VISIBLE

    fun setAutoRenewalChecked(checked: Boolean) {
        binding.chPackageSelect.isChecked = checked
    }

    fun setRlAutoRenewalVisible(visible: Boolean) {
        binding.rlAutoRenewal.visibility = if (visible) View.VISIBLE else View.GONE
    }

    interface SelectionListener {
        fun onAutoRenewalChanged(checked: Boolean)
        fun onTermsClicked()
    }

}
