/*
 * Shows the counter offers for a ride request in a full-height bottom sheet, together with the
 * trip's addresses, payment method, fare and a fare bidding widget. newInstance packs the ride
 * entity and the bidding list into arguments, and onViewCreated unpacks them before filling the
 * offers list, the bidding widget and the trip details. Offer actions, fare changes and the cancel
 * tap go to the BiddingListener given to setListener; while no listener is set, they are silently
 * dropped. The host can push a fresh list with updateBidding or enable accepting with
 * refreshOffers. An offer the adapter reports through onOfferAccepted is removed after a delay,
 * and the sheet dismisses itself once no offers are left.
 */
package app.brabevik

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ride3.RidesBiddingOffer
import app.order.bidding.RidesUtils
import app.city.ServiceStatus
import ride.model.RideRequestAddressModel
import ride.adapters.RequestedAddressAdapter
import ride.adapters.RiderOfferAdapter
import app.ui.util.centsToAmount
import app.ui.util.ignoreException
import app.ui.util.secondsToMillis
import app.ui.util.formatPrice
import app.util2.loadImageUrl
import analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.RiderBiddingOffer
import com.ixdenix.user.entities.ridesentities.RidesBidding
import com.ixdenix.user.entities.ridesentities.RidesCreateSuccessEntity
import com.ixdenix.user.ui.rides.uicomponents.RideFareBiddingWidget
import app.ui.binding.RiderBiddingOffersBinding

/**
 * Build it through newInstance: onViewCreated calls requireArguments, which throws when no
 * arguments were set.
 */
class BrabeVikDialog : AppCompatDialogFragment() {

    private var _binding: RiderBiddingOffersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private var listener: BiddingListener? = null
    private var activeRideInfo: RidesCreateSuccessEntity? = null
    private var ridesBidding: RidesBidding? = null
    /**
     * Replaced on every setupCounterOffers run, so refreshOffers and removeOffer always act on the
     * latest adapter.
     */
    private var offersAdapter: RiderOfferAdapter? = null

