/*
 * Runs a non-cancelable bottom-sheet dialog that shows a parcel request while a search runs,
 * driving a looping pulse, a shimmer and a timed progress bar. Construction inflates the layout
 * and wires the two sheet behaviors, the click handlers and a state callback. The caller then
 * supplies data through setRequestData and a Listener. When the dialog shows, onShow expands the
 * sheets, binds each section from the ParcelRequestData and reports onShown. Expanding the outer
 * sheet starts the pulse, animateProgress runs the bar toward its maximum, and dismissSheet stops
 * every animation before closing, while taps and back presses are reported through the Listener.
 */
package app.parcel.search

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.parcels.home.model.Category
import com.ixdenix.user.entities.pay.AutoPay
import app.parcel.model2.ParcelRequestData
import app.ui.binding.ParcelSearchSheetBinding
import app.ui.util.formatPrice
import app.util2.loadImage
import app.util2.postDelayedAction

/**
 * ParcelSearchSheet displays search progress and parcel details.
 *
 * This bottom sheet shows:
 * - Animated search progress
 * - Parcel details (sender, receiver, pricing)
 * - Payment information
 * - Cancel button to abort search
 */
class ParcelSearchSheet(
    context: Context,
    theme: Int = R.style.TransparentBottomSheetDialogStyle
) : BottomSheetDialog(context, theme), DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Fixed scale for the progress bar, so a fraction of elapsed time maps to one of 10000 steps
     * and the bar moves smoothly over long waits.
     */
    private val maxProgress = 10000

    // Core components
    private val binding: ParcelSearchSheetBinding = ParcelSearchSheetBinding.inflate(
        LayoutInflater.from(context)
    )
    /**
     * Nullable because it is looked up by id in setupBottomSheet; if the id is absent,
     * animateProgress leaves no bar to update.
     */
    private var progressBar: ProgressBar? = null
    /**
     * The dialog's own sheet container, found in setupBottomSheet; applyInitialState reads its
     * height for the outer peek height.
     */
    private lateinit var bottomSheet: FrameLayout

    // Animations
    private var pulseAnimator: ValueAnimator? = null
    private var progressAnimator: ObjectAnimator? = null

    // Behaviors
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Behavior of the inner flSearchSheet view, kept apart from sheetBehavior so the inner panel
     * can collapse while the outer sheet stays expanded.
     */
    private var peekBehavior: BottomSheetBehavior<FrameLayout>? = null

    // Callbacks and data
    private var listener: Listener? = null
    /**
     * Must be set through setRequestData before the dialog shows, because onShow binds from it and
     * an unset lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var parcelRequestData: ParcelRequestData

    // Listener interface
    interface Listener {
        fun onShown()
        fun onDismissed()
        /**
         * Fired only when the progress animation reaches its end without being cancelled.
         */
        fun onProgressComplete()
        fun onCancel()
        /**
         * Reached from the floating button and from the back key; when no listener is set, the
         * owner activity is finished instead.
         */
        fun onConfirm()
    }

    /**
     * setContentView must run before setupBottomSheet, since BottomSheetDialog only creates the
     * design_bottom_sheet container once content is set, and the !! there would throw without it.
     */
    init {
        setContentView(binding.root)
        setCancelable(false)
        setOnShowListener(this)
        setupBottomSheet()
    }

    // ==================== Initialization ====================

    private fun setupBottomSheet() {
        bottomSheet = findViewById(R.id.design_bottom_sheet)!!
        sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        peekBehavior = BottomSheetBehavior.from(binding.flSearchSheet)

        progressBar = findViewById(R.id.progressBarSearch)

        setupClickListeners()
        setupPulseLayout()
        setupBottomSheetCallback()
    }

    private fun setupClickListeners() {
        binding.tvCancel.setOnClickListener(this)
        binding.fabPlatformSearch.setOnClickListener(this)
    }

    private fun setupPulseLayout() {
        binding.layoutPulse.visibility = View.INVISIBLE
    }

    private fun setupBottomSheetCallback() {
        sheetBehavior?.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, state: Int) {
                    // The pulse only starts once the outer sheet settles fully expanded; other
                    // states leave the pulse layout as it is.
                    if (state == BottomSheetBehavior.STATE_EXPANDED) {
                        showPulseAnimation()
                    }
                }

                override fun onSlide(view: View, slideOffset: Float) {
                }
            }
        )
    }

    private fun showPulseAnimation() {
        binding.layoutPulse.visibility = View.VISIBLE
        startPulse()
    }

    /**
     * Called from onShow, when the views are attached and bottomSheet has a laid-out height to use
     * as the peek height.
     */
    private fun applyInitialState() {
        sheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = bottomSheet.height
        }

        val isVerified = IxdenixApplication.getInstance().userSession.isFirstLaunch()
        peekBehavior?.apply {
            // When isFirstLaunch returns true the inner sheet starts expanded, otherwise
            // collapsed; either way its peek height is the default_152dp dimension.
            state = (if (!isVerified) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED)
            peekHeight = context.resources.getDimension(R.dimen.default_152dp).toInt()
        }

        binding.shimmerContainer.showShimmer(true)
    }

    // ==================== Data Binding ====================

    private fun bindParcelData() {
        // with(binding) lets the binding extension functions below be called without a receiver.
        with(binding) {
            val category = parcelRequestData.category

            bindSenderReceiverInfo()
            bindParcelCategory(category)
            bindDistance()
            bindPaymentInfo()
            bindPricing()
        }
    }

    private fun ParcelSearchSheetBinding.bindSenderReceiverInfo() {
        tvSenderName.text = parcelRequestData.senderName
        tvSenderAddress.text = parcelRequestData.pickUpAddress
        tvReceiverName.text = parcelRequestData.receiverName
        tvReceiverAddress.text = parcelRequestData.receiverAddress
        tvMobileNumber.text = parcelRequestData.receiverPhoneNumber
    }

    private fun ParcelSearchSheetBinding.bindParcelCategory(category: Category?) {
        if (category != null) {
            loadImage(category.icon, ivParcel)
            rlParcelCategory.visibility = View.VISIBLE

            var categoryText = category.name
            if (parcelRequestData.itemPrice.isNullOrEmpty().not()) {
                categoryText += " (" + formatPrice(parcelRequestData.itemPrice!!.toDouble(),
                    context,
                    parcelRequestData.currencySymbol,
                    true
                ) + ")"
            }
            tvParcelCategory.text = categoryText
            tvParcelDescription.text = category.description
        } else {
            rlParcelCategory.visibility = View.GONE
        }
    }

    private fun ParcelSearchSheetBinding.bindDistance() {
        tvDistance.text = parcelRequestData.distance
    }

    private fun ParcelSearchSheetBinding.bindPaymentInfo() {
        // Only the exact string sender counts; any other value, null included, takes the
        // receiver-pays branch and hides the payment method row.
        if (parcelRequestData.willPay == "sender") {
            llPaymentMethod.visibility = View.VISIBLE
            tvWillPay.text = "(" + context.getString(R.string.txt_sender_will_pay) + ")"

            loadImage(parcelRequestData.paymentInfo.paymentIcon, ivPaymentMethod)
            tvPaymentMethod.text = parcelRequestData.paymentInfo.paymentName

            bindAutoPayInfo(parcelRequestData.autoPay)
        } else {
            llPaymentMethod.visibility = View.GONE
            tvWillPay.text = "(" + context.getString(R.string.txt_receiver_will_pay) + ")"
        }
    }

    /**
     * In every branch exactly one of the two spacer views is visible: the top one when an error
     * message is shown, the bottom one otherwise.
     */
    private fun ParcelSearchSheetBinding.bindAutoPayInfo(autoPay: AutoPay?) {
        if (autoPay == null) {
            tvPayNumber.visibility = View.GONE
            tvAutoPayTag.visibility = View.GONE
            tvPayErrorMessage.visibility = View.GONE
            vPayEmptyTopSpace.visibility = View.GONE
            vPayEmptyBottomSpace.visibility = View.VISIBLE
        } else {
            tvPayNumber.visibility = View.VISIBLE
            tvPayNumber.text = ("(" + autoPay.maskedNumber + ")")
            tvAutoPayTag.visibility = View.VISIBLE

            autoPay.errorMessage.let { error ->
                if (error != null) {
                    tvPayErrorMessage.visibility = View.VISIBLE
                    rlPaymentInfo.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_pay_error_bg
                        )
                    )
                    tvPayErrorMessage.text = error.localize(context)
                    vPayEmptyTopSpace.visibility = View.VISIBLE
                    vPayEmptyBottomSpace.visibility = View.GONE
                } else {
                    tvPayErrorMessage.visibility = View.GONE
                    vPayEmptyTopSpace.visibility = View.GONE
                    vPayEmptyBottomSpace.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun ParcelSearchSheetBinding.bindPricing() {
        // charge is parsed to Double so it can be compared with payableCharge; a non-numeric
        // charge throws NumberFormatException here.
        val baseCharge = if (parcelRequestData.charge != null) parcelRequestData.charge!!.toDouble() else null
        val payableCharge = parcelRequestData.payableCharge

        // Equal values, both null included, show one price. With charge 120 and payableCharge 100
        // the else branch shows 120 struck through next to 100.
        if (baseCharge == payableCharge) {
            tvCharge.visibility = View.GONE
            tvChargeAfterDiscount.text =
                payableCharge?.let { formatPrice(it, context, parcelRequestData.currencySymbol, true) }
        } else {
            tvCharge.visibility = View.VISIBLE
            tvCharge.paintFlags = tvCharge.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvCharge.text = baseCharge?.let { formatPrice(it, context, parcelRequestData.currencySymbol, true) }
            tvChargeAfterDiscount.text =
                payableCharge?.let { formatPrice(it, context, parcelRequestData.currencySymbol, true) }
        }
    }

    // ==================== Animations ====================

    private fun startPulse() {
        // The animator is built once and reused, so later calls only restart it with the same
        // values.
        if (pulseAnimator == null) {
            // These names are keys for a target-less ValueAnimator and must match those read back
            // in onPulseUpdate, or getAnimatedValue returns null and the cast fails.
            val scaleHolder = PropertyValuesHolder.ofFloat("scale", 0f, 1f)
            val alphaHolder = PropertyValuesHolder.ofFloat("transparency", 1f, 0f)

            pulseAnimator = ValueAnimator().apply {
                setValues(scaleHolder, alphaHolder)
                setEvaluator(FloatEvaluator())
                interpolator = AccelerateDecelerateInterpolator()
                duration = 1500
                addUpdateListener { animation -> onPulseUpdate(animation) }
            }
        }

        pulseAnimator?.apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun onPulseUpdate(valueAnimator: ValueAnimator) {
        val scale = valueAnimator.getAnimatedValue("scale") as Float
        val alpha = valueAnimator.getAnimatedValue("transparency") as Float

        binding.imageViewSearchPulse.apply {
            scaleX = scale
            scaleY = scale
            this.alpha = alpha
        }
    }

    private fun stopAnimations() {
        // Each animation is cancelled only if running, and the shimmer is stopped only if started,
        // so the method can be called more than once.
        progressAnimator?.takeIf { it.isRunning }?.cancel()

        binding.shimmerContainer.apply {
            if (isShimmerStarted) stopShimmer()
        }

        pulseAnimator?.takeIf { it.isRunning }?.cancel()
    }

    // ==================== Public API ====================

    fun dismissSheet() {
        this.stopAnimations()
        if (isShowing) {
            binding.layoutPulse.visibility = View.INVISIBLE
            dismiss()
        }
        // onDismissed is reported even when the dialog was not showing.
        listener?.onDismissed()
    }

    /**
     * Animates the horizontal progress bar.
     *
     * @param remainingTime Remaining time in milliseconds
     * @param trueTime Total duration in milliseconds
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun animateProgress(remainingTime: Long, trueTime: Long) {
        // The Long arithmetic keeps the multiplication from overflowing Int; with trueTime 60000
        // and remainingTime 45000 the start is 10000 * 15000 / 60000 = 2500. trueTime must be
        // non-zero, as Long division by zero throws ArithmeticException.
        val progress = (maxProgress * (trueTime - remainingTime) / trueTime).toInt()

        progressBar?.apply {
            this.progress = progress
            max = maxProgress
            secondaryProgress = maxProgress
        }

        // The bar animates from the elapsed position to full over exactly the remaining time, so
        // it reaches the end when the countdown does.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress, maxProgress)
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = remainingTime
                addListener(object : Animator.AnimatorListener {
                    private var cancelled = false

                    override fun onAnimationStart(animation: Animator) {}

                    // Android also calls onAnimationEnd after cancel(), so a bar cancelled by
                    // stopAnimations is skipped here and does not fire onProgressComplete.
                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) listener?.onProgressComplete()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        progressAnimator?.start()
    }

    fun setInfoText(infoText: String?) {
        binding.tvSearchingTitle.text = infoText
    }

    // ==================== Event Handlers ====================

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvCancel -> {
                // The button stays disabled until scheduleCancelEnable re-enables it, so repeated
                // taps in that window do not call onCancel again.
                binding.tvCancel.isEnabled = false
                notifyCancelled()
                scheduleCancelEnable()
            }
            R.id.fabPlatformSearch -> confirmOrClose()
        }
    }

    private fun notifyCancelled() {
        listener?.onCancel()
    }

    /**
     * Public so callers can also re-arm the cancel button after the delay given to
     * postDelayedAction.
     */
    fun scheduleCancelEnable() {
        postDelayedAction(
            { binding.tvCancel.isEnabled = true },
            500
        )
    }

    private fun confirmOrClose() {
        // onConfirm returns Unit, so the Elvis branch runs only when listener is null;
        // ownerActivity may itself be null, and then nothing happens.
        listener?.onConfirm() ?: ownerActivity?.finish()
    }

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * super is not called, so the back key never dismisses this non-cancelable dialog and acts
     * like the floating button.
     */
    override fun onBackPressed() {
        confirmOrClose()
    }

    /**
     * Binding runs on show rather than in init so data set after construction through
     * setRequestData is used.
     */
    override fun onShow(dialogInterface: DialogInterface) {
        applyInitialState()
        bindParcelData()
        listener?.onShown()
    }

    // ==================== Getters & Setters ====================

    fun setRequestData(requestData: ParcelRequestData) {
        this.parcelRequestData = requestData
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
