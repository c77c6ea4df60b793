/*
 * An address row with home, work and search containers. Taps pass through DebouncedClickListener
 * to onSingleClick, which maps the container id to one of three AddressClickListener callbacks.
 * The divider should appear only while both home and work are visible. Each address setter shows
 * it when the other container is visible, and either hide method removes it.
 */
package com.ixdenix.user.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.AddressBinding
import app.util2.DebouncedClickListener
import com.ixdenix.user.R

class PlatformAddressWidget : LinearLayout, DebouncedClickListener.OnSingleClickListener {
    private lateinit var binding: AddressBinding
    private var listener: AddressClickListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = AddressBinding.inflate(LayoutInflater.from(context), this, true)
        setClickListeners()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = AddressBinding.inflate(LayoutInflater.from(context), this, true)
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.homeContainer.setOnClickListener(DebouncedClickListener(this))
        binding.workContainer.setOnClickListener(DebouncedClickListener(this))
        binding.searchContainer.setOnClickListener(DebouncedClickListener(this))
    }

    /**
     * The divider only separates home from work, so hiding either one also hides the divider.
     */
    fun hideHomeAddress() {
        binding.homeContainer.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
    }

    fun hideWorkAddress() {
        binding.workContainer.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
    }

    override fun onSingleClick(v: View?) {
        // A null view or any other id falls through to the empty branch, so nothing is reported.
        when (v?.id) {
            binding.homeContainer.id -> {
                listener?.onHomeClicked()
            }
            binding.workContainer.id -> {
                listener?.onWorkClicked()
            }
            binding.searchContainer.id -> {
                listener?.onOtherAddressClicked()
            }
            else -> {}
        }
    }

    fun setHomeAddressView(address: String?) {
        binding.homeContainer.visibility = View.VISIBLE
        // A null or empty address shows the set_address string instead.
        binding.addHomeText.text = if (address.isNullOrEmpty()) context.getString(R.string.set_address) else address
        if (binding.workContainer.visibility == View.VISIBLE) {
            binding.dividerView.visibility = View.VISIBLE
        }
    }

    fun setWorkAddressView(address: String?) {
        binding.workContainer.visibility = View.VISIBLE
        binding.addWorkText.text = if (address.isNullOrEmpty()) context.getString(R.string.set_address) else address
        if (binding.homeContainer.visibility == View.VISIBLE) {
            binding.dividerView.visibility = View.VISIBLE
        }
    }

    fun setOnAddressClickListener(listener: AddressClickListener) {
        this.listener = listener
    }

    interface AddressClickListener {
        fun onHomeClicked()

        fun onWorkClicked()

        fun onOtherAddressClicked()
    }
}