    /**
     * Resolved from the application singleton when the fragment is constructed; removeOffer also
     * sends swallowed exceptions here.
     */
    private val analytics: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is discarded. Expansion waits for the show listener so the sheet
        // container can be looked up inside the shown dialog.
        super.onCreateDialog(savedInstanceState)
        return BottomSheetDialog(requireContext(), R.style.BiddingOfferDialogStyle).apply {
            setOnShowListener { expandSheet(it) }
        }
    }

    /**
     * Pixel height of the activity's default display. expandSheet uses it as both peek height and
     * layout height, so the fragment must be attached to an activity.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RiderBiddingOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and above use the typed getParcelable. Older versions cast with as?, so a missing
        // or wrong-typed value becomes null instead of throwing; each setup method then skips its
        // part.
        activeRideInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                KEY_ACTIVE_RIDE_INFO,
                RidesCreateSuccessEntity::class.java
            )
        } else {
            requireArguments().getParcelable<Parcelable>(KEY_ACTIVE_RIDE_INFO) as? RidesCreateSuccessEntity
        }

        ridesBidding = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                KEY_RIDER_OFFERS,
                RidesBidding::class.java
            )
        } else {
            requireArguments().getParcelable<Parcelable>(KEY_RIDER_OFFERS) as? RidesBidding
        }
        // The wording is captains or riders, chosen by whether ServiceStatus reports a special
        // city.
        binding.offeredMessageText.text =
            getString(
                R.string.these_captains_are_counter_offering_to_take_you_on_a_trip,
                if (ServiceStatus.isSpecialCity(requireContext())) getString(
                    R.string.text_captains
                ) else getString(R.string.text_riders)
            )
        // These setup calls read the fields unpacked just above, so they must stay after the
        // argument parsing.
        setupCounterOffers()
        setupFareBidding()
        setupTripDetails()
        binding.cancelLayout.setOnClickListener { onCloseRequested(it) }
    }

    // Pickup first, then every stoppage, then the drop-off
    private fun buildFareItems(entity: RidesCreateSuccessEntity): ArrayList<RideRequestAddressModel> {
        val items = ArrayList<RideRequestAddressModel>()
        // Type codes are passed as given (pickup 1, stoppage 3, drop-off 2); the display order
        // comes only from the order of insertion. For example, two stoppages give four rows:
        // pickup, stop, stop, drop-off.
        items.add(RideRequestAddressModel(1, entity.pickupAddress))
        entity.stoppage?.let {
            it.forEach { stoppage ->
                items.add(
                    RideRequestAddressModel(
                        3,
                        stoppage.addressText ?: ""
                    )
                )
            }
        }
        items.add(
            RideRequestAddressModel(2, entity.dropOffAddress)
        )
        return items
    }

    private fun setupTripDetails() {
        // With no ride info, every trip-detail view keeps its inflated state.
        activeRideInfo?.let {
            val adapter = RequestedAddressAdapter(buildFareItems(it))
            binding.tripDetails.rvAddresses.run {
                layoutManager = LinearLayoutManager(this@BrabeVikDialog.context)
                this.adapter = adapter
                isNestedScrollingEnabled = false

            }
            val paymentInfo = it.paymentInfo
            loadImageUrl(paymentInfo?.paymentIcon, binding.tripDetails.ivPaymentMethod)
            binding.tripDetails.tvPaymentMethod.text =
                RidesUtils.paymentMethodLabel(requireContext(), it.paymentMethod)
            val autoPay = it.autoPay
            // There are three cases. Without autoPay, the number, separator and error are all
            // hidden. With autoPay but no error message, the number and separator are shown and
            // the error is hidden. With an error message, the error text is also shown and its
            // background is tinted.
            if (autoPay != null) {
                binding.tripDetails.tvAutoPayNumber.visibility = View.VISIBLE
                binding.tripDetails.tvAutoPayNumber.text = "(" + autoPay.maskedNumber + ")"
                binding.tripDetails.vSeparator.visibility = View.VISIBLE
                val errorMessage = autoPay.errorMessage
                if (errorMessage != null) {
                    binding.tripDetails.tvAutoPayError.visibility = View.VISIBLE
                    binding.tripDetails.vPaymentErrorBg
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.color_pay_error_bg
                            )
                        )
                    binding.tripDetails.tvAutoPayError.text = errorMessage.localize(requireContext())
                } else {
                    binding.tripDetails.tvAutoPayError.visibility = View.GONE
                }
            } else {
                binding.tripDetails.tvAutoPayNumber.visibility = View.GONE
                binding.tripDetails.vSeparator.visibility = View.GONE
                binding.tripDetails.tvAutoPayError.visibility = View.GONE
            }
            // A promo shows both the plain fare and the promo fare, each formatted from cents,
            // with a promo icon on the right. Otherwise only the plain fare is shown, and the
            // drawables are cleared.
            if (it.isSeenWithPromoApplied) {
                binding.tripDetails.tvFare.setFareWithDiscount(
                    formatPrice(centsToAmount(it.estimatedFareCent), context),
                    formatPrice(
                        centsToAmount(it.estimatedFareWithPromoCent),
                        context
                    )
                )
                binding.tripDetails.tvFare
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_onride_promo, 0)
            } else {
                binding.tripDetails.tvFare.setFare(
                    formatPrice(centsToAmount(it.estimatedFareCent), context)
                )
                binding.tripDetails.tvFare.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    private fun setupFareBidding() {
        // Without an offer, the widget gets no state and no callback, so fare changes are never
        // reported.
        val offer = activeRideInfo?.offer ?: return
        activeRideInfo?.run {
            binding.biddingOfferWidget.setBiddingState(
                offer.minFareInCent,
                offer.maxFareInCent,
                estimatedFareCent,
                estimatedFareWithPromoCent,
                isSeenWithPromoApplied,
                false
            )
            binding.biddingOfferWidget.setCallback(object : RideFareBiddingWidget.CounterOfferCallback {
                override fun onOfferChanged(amount: Int) {
                    // Reads activeRideInfo when the callback fires; with no listener set, the
                    // amount is lost.
                    activeRideInfo?.let { listener?.onCounterOfferPicked(it.rideId, amount) }
                }
            })
        }
    }

    private fun setupCounterOffers() {
        // A null bidding list leaves the title and the offers list untouched.
        ridesBidding?.let { ridesBidding ->

            binding.offeredTitleText.text =
                if (ridesBidding.offers.size > 1) getString(
                    R.string.pick_any_of_the_counter_offers,
                    ridesBidding.offers.size
                )
                else getString(R.string.pick_a_counter_offer)
            offersAdapter =
                RiderOfferAdapter(
                    ridesBidding.offers,
                    acceptEnabled = false,
                    object : RiderOfferAdapter.RiderOfferListener {
                        override fun onOfferAccepted(riderOffer: RiderBiddingOffer) {
                            // The offer is taken off the list after the configured delay
                            val autoRemoveMissedBidInSec = IxdenixApplication
                                .getInstance().userSession.getSettings()?.autoRemoveMissedBidInSec ?: 2
                            // The posted runnable is not tied to the fragment's lifecycle, which
                            // is why removeOffer first checks isAdded.
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Reads the current bidding list when the runnable fires, which
                                // may be a newer list after updateBidding. Because removal matches
                                // by offerId, an offer that is no longer in the list is ignored.
                                this@BrabeVikDialog.ridesBidding?.let { removeOffer(it, riderOffer) }
                            }, secondsToMillis(autoRemoveMissedBidInSec).toLong())
                        }

                        override fun onOfferRejected(riderOffer: RiderBiddingOffer) {
                            analytics.logEvent(
                                "RV2_RejectNewOfferOfferScreen",
                                RidesUtils.offeredFareBundle(riderOffer.offerAmount)
                            )

                            // Forwards the offer id along with a new RidesBiddingOffer that
                            // carries only the ride id.
                            listener?.onOfferRejected(
                                riderOffer.offerId,
                                RidesBiddingOffer(riderOffer.rideId)
                            )
                        }

                        // The adapter's counter action reaches the listener as onOfferAccepted,
                        // logged under the accept event.
                        override fun onOfferCountered(riderOffer: RiderBiddingOffer) {
                            analytics.logEvent(
                                "RV2_AcceptOfferScreen",
                                RidesUtils.offeredFareBundle(riderOffer.offerAmount)
                            )
                            listener?.onOfferAccepted(
                                riderOffer.offerId, RidesBiddingOffer(
                                    riderOffer.rideId
                                )
                            )
                        }
                    })
            // Each call installs a fresh layout manager and the new adapter.
            binding.offersList.apply {
                layoutManager = LinearLayoutManager(this@BrabeVikDialog.context)
                adapter = offersAdapter
                isNestedScrollingEnabled = false
            }
        }
    }

    private fun removeOffer(bids: RidesBidding, riderOffer: RiderBiddingOffer) {
        try {
            if (!isAdded) return
            // Looks up the offer by offerId, not by position. For example, with offers [A, B, C],
            // removing B gives pos 1 and leaves 2 offers, so the title keeps the counted wording
            // with 2.
            val pos = bids.offers.indexOfFirst { it.offerId == riderOffer.offerId }

            // An id that is already gone is a no-op, so duplicate or late removals do nothing.
            if (pos == -1) return
            bids.offers.removeAt(pos)
            offersAdapter?.notifyItemRemoved(pos)
            binding.offeredTitleText.text = if (bids.offers.size > 1) getString(
                R.string.pick_any_of_the_counter_offers,
                bids.offers.size
            )
            else getString(R.string.pick_a_counter_offer)
            // When the last offer goes, the sheet closes. The state-loss variant is used because
            // the delayed runnable can fire after the state has been saved.
            if (bids.offers.size == 0) dismissAllowingStateLoss()
        } catch (e: Exception) {
            // Any failure is logged and swallowed, never rethrown to the Handler.
            e.ignoreException()
            analytics.logException(e)
        }
    }

    fun refreshOffers() {
        // Turns accepting on and rebinds every row so the existing items pick up the change.
        offersAdapter?.setAcceptEnabled(true)
        offersAdapter?.notifyDataSetChanged()
    }

    fun updateBidding(ridesBidding: RidesBidding) {
        // Rebuilds the title, adapter and list from the new data. This needs a live view, because
        // binding throws otherwise.
        this.ridesBidding = ridesBidding
        setupCounterOffers()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If the commit throws IllegalStateException, for example after the state has been saved,
        // it is logged instead of crashing, and the dialog is simply not shown.
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun onCloseRequested(v: View) {
        // The tapped view is unused; closing is left entirely to the listener.
        listener?.onCloseRequested()
    }

    fun setListener(listener: BiddingListener) {
        this.listener = listener
    }

    fun showMessage(message: String) {
        // Works only while the dialog is showing: both dialog and window are force-unwrapped.
        Snackbar.make(dialog!!.window!!.decorView, message, Snackbar.LENGTH_SHORT).show()
    }


    // Opens the sheet at full screen height and keeps it expanded
    private fun expandSheet(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        // Looks up the Material sheet container by its library id; the force-unwrap throws if it
        // is absent.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<FrameLayout?> = BottomSheetBehavior.from(bottomSheet)
        // With hiding disabled, a peek equal to the screen height, and the callback below forcing
        // any other state back to expanded, the user cannot drag the sheet down or collapse it.
        behavior.isHideable = false
        behavior.peekHeight = getScreenHeight()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState != BottomSheetBehavior.STATE_EXPANDED) behavior.state =
                    BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        val layoutParams = bottomSheet.layoutParams
        // Setting the container height to the screen height makes the expanded sheet fill the
        // display, not just wrap its content.
        layoutParams.height = getScreenHeight()
        bottomSheet.layoutParams = layoutParams
        bottomSheet.requestLayout()
    }

    /**
     * Receives every user action from this dialog: fare changes, rejects, accepts and close.
     */
    interface BiddingListener {

        fun onCounterOfferPicked(rideId: String, amount: Int)
        fun onOfferRejected(offerId: String, offer: RidesBiddingOffer)
        fun onOfferAccepted(offerId: String, offer: RidesBiddingOffer)
        fun onCloseRequested()
    }

    companion object BiddingDialogFactory {

        /**
         * Private keys: newInstance is the only place that fills these arguments.
         */
        private const val KEY_ACTIVE_RIDE_INFO = "key_active_ride_info"
        private const val KEY_RIDER_OFFERS = "key_rider_offers"

        /**
         * Both values are required and are stored as parcelables.
         */
        fun newInstance(activeRideInfo: RidesCreateSuccessEntity, ridesBidding: RidesBidding): BrabeVikDialog {
            val args = Bundle()
            args.putParcelable(KEY_ACTIVE_RIDE_INFO, activeRideInfo)
            args.putParcelable(KEY_RIDER_OFFERS, ridesBidding)
            val dialog = BrabeVikDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
