/*
 * Binds one ride-service estimate card: icon, name, seat count, pickup ETA, fare, low-fare marker,
 * selection styling, and the optional offer and cancellation-fee controls. bind reads everything
 * from the RidesOptionModel and sets both states of each visibility toggle, so a reused card keeps
 * nothing from its previous option. Selection drives margins, icon size, backgrounds and colors
 * through applySelectedLayout and applySelectedBackground. Taps and tooltip requests go to the
 * listener given at construction, and the PrefsManager key names for the tooltip limits are passed
 * along with them.
 */
package app.ride.estimation

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdenix.user.R
import com.ixdenix.user.entities.ridesentities.direction.RidesServiceEstimation
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.home.model.RidesOptionModel
import com.bumptech.glide.request.target.DrawableImageViewTarget
import app.order.bidding.RidesUtils
import app.ui.binding.ItemRideEstimationBinding
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.extensions.getColorCompat
import app.ui.util.getDimensionCompat
import app.ui.util.setCompoundDrawablesTint
import app.ui.util.strikethroughAll
import app.util2.PrefsManager
import app.util2.loadImage
import app.util2.postDelayedAction
import ride.adapters.RidesOptionAdapter

class RideOptionViewHolder(
    private val binding: ItemRideEstimationBinding,
    private val listener: RidesOptionAdapter.RidesOptionListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(ridesOption: RidesOptionModel) {
        binding.serviceDataLayout.visibility = View.VISIBLE
        binding.shimmerLayout.visibility = View.GONE
        val estimation = ridesOption.serviceEstimation
        loadImage(ridesOption.serviceEstimation.serviceIcon, binding.rideTypeIcon)
        binding.rideTypeText.text = estimation.serviceName
        binding.personCountText.text = estimation.numberOfPassengers.toString()
        // A zero ETA hides the line, though its text is still filled in below.
        if (ridesOption.pickupEtaInMin == 0) {
            binding.pickupEtaText.visibility = View.GONE
        } else {
            binding.pickupEtaText.visibility = View.VISIBLE
        }
        binding.pickupEtaText.text =
            context.getString(R.string.rider_away_in_time, ridesOption.pickupEtaInMin.toString())
        bindFare(ridesOption)
        // The icon appears only when a negative surge is applied. Glide loads the raw resource
        // into a DrawableImageViewTarget.
        if (estimation.isNegativeSurgeApplied) {
            binding.lowFareIcon.visibility = View.VISIBLE
            Glide.with(context)
                .load(R.raw.rides_low_fare)
                .into(DrawableImageViewTarget(binding.lowFareIcon))
        } else {
            binding.lowFareIcon.visibility = View.GONE
        }

        applySelectedLayout(ridesOption.isSelected)
        applySelectedBackground(ridesOption.isSelected)

        if (estimation.isOfferModel()) {
            binding.offerFareText.visibility = View.VISIBLE
            showBiddingTooltip(ridesOption)
        } else {
            binding.offerFareText.visibility = View.GONE
        }

        if (ridesOption.hasCancellationFee) {
            binding.cancellationFeeIcon.visibility = View.VISIBLE
            showCancellationTooltip(ridesOption)
        } else {
            binding.cancellationFeeIcon.visibility = View.GONE
        }

        binding.rootLayout.setOnClickListener {
            listener.onOptionClicked(ridesOption)
        }

        // A tap here always reports the option as selected. If the card was unselected at bind
        // time, it also reports the same click a tap on the card makes.
        binding.offerFareText.setOnClickListener {
            listener.onOptionSelected(ridesOption)
            if (!ridesOption.isSelected) {
                listener.onOptionClicked(ridesOption)
            }
        }
    }

    private fun bindFare(model: RidesOptionModel) {
        val estimation: RidesServiceEstimation = model.serviceEstimation
        val paymentMethod: PaymentMethod? = model.currentPaymentMethod
        // Offer-model fares get a leading ~ on both strings. A discount for the current payment
        // method's type wins over an applied promo, and only when neither applies does the regular
        // fare stand alone. For example, an offer model with a payment discount shows ~discounted
        // as the main fare, with ~regular struck through beside it.
        val prefix = if (estimation.isOfferModel()) "~" else ""
        val regularFare = prefix + formatPrice(centsToAmount(estimation.estimatedFareInCent), context)
        var discountFare = ""
        val paymentDiscounts =
            RidesUtils.discountsByCode(estimation.paymentTypeDiscount)
        // A null payment method skips the per-method lookup and falls through to the promo check.
        if (paymentMethod != null && paymentDiscounts.containsKey(paymentMethod.type)) {
            val ridesPaymentDiscount = paymentDiscounts[paymentMethod.type]
            discountFare = prefix + formatPrice(centsToAmount(ridesPaymentDiscount!!.discountedFareInCent), context)
        } else if (estimation.isAppliedPromo) {
            discountFare = prefix + formatPrice(centsToAmount(estimation.getEffectiveFareInCent()), context)
        }
        if (discountFare.isNotEmpty()) {
            binding.fareText.text = discountFare
            binding.actualFareText.text = regularFare
            binding.actualFareText.visibility = View.VISIBLE
            binding.actualFareText.strikethroughAll()
        } else {
            binding.fareText.text = regularFare
            binding.actualFareText.visibility = View.GONE
        }
    }

    private fun showBiddingTooltip(model: RidesOptionModel) {
        // The tooltip is requested only for the selected option, only while the debug flag is off,
        // and only while the stored count is 0, 1 or 2. This holder only reads the count; the key
        // goes to onTagClicked with the anchor view 500 ms later.
        if (!model.isSelected) return
        val count = PrefsManager.getInstance().getInt("key_bidding_tooltip_count_in_estimation", 0)
        if (!RidesUtils.debugEnabled && count <= 2) {
            postDelayedAction({
                listener.onTagClicked(
                    binding.offerFareText,
                    "key_bidding_tooltip_count_in_estimation"
                )
            }, 500L)
        }
    }

    /**
     * Skipped for unselected options or once the session flag is true. Like the bidding tooltip,
     * this holder only reads the flag and passes the key and the fareLayout anchor to onTagClicked
     * after 500 ms.
     */
    private fun showCancellationTooltip(model: RidesOptionModel) {
        if (!model.isSelected) return
        val tooltipShown = PrefsManager.getInstance()
            .getBoolean("key_cancellation_fee_tooltip_showed_in_session", false)
        if (tooltipShown) return

        postDelayedAction({
            listener.onTagClicked(
                binding.fareLayout,
                "key_cancellation_fee_tooltip_showed_in_session"
            )
        }, 500L)
    }

    /**
     * Selected cards use white on the offer control and unselected cards use green. The text color
     * and the compound-drawable tint always share the same resource.
     */
    private fun applySelectedBackground(isSelected: Boolean) {
        binding.rootLayout.background = ResourcesCompat.getDrawable(
            context.resources,
            if (isSelected) R.drawable.bg_ride_option_selected else R.drawable.bg_ride_option_unselected,
            null
        )
        binding.offerFareText.background = ResourcesCompat.getDrawable(
            context.resources,
            if (isSelected) R.drawable.bg_offer_fare_selected_view else R.drawable.bg_offer_fare_unselected_view,
            null
        )
        val colorRes = if (isSelected) R.color.colorWhite else R.color.text_color_green
        binding.offerFareText.setTextColor(getColorCompat(context, colorRes))
        binding.offerFareText.setCompoundDrawablesTint(colorRes)
    }

    /**
     * Selected cards get 12dp side margins, 16dp top and bottom margins, and a 56dp square icon;
     * unselected cards get 6dp, 8dp and 48dp. The params are assigned back to each view so the new
     * sizes get laid out.
     */
    private fun applySelectedLayout(isSelected: Boolean) {
        val hMarginPix =
            context.getDimensionCompat(if (isSelected) R.dimen.default_12dp else R.dimen.default_6dp)
        val vMarginPix =
            context.getDimensionCompat(if (isSelected) R.dimen.default_16dp else R.dimen.default_8dp)
        val toolIconSizePix =
            context.getDimensionCompat(if (isSelected) R.dimen.default_56dp else R.dimen.default_48dp)
        val layoutParams = binding.serviceDataLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = hMarginPix.toInt()
        layoutParams.marginEnd = hMarginPix.toInt()
        layoutParams.topMargin = vMarginPix.toInt()
        layoutParams.bottomMargin = layoutParams.topMargin
        binding.serviceDataLayout.layoutParams = layoutParams
        var params = binding.rideTypeIcon.layoutParams as ConstraintLayout.LayoutParams
        params.height = toolIconSizePix.toInt()
        params.width = params.height
        binding.rideTypeIcon.layoutParams = params
    }
}
