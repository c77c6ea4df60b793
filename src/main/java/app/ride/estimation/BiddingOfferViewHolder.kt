/*
 * Binds one rider's bidding offer card and runs a countdown until the offer expires. bind first
 * cancels any running timer, then fills the name, vehicle, service-change banner and avatar, and
 * hands off to bindCountdown, bindRating, bindDistance and bindPrice. The only mutable field is
 * countDownTimer, whose callbacks keep writing into this holder's views. cancelCountdown is public
 * so the owner can stop it. Automatic display of the pickup-fee tooltip is limited by a
 * PrefsManager count and the shared isShown flag, so that limit spans all cards.
 */
package app.ride.estimation

import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.imageui.ImageLoader
import app.tooltip.ui.isShown
import app.tooltip.ui.showPickupFeeTooltip
import app.ui.binding.ItemRidesRiderBidsBinding
import app.ui.util.boldSpecificText
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.extensions.getColorCompat
import app.ui.util.ignoreException
import app.ui.util.strikethroughAll
import app.util2.AppUtils
import app.util2.DateUtils
import app.util2.PrefsManager
import com.ixdenix.user.R
import com.ixdenix.user.entities.ridesentities.RiderBiddingOffer
import ride.adapters.RiderOfferAdapter

class BiddingOfferViewHolder(private val binding: ItemRidesRiderBidsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    /**
     * Timer for the offer currently bound. It is cancelled at the start of every bind, so two
     * timers never drive the same views after the holder is reused.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun bindCountdown(offer: RiderBiddingOffer, listener: RiderOfferAdapter.RiderOfferListener) {
        binding.progressTime.setMaxProgress(offer.userWaitingTimeout)
        // The gap is in seconds. For example, expiresAt 1000 and serverTime 970 give 30, so the
        // bar starts at 30 of a userWaitingTimeout maximum and the timer runs 30000 ms. A negative
        // gap goes straight to the expired look. A gap of exactly 0 still starts a zero-length
        // timer, whose onFinish then shows the expired look.
        val remainingSeconds = offer.expiresAt - offer.serverTime
        if (remainingSeconds >= 0) {
            binding.btnAccept.visibility = View.VISIBLE
            binding.btnReject.visibility = View.VISIBLE
            binding.btnMissed.visibility = View.GONE
            binding.layoutOfferDetails.alpha = 1.0f
            binding.progressTime.setProgress(remainingSeconds)
            startCountdown(offer, remainingSeconds, listener)
            val formattedRemainingTime = DateUtils.formatDuration(remainingSeconds)
            binding.tvRemainingTime.text = context.getString(
                R.string.bidding_offered_remaining_time,
                formattedRemainingTime
            )
        } else {
            showExpired(offer, listener)
        }
    }

    private fun bindDistance(offer: RiderBiddingOffer) {
        // Integer division truncates, so 119 seconds shows as 1 minute. From 1000 m up, the km
        // string gets a fractional value (1500 m gives 1.5); shorter distances use the meter
        // string with the raw meter count.
        val etaMin: Int = offer.pickupEta.durationInSeconds / 60
        val distanceKm = offer.pickupEta.distanceInMeters / 1000f
        binding.tvDistance.text = if (distanceKm >= 1) {
            context.getString(R.string.bidding_offered_rider_distance_in_km, distanceKm, etaMin)
        } else {
            context.getString(
                R.string.bidding_offered_rider_distance_in_meter,
                offer.pickupEta.distanceInMeters,
                etaMin
            )
        }
    }


    /**
     * Shows the expired look: action buttons hidden, the missed button shown, details dimmed to
     * 30% alpha, and progress and clock zeroed. It runs when the offer is already past expiry at
     * bind time and from the timer's onFinish.
     */
    private fun showExpired(offer: RiderBiddingOffer, listener: RiderOfferAdapter.RiderOfferListener) {
        binding.btnAccept.visibility = View.GONE
        binding.btnReject.visibility = View.GONE
        binding.btnMissed.visibility = View.VISIBLE
        binding.layoutOfferDetails.alpha = 0.3f
        binding.progressTime.setProgress(0f)
        binding.tvRemainingTime.text = "0:00"
        listener.onOfferAccepted(offer)
    }

    private fun bindPrice(model: RiderBiddingOffer) {
        val currency = model.paymentInfo.currency

        val hasDiscount = model.hasDiscount
        val isPickupVisible = (model.pickupFee != 0)
        binding.ivPickupFeeIncluded.visibility = if (isPickupVisible) View.VISIBLE else View.GONE
        val prefsManager = PrefsManager.getInstance()
        val ldpShowingCount: Int = prefsManager.getInt("key_rides_ldp_tooltip_count_in_search", 0)
        // With a discount, offerAmount is struck through and discountedAmount is the payable
        // price. Without one, offerAmount alone is payable and the struck view is hidden, so a
        // recycled card keeps no old strike.
        if (hasDiscount) {
            binding.tvOfferedPrice.visibility = View.VISIBLE
            binding.tvOfferedPrice.text = formatPrice(centsToAmount(model.offerAmount), context, currency)
            binding.tvOfferedPrice.strikethroughAll()

            binding.tvOfferedPayablePrice.text = formatPrice(centsToAmount(model.discountedAmount), context, currency)
        } else {
            binding.tvOfferedPrice.visibility = View.GONE
            binding.tvOfferedPayablePrice.text = formatPrice(centsToAmount(model.offerAmount), context, currency)
        }
        // Auto-shown at most three times (stored counts 0, 1, 2). The count is raised before
        // showing. It is skipped while isShown is true.
        if (!isShown && ldpShowingCount < 3 && model.pickupFee > 0) {
            prefsManager.setInt("key_rides_ldp_tooltip_count_in_search", ldpShowingCount + 1)
            isShown = true
            binding.ivPickupFeeIncluded.showPickupFeeTooltip(context)
        }
    }

    /**
     * A null or empty rating hides both the text and its border. Otherwise the orange star is set
     * as the left drawable.
     */
    private fun bindRating(rating: String?) {
        if (rating.isNullOrEmpty()) {
            binding.tvRating.visibility = View.GONE
            binding.ivRatingBorder.visibility = View.GONE
        } else {
            binding.tvRating.visibility = View.VISIBLE
            binding.ivRatingBorder.visibility = View.VISIBLE
            binding.tvRating.text = rating
            binding.tvRating.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_star_orange_small,
                0,
                0,
                0
            )
        }
    }

    private fun startCountdown(
        offer: RiderBiddingOffer,
        remainingSeconds: Long,
        listener: RiderOfferAdapter.RiderOfferListener
    ) {
        // Ticks every 1000 ms over remainingSeconds * 1000 ms. Each tick truncates to whole
        // seconds, so 29400 ms left shows as 29 and animates the bar to 29.
        countDownTimer = object : CountDownTimer(remainingSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val remains: Long = millisUntilFinished / 1000
                binding.progressTime.setProgressWithAnimation(remains)
                val remainingTime: String = DateUtils.formatDuration(remains)
                binding.tvRemainingTime.text =
                    context.getString(R.string.bidding_offered_remaining_time, remainingTime)
            }

            override fun onFinish() {
                try {
                    showExpired(offer, listener)
                } catch (e: Exception) {
                    e.ignoreException()
                }
            }
        }.apply { start() }
    }

    fun bind(riderOffer: RiderBiddingOffer, isFetching: Boolean, listener: RiderOfferAdapter.RiderOfferListener) {
        cancelCountdown()

        // While isFetching, the shimmer is shown instead of the bid layout, but all offer data
        // below is still bound.
        binding.layoutBid.visibility = if (isFetching) View.GONE else View.VISIBLE
        binding.layoutShimmer.visibility = if (isFetching) View.VISIBLE else View.GONE
        binding.tvRiderName.text = riderOffer.driver.name
        binding.tvVehicle.text = riderOffer.driver.vehicle.name
        // 1 = upgraded service, -1 = changed service
        val isRideUpgradation = riderOffer.serviceStatus == 1 || riderOffer.serviceStatus == -1
        // Both service statuses get the highlighted border and a banner with substituteServiceName
        // in bold. Status 1 picks the upgrade wording and -1 the change wording.
        binding.cardContainer.setBackgroundResource(if (isRideUpgradation) R.drawable.bg_ride_offer_upgrade_border else R.drawable.bg_rider_offer_card)
        if (isRideUpgradation) {
            binding.tvUpgradationStatus.visibility = View.VISIBLE
            binding.tvUpgradationStatus.text = context.getString(
                if (riderOffer.serviceStatus == 1) R.string.your_ride_will_be_upgraded_to
                else R.string.your_ride_will_be_changed_to,
                riderOffer.substituteServiceName
            )
            binding.tvUpgradationStatus.boldSpecificText(riderOffer.substituteServiceName)
            binding.tvUpgradationStatus.setBackgroundColor(getColorCompat(context, R.color.text_color_green))
        } else {
            binding.tvUpgradationStatus.visibility = View.GONE
        }
        // The driver's photo path is appended to a fixed host prefix. The default avatar covers
        // both loading and failure.
        ImageLoader.create(context)
            .loadPath("https://cdn.app.example" + riderOffer.driver.photo)
            .placeholderId(AppUtils.getDefaultAvatarRes())
            .errorId(AppUtils.getDefaultAvatarRes())
            .into(binding.ivRiderPic)
        bindCountdown(riderOffer, listener)
        bindRating(riderOffer.driver.rating)
        bindDistance(riderOffer)
        bindPrice(riderOffer)
        // Handlers are set again on every bind, so they capture the offer now shown rather than
        // one from an earlier binding.
        binding.btnAccept.setOnClickListener { listener.onOfferCountered(riderOffer) }
        binding.btnReject.setOnClickListener { listener.onOfferRejected(riderOffer) }
        // A tap always shows the tooltip, without the count and isShown checks used for the
        // automatic display.
        binding.ivPickupFeeIncluded.setOnClickListener {
            binding.ivPickupFeeIncluded.showPickupFeeTooltip(context)
        }
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
    }


}
