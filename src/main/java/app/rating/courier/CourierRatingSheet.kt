package app.rating.courier

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.city.AppSettings
import app.imageui.ImageLoader
import app.ui.binding.CourierRatingBinding
import app.ui.util.formatCurrency
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import di.createLoanProvider
import selection.contract.SelectionPresenter
import selection.contract.SelectionView

/**
 * Courier rating bottom sheet dialog.
 *
 * Shows the unrated order's agent, merchant, date and fare together with a
 * star rating bar and a feedback field. Results are reported to the
 * [RatingActionListener].
 */
class CourierRatingSheet : BottomSheetDialogFragment(), SelectionView {
    private lateinit var presenter: SelectionPresenter
    private var binding: CourierRatingBinding? = null
    private var listener: RatingActionListener? = null

    /**
     * Initialize the [SelectionPresenter] via dependency injection and attach the view.
     */
    private fun initPresenter() {
        val appComponent = createLoanProvider()
        presenter = appComponent.getLoanApi()
        presenter.attachView(this)
    }

    /**
     * Read the [CourierUnratedOrderInfo] from the fragment arguments.
     * Dismisses the sheet immediately if no order info is present.
     */
    private fun readArguments(view: View) {
        val bundle = arguments
        var unratedOrder: CourierUnratedOrderInfo? = null
        if (bundle != null) {
            // API 33 adds the class-typed getParcelable; older releases use the untyped call, so
            // the result is type-checked before use.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                unratedOrder = bundle.getParcelable(
                    "key_unrated_order",
                    CourierUnratedOrderInfo::class.java
                )
            } else {
                val legacily = bundle.getParcelable<Parcelable>("key_unrated_order")
                if (legacily is CourierUnratedOrderInfo) {
                    unratedOrder = legacily
                }

            }
        }

        // Without order info there is nothing to rate, so the sheet closes and no views are bound.
        if (unratedOrder == null) {
            dismiss()
        } else {
            bindOrderInfo(view, unratedOrder)
            setupRating(view, unratedOrder.orderId, unratedOrder.agentId)
        }
    }

    /**
     * Populate the bottom sheet with agent details, merchant name, time, and fare.
     */
    private fun bindOrderInfo(view: View, unratedOrder: CourierUnratedOrderInfo?) {
        val context = requireContext()
        ImageLoader.create(context)
            .loadPath(unratedOrder?.agentImage)
            .errorId(AppUtils.getDefaultAvatarRes())
            .placeholderId(AppUtils.getDefaultAvatarRes())
            .into(binding?.ivAgentPic)
        // Local copy so the nullable property can be smart-cast; the property is null once the
        // view is destroyed.
        val binding = binding
        if (binding != null) {
            val title = binding.tvRatingTitle
            title.text = String.format(
                getString(R.string.courier_rating_title),
                unratedOrder?.agentName
            )
            binding.tvMerchantName.text = unratedOrder?.merchantName
            binding.tvTime.text = unratedOrder?.date
            val fvFare = binding.fvFare
            var price: String? = null
            if (unratedOrder != null) {
                val collectableAmount = unratedOrder.collectableAmount
                val appSettings = AppSettings.getInstance(requireContext())
                price = formatCurrency(
                    collectableAmount,
                    appSettings.currencySymbol
                )
            }
            fvFare.setFare(price)
        }
    }

    /**
     * Set up the star rating bar, feedback field, and submit/skip buttons.
     *
     * Ratings up to 4 show the feedback field; higher ratings hide and clear it.
     * Changing the star selection also updates the rating that is submitted.
     */
    private fun setupRating(view: View, orderId: Int, agentId: Int) {
        val currentBinding = binding
        if (currentBinding != null) {
            currentBinding.tifFeedback.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE)
            currentBinding.tifFeedback.getEditText().setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_normal))
            currentBinding.tifFeedback.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT)
        }
        val stringArray = view.resources.getStringArray(R.array.courier_rating_texts)
        // Shared by the star listener and the submit handler; stays 0 until a star is chosen.
        var finalRating = 0
        val binding2 = binding
        if (binding2 != null) {
            val bar = binding2.rblRating
            if (bar != null) {
                bar.setOnRateChangeListener { rate ->
                    val binding3 = binding
                    val button = binding3?.btnSubmit
                    // The submit button appears on the first star change.
                    if (button != null && button.getVisibility() != View.VISIBLE) {
                        button.setVisibility(View.VISIBLE)
                    }
                    val tvRatingText = binding3?.tvRatingText
                    if (tvRatingText != null) {
                        tvRatingText.setVisibility(View.VISIBLE)
                        // Ratings start at 1, so rating 3 shows the text at index 2; the array
                        // needs one entry per star.
                        tvRatingText.setText(stringArray[rate - 1])
                    }

                    finalRating = rate
                    val tilFeedback = binding3?.tifFeedback

                    // Ratings of 5 and above hide the feedback field and clear
                    // it, so text typed for a lower rating is not submitted.
                    if (rate > 4) {
                        tilFeedback?.setVisibility(View.GONE)
                        val text = tilFeedback?.getText()
                        if (text != null) {
                            text.clear()
                        }
                    } else if (tilFeedback != null) {
                        tilFeedback.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
        val binding3 = binding
        if (binding3 != null) {
            val button2 = binding3.btnSubmit
            if (button2 != null) {
                button2.setOnClickListener {
                    // Read at click time, so the latest star change is what gets sent.
                    val rating = finalRating
                    val tifFeedback = binding?.tifFeedback
                    var editable: Editable? = null
                    if (tifFeedback != null) {
                        editable = tifFeedback.getText()
                    }
                    // Feedback is trimmed before it reaches the presenter.
                    presenter.onDateSelected(orderId, agentId, rating, editable.toString().trim())
                }

            }
        }
        val binding4 = binding
        if (binding4 != null) {
            val skipButton = binding4.tvSkip
            if (skipButton != null) {
                // Skipping sends only the order id, with no rating or feedback.
                skipButton.setOnClickListener { presenter.onTabSelected(orderId) }

            }
        }
    }

    override fun getBaseActivity(): Activity? {
        return activity as Activity?
    }

    // The rest of MvpView, which the presenter does not call: no progress is shown, messages go
    // on a snackbar over the sheet.
    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showSnackbar(message: String?, duration: Int) =
        AppUtils.showSnackbar(dialog?.window?.decorView, message, duration)

    override fun showMessage(message: String?) = showSnackbar(message, 0)

    override fun checkInternet(): Boolean = AndroidUtils.isConnected(activity)

    /**
     * Notify the parent with the default rating and the status flag set, then dismiss the sheet.
     */
    override fun clearSelection() {
        val listener = listener
        // Sends the default rating 0 with enabled set, whereas showCount sends the real rating
        // with enabled false.
        listener?.onRatingStatusUpdated(enabled = true)
        dismiss()
    }

    /**
     * Create the bottom sheet dialog and configure its behavior once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // The behavior is configured on show, when the sheet frame can be found; if it is missing,
        // the defaults stay.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setPeekHeight(6000)
                behavior.setHideable(false)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = CourierRatingBinding.inflate(inflater, container, false)
        binding = inflate
        return inflate?.root
    }

    /**
     * Clean up view references and detach the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Detached so presenter callbacks no longer reach this fragment once its view is gone.
        presenter.detachView()
        // Listeners read binding when they fire, so after this they see null and touch no views.
        binding = null
    }

    /**
     * Initialize the presenter and read fragment arguments from the arriving [view].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is lateinit and must exist before any listener set up in readArguments can
        // fire.
        initPresenter()
        readArguments(view)
    }

    /**
     * Pass the message to the parent and dismiss the sheet.
     */
    override fun showTitle(message: String) {
        val listener = listener
        listener?.onRatingError(message)
        // The sheet closes after handing the message to the listener, whether or not a listener is
        // set.
        dismiss()
    }

    /**
     * Report the given rating to the parent and dismiss the sheet.
     */
    override fun showCount(rating: Int) {
        val listener = listener
        listener?.onRatingStatusUpdated(rating)
        dismiss()
    }

    /**
     * Returns the host activity, so it is null while the fragment is detached.
     */
    override fun getContext(): Context? {
        return getBaseActivity()
    }

    /**
     * Register a [RatingActionListener] to receive rating callbacks.
     */
    fun setRatingActionListener(listener: RatingActionListener) {
        this.listener = listener
    }

    /**
     * Callback interface for rating state changes.
     */
    interface RatingActionListener {

        /**
         * Called with the rating status.
         */
        public fun onRatingStatusUpdated(rating: Int = 0, enabled: Boolean = false)

        /**
         * Called with a message from the presenter.
         */
        public fun onRatingError(error: String)
    }

    companion object
}
