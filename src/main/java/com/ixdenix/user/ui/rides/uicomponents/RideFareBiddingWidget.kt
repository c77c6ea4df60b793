/*
 * Lets the rider raise or lower a fare offer in fixed steps between a minimum and a maximum, shows
 * it (optionally with a base fare) and reports a confirmed offer through CounterOfferCallback.
 * Callers push state with setBiddingState or setCounterOffer. Each +/- tap runs validateOffer,
 * which restyles the buttons, error message and confirm button and stores the new amount. A tap
 * sets awaitingUpdate so setBiddingState ignores pushes until confirm or reset. Each tap logs an
 * analytics event named by the action and isSearching.
 */
package com.ixdenix.user.ui.rides.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.ui.binding.RidesFareBiddingBinding
import app.order.bidding.RidesUtils.offeredFareBundle
import app.ui.util.centsToAmount
import app.ui.util.changeColorSpecificText
import app.ui.util.formatPrice
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.ui.util.strikethroughText
import app.ui.util.unboldText
import app.promo.model.RidesUserCounterOffer

class RideFareBiddingWidget : ConstraintLayout, View.OnClickListener {

    private val analytics = IxdenixApplication.getInstance().errorLogger
    private val binding: RidesFareBiddingBinding
    /**
     * Each tap moves the offer by 1000 in the units of minOffer and maxOffer, which pass through
     * centsToAmount for display.
     */
    private val stepAmount = 1000

    private var minOffer: Int = 0
    private var maxOffer: Int = 0
    private var baseFare: Int = 0
    /**
     * Set by setBiddingState and setCounterOffer, and overwritten by validateOffer whenever a tap
     * yields a new amount, even one out of range.
     */
    private var offerAmount: Int = 0

    private var showBaseFare: Boolean = false

    /**
     * Set after a +/- tap so that setBiddingState is ignored while the user is editing. Cleared by
     * confirm or reset.
     */
    private var awaitingUpdate: Boolean = false
    /**
     * Used only to pick which analytics event name a tap logs.
     */
    private var isSearching: Boolean = true
    private var callback: CounterOfferCallback? = null

    interface CounterOfferCallback {
        fun onOfferChanged(offer: Int)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = RidesFareBiddingBinding.inflate(LayoutInflater.from(context), this, true)
        setClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = RidesFareBiddingBinding.inflate(LayoutInflater.from(context), this, true)
        setClickListeners()
    }

    private fun disableDecrement() {
        binding.decrementText.isEnabled = false
        binding.decrementText.background = getDrawableCompat(context, R.drawable.bg_bidding_button_disabled)
    }

    private fun disableIncrement() {
        binding.incrementText.isEnabled = false
        binding.incrementText.background = getDrawableCompat(context, R.drawable.bg_bidding_button_disabled)
    }

    private fun enableDecrement() {
        binding.decrementText.isEnabled = true
        binding.decrementText.background = getDrawableCompat(context, R.drawable.bg_bidding_button_decrement)
    }

    private fun enableIncrement() {
        binding.incrementText.isEnabled = true
        binding.incrementText.background = getDrawableCompat(context, R.drawable.bg_bidding_button_increment)
    }

    private fun setNormalStyle() {
        binding.tvBiddingOffer.setTextColor(getColorCompat(context, R.color.text_color_normal))
        binding.layoutBidding.background = getDrawableCompat(context, R.drawable.bg_rides_address_widget)
    }

    private fun setErrorStyle() {
        binding.tvBiddingOffer.setTextColor(getColorCompat(context, R.color.text_color_red))
        binding.layoutBidding.background = getDrawableCompat(context, R.drawable.bg_rides_address_widget_error)
    }

    /**
     * After validateOffer sets button states, this hides the confirm button, discount and error
     * messages and applies normal styling; the enabled states validateOffer chose remain.
     */
    private fun showNormalState() {
        validateOffer(offerAmount)
        setNormalStyle()
        binding.confirmButton.visibility = View.GONE
        binding.discountMessage.visibility = View.GONE
        binding.errorMessage.visibility = View.GONE
    }

    private fun showBaseFareForSpan(span: String, showBaseFare:Boolean) : String {
        return if (showBaseFare) span else ""
    }

    private fun updateBaseFareVisibility() {
        // Hidden when the offer sits exactly at minOffer or the base fare is not shown.
        binding.discountMessage.visibility = if (offerAmount == minOffer || !showBaseFare) View.GONE else View.VISIBLE
    }

    /**
     * Fills offering_fare with the base fare (empty when hidden) and the offer; with a base fare
     * shown, the offer's text is struck through, unbolded and recolored.
     */
    private fun updateOfferText() {
        val baseFareSpanned = formatPrice(centsToAmount(baseFare), context)
        val baseFareSpan = showBaseFareForSpan(baseFareSpanned,showBaseFare)
        val offeredFareSpan = formatPrice(centsToAmount(offerAmount), context)
        binding.tvBiddingOffer.text = context.getString(R.string.offering_fare, baseFareSpan, offeredFareSpan)
        if(showBaseFare) {
            binding.tvBiddingOffer.strikethroughText(offeredFareSpan)
            binding.tvBiddingOffer.unboldText(offeredFareSpan)
            binding.tvBiddingOffer.changeColorSpecificText(offeredFareSpan, getColorCompat(context, R.color.sub_text_color))
        }
    }

