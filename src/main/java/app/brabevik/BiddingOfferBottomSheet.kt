/*
 * Bottom-sheet dialog where a rider types or picks a fare offer for a ride option, checks it
 * against the option's minimum and maximum, and passes the accepted amount in cents to a confirm
 * listener. onViewCreated reads the arguments packed by create(), then sets up the fare summary,
 * the suggestion chips and a text watcher. Every edit, typed or from a chip, flows through the
 * watcher into validateOffer, which may call calculateDiscountedFare to ask RidesApi for a
 * discounted price. The watcher, the suggestion listener and the confirm button share offerAmount,
 * offerItems and selectedOfferIndex, and disposables holds the pending price request.
 */
package app.brabevik

import ride.adapters.SuggestionAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.services.RidesApi
import app.order.bidding.RidesUtils.discountsByCode
import app.order.bidding.RidesUtils.offeredFareBundle
import app.callback3.ResultCallback
import app.city.AppSettings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.rides.home.model.RidesOptionModel
import app.util2.AppUtils
import app.ui.binding.RidesBiddingOfferInputDialogBinding
import app.error.model.ApiError
import ride.model.RidesBiddingSuggestion
import app.promo.model.RideInstantPromoOffer
import app.ride3.RideInstantPromoCalculation
import io.reactivex.disposables.CompositeDisposable
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.ui.util.styleUnderlineAndBold
import app.ui.util.toCents

class BiddingOfferBottomSheet : AppCompatDialogFragment() {

    /**
     * Receives the offer when the find-ride button is tapped; the sheet does not dismiss itself
     * after calling it.
     */
    interface OnOfferConfirmListener {
        fun onOfferConfirmed(@IntRange(from = 0) offerAmountInCent: Int)
    }

    private var _binding: RidesBiddingOfferInputDialogBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding: RidesBiddingOfferInputDialogBinding get() = _binding!!

    private var ridesOption: RidesOptionModel? = null
    /**
     * Current offer in cents, rewritten on every non-empty edit; it starts from the option's
     * offerFareInCent, or 0 when there is no option.
     */
    private var offerAmount = 0
    private var confirmListener: OnOfferConfirmListener? = null
    private val tracker = IxdenixApplication.getInstance().errorLogger
    private val disposables = CompositeDisposable()
    private val ridesRepository: RidesApi = IxdenixApplication.getInstance().appComponent.getMainDocumentApi()
    private var estimationId: String = ""
    private var offerAdapter: SuggestionAdapter? = null
    /**
     * Index into offerItems of the highlighted suggestion; it starts at 0 even before any chip is
     * tapped.
     */
    private var selectedOfferIndex = 0
    private val offerItems = ArrayList<RidesBiddingSuggestion>()
    /**
     * True only when setupInitialState found a payment-method discount or an applied promo; it
     * gates calculateDiscountedFare, so no price request is made otherwise.
     */
    private var hasValidOffer: Boolean = false

