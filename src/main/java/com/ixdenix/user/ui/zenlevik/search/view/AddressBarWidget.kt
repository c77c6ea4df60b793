/*
 * A compound view shows city, zone and area labels with a clear icon, and forwards taps to an
 * AddressBarListener. Construction inflates the layout, reads the clear-icon attribute, greys the
 * labels and sends every child's clicks to the one onClick. setAddressText fills the labels and
 * shows the icon. Tapping the icon runs resetAddress, which restores the placeholders and calls
 * onReset. The listener field may be null, and then taps and resets notify no one.
 */
package com.ixdenix.user.ui.zenlevik.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import app.ui.binding.AddressBarWidgetBinding

class AddressBarWidget : ConstraintLayout, View.OnClickListener {

    /**
     * Stays true unless the styled attribute sets it, and setAddressText reads it to decide
     * whether the clear icon appears.
     */
    private var clearIconVisible: Boolean = true
    private lateinit var binding: AddressBarWidgetBinding
    var addressBarCallBack: AddressBarListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        initialize(attrs)
    }

    /**
     * Order matters: binding must be inflated before applyTextColors and bindClickListeners touch
     * its views.
     */
    private fun initialize(attrs: AttributeSet) {
        binding = AddressBarWidgetBinding.inflate(
                LayoutInflater.from(context), this, true
        )
        setAttributes(attrs)
        applyTextColors()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.tvCity.setOnClickListener(this)
        binding.tvZone.setOnClickListener(this)
        binding.tvArea.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.root.setOnClickListener(this)
    }

    /**
     * Puts the placeholder strings and grey colour back and hides the icon, then notifies the
     * listener once the view is already reset.
     */
    private fun resetAddress() {
        binding.tvCity.text = context.getString(R.string.txt_city)
        binding.tvZone.text = context.getString(R.string.txt_zone)
        binding.tvArea.text = context.getString(R.string.txt_area)
        binding.ivClose.visibility = View.GONE
        applyTextColors()
        addressBarCallBack?.onReset()
    }

    private fun applyTextColors() {
        val color = ContextCompat.getColor(context, R.color.sub_text_color)
        binding.tvCity.setTextColor(color)
        binding.tvZone.setTextColor(color)
        binding.tvArea.setTextColor(color)
    }

    private fun setAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.courierAddressBarWidget
        )
        // Index 0 is the first attribute in R.styleable.courierAddressBarWidget.
        clearIconVisible = typedArray.getBoolean(
                0, clearIconVisible
        )
        // Recycling returns the TypedArray to the shared pool, so it must not be read afterwards.
        typedArray.recycle()
    }

    /**
     * A null argument leaves that label's text and colour untouched, so setAddressText("A", null,
     * null) changes only the city label, switching it to the normal colour.
     */
    fun setAddressText(city: String?, zone: String?, area: String?) {
        city?.let {
            binding.tvCity.text = it
            setTextColor(binding.tvCity)
        }
        zone?.let {
            binding.tvZone.text = it
            setTextColor(binding.tvZone)
        }
        area?.let {
            binding.tvArea.text = it
            setTextColor(binding.tvArea)
        }
        // The icon is shown even when all three arguments are null, as long as clearIconVisible is
        // true.
        binding.ivClose.visibility = if (clearIconVisible) View.VISIBLE else View.GONE

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCity -> {
                addressBarCallBack?.onCityClick()
            }
            R.id.tvZone -> {
                addressBarCallBack?.onZoneClick()
            }

            R.id.tvArea -> {
                addressBarCallBack?.onAreaClick()
            }
            R.id.ivClose -> {
                resetAddress()
            }
            R.id.clRoot -> {
                addressBarCallBack?.onRootClick()
            }
        }
    }

    private fun setTextColor(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal))
    }

    interface AddressBarListener {
        fun onReset()
        fun onRootClick()
        fun onCityClick()
        fun onAreaClick()
        fun onZoneClick()
    }

}