    /**
     * Below minOffer disables decrement and shows the minimum error; above maxOffer disables
     * increment and shows the maximum error; otherwise both are enabled. Confirm is visible in all
     * three cases but enabled only inside the range. With min 5000, max 8000 and offer 5000, a
     * decrement tap gives 4000, so decrement is disabled and confirm greyed.
     */
    private fun validateOffer(i: Int) {
        when {
            i < minOffer -> {
                disableDecrement()
                enableIncrement()
                setErrorStyle()
                binding.confirmButton.visibility = View.VISIBLE
                binding.confirmButton.isEnabled = false
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.text = context.getString(R.string.bidding_minimum_offer_amount_error,
                        formatPrice(centsToAmount(minOffer), context))
            }
            i > maxOffer -> {
                enableDecrement()
                disableIncrement()
                setErrorStyle()
                binding.confirmButton.visibility = View.VISIBLE
                binding.confirmButton.isEnabled = false
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.text = context.getString(R.string.bidding_maximum_offer_amount_error,
                        formatPrice(centsToAmount(maxOffer), context))
            }
            else -> {
                enableDecrement()
                enableIncrement()
                setNormalStyle()
                binding.confirmButton.visibility = View.VISIBLE
                binding.confirmButton.isEnabled = true
                binding.errorMessage.visibility = View.GONE
            }
        }
        // A new amount is stored and written as the first format argument with an empty second, so
        // none of updateOfferText's span styling applies.
        if( i == offerAmount ) {
            updateOfferText()
        } else {
            offerAmount = i
            binding.tvBiddingOffer.text = context.getString(R.string.offering_fare,
                    formatPrice(centsToAmount(offerAmount), context), "")
        }
    }

    fun setClickListeners() {
        binding.decrementText.setOnClickListener(this)
        binding.incrementText.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
    }

    /**
     * Lets the next setBiddingState take effect and re-enables increment.
     */
    fun reset() {
        awaitingUpdate = false
        enableIncrement()
    }

    /**
     * Ignored entirely while awaitingUpdate is set; otherwise stores every value and runs
     * showNormalState, which validates the pushed offer against the new bounds.
     */
    fun setBiddingState(minOffer: Int, maxOffer: Int, offerAmount: Int, baseFare: Int, showBaseFare:Boolean, isSearching:Boolean) {
        if (awaitingUpdate)
            return

        this.minOffer = minOffer
        this.maxOffer = maxOffer
        this.offerAmount = offerAmount
        this.baseFare = baseFare
        this.showBaseFare = showBaseFare
        this.isSearching = isSearching
        updateOfferText()
        showNormalState()
        awaitingUpdate = false
    }

    /**
     * Not blocked by awaitingUpdate and keeps min, max and isSearching; estimatedFareWithPromo is
     * the base fare shown when hasDiscount is true.
     */
    fun setCounterOffer(userCounterOffer: RidesUserCounterOffer) {
        offerAmount = userCounterOffer.offeredFare
        baseFare = userCounterOffer.estimatedFareWithPromo
        showBaseFare = userCounterOffer.hasDiscount
        updateOfferText()
        showNormalState()
    }

    /**
     * Taps start from the current offerAmount, which validateOffer stores each time, so repeated
     * taps add up: two increments from 5000 give 7000.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.decrementText.id -> {
                val newOffer = offerAmount - stepAmount
                validateOffer(newOffer)
                updateBaseFareVisibility()
                if(isSearching){
                    analytics.logEvent("RV2_OfferDecreaseSearching", offeredFareBundle(newOffer))
                }
                else if(!isSearching){
                    analytics.logEvent("RV2_OfferDecreaseOfferScreen", offeredFareBundle(newOffer))
                }
                awaitingUpdate = true
            }
            binding.incrementText.id -> {
                val newOffer = offerAmount + stepAmount
                validateOffer(newOffer)
                updateBaseFareVisibility()
                if(isSearching){
                    analytics.logEvent("RV2_OfferIncreaseSearching", offeredFareBundle(newOffer))
                }
                else if(!isSearching){
                    analytics.logEvent("RV2_OfferIncreaseOfferScreen", offeredFareBundle(newOffer))
                }
                awaitingUpdate = true
            }
            // Reports the stored offer and lifts the awaitingUpdate block.
            binding.confirmButton.id -> {
                if(isSearching){
                    analytics.logEvent("RV2_ConfirmNewOfferSearching", offeredFareBundle(offerAmount))
                }
                else if(!isSearching){
                    analytics.logEvent("RV2_ConfirmNewOfferOfferScreen", offeredFareBundle(offerAmount))
                }
                callback?.onOfferChanged(offerAmount)
                awaitingUpdate = false
            }
        }
    }

    /**
     * Returns the inner bidding layout rather than the widget itself.
     */
    fun getBiddingView(): View {
        return binding.layoutBidding
    }

    fun setCallback(callback: CounterOfferCallback) {
        this.callback = callback
    }
}