    /**
     * A peek height of 6_000 px lets content shorter than that show whole in the collapsed state,
     * and isHideable false stops a drag from hiding the sheet. It runs from the show listener,
     * when the dialog's content, including design_bottom_sheet, is in place.
     */
    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!)
        behavior.peekHeight = 6_000
        behavior.isHideable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle)
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = RidesBiddingOfferInputDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the typed getParcelable on API 33 and above, and the deprecated untyped call with a
        // safe cast below that. A missing or mistyped value leaves ridesOption null, which skips
        // the fare summary, the suggestions, the min/max checks and the discount lookups.
        @Suppress("DEPRECATION")
        ridesOption = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable(KEY_ESTIMATION_DATA, RidesOptionModel::class.java) else requireArguments().getParcelable<Parcelable>(KEY_ESTIMATION_DATA) as? RidesOptionModel
        offerAmount = ridesOption?.offerFareInCent ?: 0
        estimationId = requireArguments().getString(KEY_ESTIMATION_ID) ?: ""

        // Order matters: hasValidOffer and offerItems must be set before the watcher exists, and
        // the watcher must be attached before the prefill below so that setting the text runs
        // validation.
        setupInitialState()
        setupRecommendedFares()
        setupFareTextWatcher()

        // Starts disabled; if the prefill below runs, the watcher's validation decides the final
        // enabled state.
        binding.findRideButton.isEnabled = false

        if (offerAmount > 0) {
            // The prefill shows whole units only: toInt() drops any fractional part of the
            // converted amount, and the watcher then recomputes offerAmount from this text.
            binding.biddingOfferInput.setText(centsToAmount(offerAmount).toInt().toString())
            binding.biddingOfferInput.setSelection(binding.biddingOfferInput.text?.length ?: 0)
        }

        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.findRideButton.setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * Focuses the number-only input with the keyboard up and fills the fare summary. The payable
     * fare is the discount keyed by the current payment method's type; failing that, the effective
     * fare when a promo is applied; otherwise it is empty. Only the undiscounted estimate is
     * displayed. The chosen value only decides whether the discount message shows and sets
     * hasValidOffer.
     */
    private fun setupInitialState() {
        AppUtils.showKeyboard(requireActivity())
        binding.biddingOfferInput.requestFocus()
        binding.biddingOfferInput.gravity = Gravity.START
        binding.biddingOfferInput.inputType = InputType.TYPE_CLASS_NUMBER
        ridesOption?.let {
            binding.findRideButton.text = getString(
                R.string.find_a_ride, it.serviceEstimation.serviceName
            )
            val discounts = discountsByCode(it.serviceEstimation.paymentTypeDiscount)
            val actualFare = formatPrice(centsToAmount(it.serviceEstimation.estimatedFareInCent), context)
            val discountedFare = it.currentPaymentMethod?.let { paymentMethod ->
                discounts[paymentMethod.type]?.let { discount ->
                    formatPrice(centsToAmount(discount.discountedFareInCent), context)
                }
            }
            val appliedPromoFare = if (discountedFare == null && it.serviceEstimation.isAppliedPromo) {
                formatPrice(centsToAmount(it.serviceEstimation.getEffectiveFareInCent()), context)
            } else null
            val payableFare = discountedFare ?: appliedPromoFare ?: ""
            binding.offerSuggestionFareText.text = actualFare
            binding.discountMessageText.isVisible = payableFare.isNotEmpty()
            hasValidOffer = payableFare.isNotEmpty()
        }
    }

    /**
     * Builds one RidesBiddingSuggestion per recommended fare and shows them in a horizontal list;
     * a null or empty list hides the list and creates no adapter.
     */
    private fun setupRecommendedFares() {
        ridesOption?.serviceEstimation?.offer?.let { offer ->
            val recommendedFares = offer.offerRecommendedFaresInCent
            if (recommendedFares.isNullOrEmpty()) {
                binding.offerSuggestionList.isVisible = false
                return
            }
            binding.offerSuggestionList.isVisible = true
            recommendedFares.forEach { offerItems.add(RidesBiddingSuggestion(it)) }
            offerAdapter = SuggestionAdapter(offerItems, object : SuggestionAdapter.SuggestionListener {
                // Moves the highlight from the previous index to the tapped one, notifying both
                // rows, then writes the fare into the input. That setText runs the text watcher,
                // which validates the new amount and clears the highlight if the text differs from
                // the item's suggestion.
                override fun onSuggestionClick(position: Int, fare: Int) {
                    offerItems[selectedOfferIndex].isSelected = false
                    offerAdapter?.notifyItemChanged(selectedOfferIndex)
                    selectedOfferIndex = position
                    offerItems[selectedOfferIndex].isSelected = true
                    offerAdapter?.notifyItemChanged(selectedOfferIndex)
                    binding.biddingOfferInput.setText(fare.toString())
                    binding.biddingOfferInput.setSelection(binding.biddingOfferInput.text?.length ?: 0)
                    tracker.logEvent("RV2_PeelOfferModal")
                }
            })
            binding.offerSuggestionList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding.offerSuggestionList.adapter = offerAdapter
        }
    }

    /**
     * Runs on every edit, including programmatic setText from the prefill and from suggestion
     * taps. Any change first hides the discount result and the spinner, so no stale price stays
     * visible while a new one is pending.
     */
    private fun setupFareTextWatcher() {
        binding.biddingOfferInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(editable: Editable?) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvCalculatedDiscount.isVisible = false
                binding.discountCalculatingLayout.isVisible = false
                if (!s.isNullOrEmpty()) {
                    val currencySymbol = AppSettings.getInstance(requireContext()).currencySymbol
                    binding.biddingOfferInputLayout.prefixText = currencySymbol
                    binding.biddingOfferInput.hint = ""
                    binding.biddingOfferInput.gravity = Gravity.CENTER
                    // With TYPE_CLASS_NUMBER set in setupInitialState, the text holds digits that
                    // parse as a number of whole units before toCents converts them.
                    offerAmount = toCents(s.toString().toDouble())
                    validateOffer()
                } else {
                    // Empty input restores the placeholder look and disables confirm directly,
                    // because validateOffer is not run on this branch.
                    binding.biddingOfferInputLayout.prefixText = ""
                    binding.biddingOfferInput.hint = getString(R.string.enter_your_offer)
                    binding.biddingOfferInput.gravity = Gravity.START
                    binding.findRideButton.isEnabled = false
                    binding.biddingOfferInputLayout.background = getDrawableCompat(requireContext(), R.drawable.bg_rides_address_widget)
                    binding.errorMessageText.isVisible = false
                }
                // Keeps the highlight only while the text equals the highlighted item's
                // suggestion in whole units as a string.
                if (offerItems.isNotEmpty() && offerItems[selectedOfferIndex].suggestion.toString() != s.toString()) {
                    offerItems[selectedOfferIndex].isSelected = false
                    offerAdapter?.notifyItemChanged(selectedOfferIndex)
                }
            }
        })
    }

    /**
     * The state-loss variant dismisses without throwing if state was already saved, and its
     * override below disposes any pending request.
     */
    private fun onCancelClicked(it: View) {
        tracker.logEvent("RV2_CancelOfferModal")
        dismissAllowingStateLoss()
    }

    /**
     * Sends offerAmount as it stands. Only the button's enabled state, set by validateOffer and
     * the empty-text branch, keeps out-of-range amounts from reaching here.
     */
    private fun onConfirmClicked(it: View) {
        tracker.logEvent("RV2_FindaRideOfferModal", offeredFareBundle(offerAmount))
        confirmListener?.onOfferConfirmed(offerAmount)
    }

    /**
     * Below the minimum the field keeps its normal look but confirm is disabled. For example, with
     * minFareInCent 1500, an amount of 900 (3 digits) shows no error, while 1000 (4 digits) does.
     * Above the maximum the error shows at once. In range, the field goes normal and a discount
     * quote is requested. Without offer data, every amount is accepted.
     */
    private fun validateOffer() {
        ridesOption?.serviceEstimation?.offer?.let { offer ->
            when {
                offerAmount < offer.minFareInCent -> {
                    showValidOfferState()
                    binding.findRideButton.isEnabled = false
                    // The minimum error only appears once as many digits as the minimum have been typed
                    if (offerAmount.toString().length >= offer.minFareInCent.toString().length) {
                        showOfferErrorState(R.string.bidding_minimum_offer_amount_error, offer.minFareInCent)
                    }
                }
                offerAmount > offer.maxFareInCent -> {
                    // showOfferErrorState leaves the button alone, so it is disabled here
                    // explicitly.
                    binding.findRideButton.isEnabled = false
                    showOfferErrorState(R.string.bidding_maximum_offer_amount_error, offer.maxFareInCent)
                }
                else -> {
                    showValidOfferState()
                    calculateDiscountedFare()
                }
            }
        } ?: showValidOfferState()
    }

    /**
     * Requests the discounted price for offerAmount. ridesOption!! holds because validateOffer
     * reaches here only inside ridesOption?.let. Clearing disposables first disposes any earlier
     * pending request, so only the call for the latest edit stays subscribed.
     */
    private fun calculateDiscountedFare() {
        if (!hasValidOffer) return

        binding.discountCalculatingLayout.isVisible = true
        binding.tvCalculatedDiscount.isVisible = false
        val request =
            RideInstantPromoCalculation(
                sid = estimationId,
                paymentMethod = ridesOption?.currentPaymentMethod?.type,
                offerAmountInCent = offerAmount,
                rideType = ridesOption!!.serviceEstimation.rideType,
            )
        disposables.clear()
        disposables.add(
            ridesRepository.getRideOffer(
                request,
                object : ResultCallback<RideInstantPromoOffer> {
                    override fun onSuccess(response: RideInstantPromoOffer) {
                        if (isDetached) {
                            return
                        }
                        binding.discountCalculatingLayout.isVisible = false
                        // A reply counts only if the input, converted to cents, still equals the
                        // amount the server priced. If the rider kept typing, the result stays
                        // hidden rather than showing a price for an older amount.
                        if (binding.biddingOfferInput.text.toString().toDoubleOrNull()?.let { toCents(it) } == response.offerAmountInCent) {
                            binding.tvCalculatedDiscount.isVisible = true
                            val placeholder1 = formatPrice(centsToAmount(response.offerAmountInCent), requireContext())
                            val placeholder2 = formatPrice(centsToAmount(response.discountedOfferAmountInCent), requireContext())
                            val completeText = requireContext().getString(R.string.total_fare_you_will_pay_after_discount, placeholder1, placeholder2)
                            binding.tvCalculatedDiscount.styleUnderlineAndBold(
                                fulltext = completeText,
                                placeholder1,
                                placeholder2,
                                getColorCompat(requireContext(), R.color.text_color_normal),
                            )
                            disposables.clear()
                        } else {
                            binding.tvCalculatedDiscount.isVisible = false
                            disposables.clear()
                        }
                    }

                    override fun onError(error: ApiError) {
                        if (isDetached) {
                            return
                        }
                        binding.discountCalculatingLayout.isVisible = false
                        // On error the comparison uses the amount that was sent, and a generic
                        // calculated-discount message replaces the price line.
                        if (binding.biddingOfferInput.text.toString().toDoubleOrNull()?.let { toCents(it) } == request.offerAmountInCent) {
                            binding.tvCalculatedDiscount.isVisible = true
                            binding.tvCalculatedDiscount.text =
                                requireContext().getString(R.string.your_discounted_fare_has_been_calculated)
                            disposables.clear()
                        } else {
                            binding.tvCalculatedDiscount.isVisible = false
                            disposables.clear()
                        }
                    }
                },
            ),
        )
    }

    /**
     * Marks the field and its prefix red and shows errorRes filled with the formatted limit;
     * amount is taken in cents.
     */
    private fun showOfferErrorState(
        @StringRes errorRes: Int,
        @IntRange(from = 0) amount: Int,
    ) {
        val formattedAmount = formatPrice(centsToAmount(amount), requireContext())
        binding.biddingOfferInputLayout.background = getDrawableCompat(requireContext(), R.drawable.bg_rides_address_widget_error)
        binding.biddingOfferInputLayout.setPrefixTextColor(ColorStateList.valueOf(getColorCompat(requireContext(), R.color.text_color_red)))
        binding.biddingOfferInput.setTextColor(getColorCompat(requireContext(), R.color.text_color_red))
        binding.errorMessageText.isVisible = true
        binding.errorMessageText.text = getString(errorRes, formattedAmount)
    }

    /**
     * Restores the normal active look and enables confirm; callers that need confirm disabled set
     * it again after this call.
     */
    private fun showValidOfferState() {
        binding.findRideButton.isEnabled = true
        binding.biddingOfferInputLayout.background = getDrawableCompat(requireContext(), R.drawable.bg_rides_address_widget_active)
        binding.biddingOfferInputLayout.setPrefixTextColor(ColorStateList.valueOf(getColorCompat(requireContext(), R.color.text_color_normal)))
        binding.biddingOfferInput.setTextColor(getColorCompat(requireContext(), R.color.text_color_normal))
        binding.errorMessageText.isVisible = false
    }

    /**
     * dispose(), unlike the clear() in onDestroyView, leaves the container disposed, so RxJava
     * disposes any request added to it afterwards at once.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        disposables.dispose()
    }

    override fun dismiss() {
        super.dismiss()
        disposables.dispose()
    }

    /**
     * Adds the sheet with a plain commit. If the manager has already saved its state, commit
     * throws IllegalStateException, which is logged, and the sheet is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    /**
     * The listener is held only in this instance field; it is not stored in the arguments.
     */
    fun setConfirmListener(listener: OnOfferConfirmListener) {
        confirmListener = listener
    }

    companion object Factory {
        private const val KEY_ESTIMATION_ID = "key_estimation_id"
        private const val KEY_ESTIMATION_DATA = "key_estimation_data"

        /**
         * Packs the estimation id and the option into arguments, which onViewCreated reads back; a
         * null estimationId comes back as an empty string.
         */
        fun create(estimationId: String?, ridesOption: RidesOptionModel): BiddingOfferBottomSheet {
            val bundle = Bundle()
            bundle.putString(KEY_ESTIMATION_ID, estimationId)
            bundle.putParcelable(KEY_ESTIMATION_DATA, ridesOption)
            return BiddingOfferBottomSheet().apply {
                arguments = bundle
            }
        }
    }
}
