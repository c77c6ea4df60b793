package app.rides.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.RidesPromoBottomSheet
import app.brabevik.BiddingOfferBottomSheet
import app.brabevik.PaymentMethodBottomSheet
import app.brabevik.RideOptionsSheet
import app.city.AppSettings
import app.order.bidding.RidesMapView2
import app.ui.binding.RideEstimationBinding
import com.ixdenix.user.R
import com.ixdenix.user.domain.model.rides.RidesAvailablePromosRequest
import com.ixdenix.user.domain.model.rides.RidesFareForPromosRequest
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.home.model.RidesOptionModel
import com.ixdenix.user.ui.rides.promo.model.RidesSelectedPromoInfo
import ride.RidesFareEstimation
import ride.adapters.RidesOptionAdapter
import ride.model.RideLocations

/**
 * The request page's estimate step: once the pickup and the destination are set, the estimation
 * sheet (bottom_sheet_ride_estimation) lists each service's fare (POST v3/me/rides/estimation)
 * and the ride's payment method (POST v1/me/rides/payments/options); a tap picks the service.
 * The discount opens the promo sheet, and a promo picked there estimates the fares again with it.
 * On an offer-model service the fare opens the own-fare sheet: the fare offered there (within the
 * service's range) is the request's fare, and its find-a-ride asks for the ride.
 * The payment row opens the methods sheet (PaymentMethodBottomSheet): the method picked there is
 * the request's payment. A tap on the picked service again opens its fare breakdown.
 */
class RideEstimateStep(container: ViewGroup, private val page: Fragment, private val presenter: () -> RidesMapView2?) :
    RidesOptionAdapter.RidesOptionListener {

    val binding: RideEstimationBinding = RideEstimationBinding.inflate(LayoutInflater.from(container.context), container, true)
    private val options = ArrayList<RidesOptionModel>()
    private val adapter = RidesOptionAdapter(options, this)
    private val methods = ArrayList<PaymentMethod>()
    var paymentMethod: PaymentMethod? = null
        private set
    var promo: RidesSelectedPromoInfo? = null
        private set
    var estimation: RidesFareEstimation? = null
        private set
    /** The service a rebook asks for again (its ride type; 0 none): picked first when the estimate has it. */
    var intendedService = 0

    init {
        binding.rideOptionsList.layoutManager = LinearLayoutManager(container.context)
        binding.rideOptionsList.adapter = adapter
        binding.contentLayout.visibility = View.GONE
        binding.discountView.setOnClickListener { openPromos() }
        binding.paymentMethodContainer.setOnClickListener { openPaymentMethods() }
    }

    /** False while the pickup or the destination is incomplete. */
    fun start(): Boolean {
        val presenter = presenter() ?: return false
        val pickup = RideLocations.pickupLocation
        val dropoff = RideLocations.dropoffLocation
        if (!pickup.isComplete() || !dropoff.isComplete()) return false
        options.clear()
        adapter.notifyDataSetChanged()
        binding.rideOptionsShimmer.run { showShimmer(true); startShimmer() }
        binding.sendRequestButton.isEnabled = false
        binding.contentLayout.visibility = View.VISIBLE
        presenter.showRouteDetails(pickup, dropoff, false, false, promo, null)
        presenter.showMapLoader()
        return true
    }

    fun show(estimation: RidesFareEstimation) {
        this.estimation = estimation
        binding.rideOptionsShimmer.hideShimmer()
        options.clear()
        estimation.services.forEach {
            options.add(RidesOptionModel(it, currentPaymentMethod = paymentMethod,
                hasCancellationFee = estimation.getHasCancellationFee(), cancellationFeeInfo = estimation.cancellationFeeInfo))
        }
        (options.firstOrNull { it.serviceEstimation.rideType == intendedService } ?: options.firstOrNull())?.let { select(it) } ?: adapter.notifyDataSetChanged()
    }

    fun showPaymentMethods(methods: ArrayList<PaymentMethod>) {
        this.methods.clear()
        this.methods.addAll(methods)
        pickPaymentMethod(methods.firstOrNull { it.isPreferred } ?: methods.firstOrNull())
    }

    private fun pickPaymentMethod(method: PaymentMethod?) {
        paymentMethod = method
        binding.paymentMethodText.text = method?.name
        options.forEach { it.currentPaymentMethod = method }
        adapter.notifyDataSetChanged()
    }

    private fun openPaymentMethods() {
        if (methods.isEmpty()) return
        methods.forEach { it.isSelected = it === paymentMethod }
        val sheet = PaymentMethodBottomSheet()
        sheet.setPaymentMethods(methods, methods.indexOf(paymentMethod))
        sheet.setListener(object : PaymentMethodBottomSheet.PaymentSelectionListener {
            override fun onPaymentMethodSelected(paymentMethod: PaymentMethod?) = pickPaymentMethod(paymentMethod)
            override fun onDismissed() {}
            override fun onShown() {}
            override fun onCancelled() {}
            override fun onOpened() {}
            override fun onClosed() {}
            override fun onReset() {}
        })
        sheet.show(page.childFragmentManager, "payment_methods")
    }

    fun openPromos() {
        val settings = AppSettings.getInstance(page.requireContext())
        val fares = ArrayList(options.map {
            RidesFareForPromosRequest(it.serviceEstimation.rideType, it.serviceEstimation.estimatedFareInCent, it.serviceEstimation.isIntercity)
        })
        val sheet = RidesPromoBottomSheet.newInstance(
            RidesAvailablePromosRequest(settings.currentCity.toInt(), settings.countryId.toInt(), fares), promo)
        sheet.setSelectionListener { picked ->
            promo = picked
            binding.discountCodeText.text = picked?.promoCode
            start()
        }
        sheet.show(page.childFragmentManager, "promos")
    }

    fun selectedOption(): RidesOptionModel? = options.firstOrNull { it.isSelected }

    private fun select(option: RidesOptionModel) {
        options.forEach { it.isSelected = it === option }
        (page as? RidesHomeFragment)?.drawRoute(option.serviceEstimation.overviewPolyline)
        adapter.notifyDataSetChanged()
        binding.sendRequestButton.isEnabled = true
        binding.sendRequestButton.text =
            binding.contentLayout.context.getString(R.string.find_a_ride, option.serviceEstimation.serviceName)
    }

    override fun onOptionSelected(option: RidesOptionModel) {
        select(option)
        if (!option.serviceEstimation.isOfferModel()) return
        val sheet = BiddingOfferBottomSheet.create(estimation?.sessionId, option)
        sheet.setConfirmListener(object : BiddingOfferBottomSheet.OnOfferConfirmListener {
            override fun onOfferConfirmed(offerAmountInCent: Int) {
                option.offerFareInCent = offerAmountInCent
                sheet.dismissAllowingStateLoss()
                binding.sendRequestButton.performClick()
            }
        })
        sheet.show(page.childFragmentManager, "own_fare")
    }
    /** A tap on the picked service again shows each service's fare breakdown (RideOptionsSheet). */
    override fun onOptionClicked(option: RidesOptionModel) {
        if (!option.isSelected) return select(option)
        val sheet = RideOptionsSheet()
        sheet.setOptions(options, option)
        sheet.show(page.childFragmentManager, "ride_options")
    }
    override fun onTagClicked(anchorView: View, tag: String) {}
}
