/*
 * A toggle that picks whether the sender or the receiver pays. It inflates its layout into itself,
 * wires a click handler on each option and starts with the sender highlighted. A click restyles
 * both options, reports the choice to the registered listener (true for sender, false for
 * receiver) and logs an analytics event naming the payer. The public highlight methods let a
 * caller set the shown choice without notifying the listener or logging.
 */
package com.ixdenix.user.ui.parcels.ontransit.view.faresheet

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.SenderReceiverBinding
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.ui.util.dpToPx
import app.ui.util.getDrawableCompat

class ParcelWillPayView : LinearLayout {
    private lateinit var binding: SenderReceiverBinding
    /**
     * Null until setOnCheckedChangeListener is called; clicks before that still restyle and log,
     * but nobody is told.
     */
    private var checkedChangeListener: CheckedChangeListener? = null

    interface CheckedChangeListener {
        fun onChecked(isCheckedSender: Boolean)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setupViews()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        setupViews()
    }

    private fun setupViews() {
        // Passing this as the root attaches the layout to the view itself. binding is lateinit, so
        // this must run before either highlight method.
        binding = SenderReceiverBinding.bind(
            inflate(
                context,
                R.layout.view_parcel_will_pay,
                this
            )
        )
        binding.receiver.setOnClickListener { onReceiverClicked(it) }
        binding.sender.setOnClickListener { onSenderClicked(it) }
        // The sender is the default choice, and no listener exists yet to hear about it.
        highlightSender()
    }

    private fun onReceiverClicked(view: View) {
        highlightReceiver()
        checkedChangeListener?.onChecked(false)
        trackPayer("Receiver")
    }

    private fun onSenderClicked(view: View) {
        highlightSender()
        checkedChangeListener?.onChecked(true)
        trackPayer("Sender")
    }

    /**
     * Sent through the app's error logger as event "PV2_ParcelPayerDetails", with the payer under
     * key "Payer".
     */
    private fun trackPayer(type: String) {
        val bundle = Bundle()
        bundle.putString("Payer", type)
        IxdenixApplication.getInstance().errorLogger.logEvent("PV2_ParcelPayerDetails", bundle)
    }

    /**
     * The chosen option gets the red bordered background, a left check icon and 10dp side padding.
     * The other loses both and gets 18dp on its outer side. highlightSender mirrors this.
     */
    fun highlightReceiver() {
        binding.receiver.apply {
            background = context.getDrawableCompat(R.drawable.bg_border_semi_red_radius_6dp)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked_red, 0, 0, 0)
            setPadding(
                context.dpToPx(10),
                paddingTop,
                context.dpToPx(10),
                paddingBottom
            )
        }

        binding.sender.apply {
            background = null
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            setPadding(
                paddingLeft,
                paddingTop,
                context.dpToPx(18),
                paddingBottom
            )
        }
    }

    fun highlightSender() {
        binding.sender.apply {
            background = context.getDrawableCompat(R.drawable.bg_border_semi_red_radius_6dp)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked_red, 0, 0, 0)
            setPadding(
                paddingLeft,
                paddingTop,
                context.dpToPx(10),
                paddingBottom
            )
        }

        binding.receiver.apply {
            background = null
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            setPadding(
                context.dpToPx(18),
                paddingTop,
                paddingRight,
                paddingBottom
            )
        }
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    fun setOnCheckedChangeListener(checkedChangeListener: CheckedChangeListener) {
        this.checkedChangeListener = checkedChangeListener
    }
}
