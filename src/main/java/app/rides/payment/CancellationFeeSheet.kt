/*
 * Shows a bottom-sheet dialog that lists unpaid ride cancellation fees, their summed total and the
 * chosen payment method, and passes pay and close taps to a MelraLioView listener. Callers set the
 * data with setCancellationData and setListener before showing it. The fees are drawn in the
 * dialog's show listener: it resets totalAmount, and refreshUi rebuilds the text and then
 * updateActionState applies a disabled, locked or activate look from the method's primaryAction.
 * binding exists only between onCreateView and onDestroyView, and binder throws outside that
 * window.
 */
package app.rides.payment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.core.payment.model.RidesCancellationFeePaymentData
import app.ui.binding.DialogCancellationFeePaymentSheetBinding
import app.ui.payment.MelraLioView
import app.ui.util.centsToAmount
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.util2.AndroidUtils
import app.util2.DebouncedClickListener
import app.util2.loadImageDefault

class CancellationFeeSheet : AppCompatDialogFragment(), DebouncedClickListener.OnSingleClickListener {

    /**
     * Private copy of the caller's list; setCancellationData clears it before refilling, so a
     * second call replaces the fees instead of appending to them.
     */
    private val cancellationFees = arrayListOf<RidesCancellationFeePaymentData>()
    private var listener: MelraLioView? = null
    private var paymentMethod: PaymentMethod? = null
    private var binding: DialogCancellationFeePaymentSheetBinding? = null
    /**
     * Sum of every fee's feeAmountInCent, in cents; getTotalAmount converts it with centsToAmount.
     */
    private var totalAmount = 0
    private val tracker = IxdenixApplication.getInstance().errorLogger

    fun setCancellationData(
        cancellationFees: ArrayList<RidesCancellationFeePaymentData>,
        paymentMethod: PaymentMethod
    ) {
        this.cancellationFees.clear()
        this.cancellationFees.addAll(cancellationFees)
        this.paymentMethod = paymentMethod
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must be a BottomSheetDialog because the show listener casts to it to reach its
        // design_bottom_sheet container.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogCancellationFeePaymentSheetBinding.inflate(LayoutInflater.from(requireContext()))
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means any binder access after destruction throws instead of
        // touching a dead view.
        binding = null
    }

    private fun bindClickListeners() {
        // Both buttons wrap this same object in a DebouncedClickListener, and onSingleClick tells
        // them apart by view id.
        binder.makePayment.setOnClickListener(DebouncedClickListener(this))
        binder.closeButton.setOnClickListener(DebouncedClickListener(this))
    }

    override fun onSingleClick(view: View) {
        if (view.id == binder.makePayment.id) {
            // With no connection a short snackbar appears on the dialog window, and the sheet
            // stays open without reaching the listener.
            if (!AndroidUtils.isConnected(activity)) {
                Snackbar.make(
                    dialog!!.window!!.decorView,
                    R.string.no_internet_connection,
                    Snackbar.LENGTH_SHORT
                ).show()
                return
            }
            // paymentMethod!! throws if setCancellationData was never called.
            listener?.showMelraLioOffer(paymentMethod!!)
        } else if (view.id == binder.closeButton.id) {
            // Close dismisses the sheet first and then asks the listener for showMelraLioPrompt.
            dismissAllowingStateLoss()
            listener?.showMelraLioPrompt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindClickListeners()

        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val sheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.peekHeight = 5000
            behavior.isHideable = false

            // Reset before refreshUi adds every fee again; otherwise each re-show would double the
            // total.
            totalAmount = 0
            // This check also keeps refreshUi's cancellationFees[0] and its two character
            // deletions from running on an empty list.
            if (cancellationFees.isEmpty()) {
                // Fees are not kept across recreation, so a restored sheet has nothing to show.
                dismissAllowingStateLoss()
                return@setOnShowListener
            }
            refreshUi()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A commit after the manager's state is saved throws IllegalStateException; that exception
        // is logged through tracker, and the sheet is simply not added.
        try {
            manager.beginTransaction().apply {
                add(this@CancellationFeeSheet, tag)
                commit()
            }
        } catch (e: IllegalStateException) {
            tracker.logException(e)
        }
    }

    /**
     * Returns 0.0 until the dialog has shown and refreshUi has summed the fees.
     */
    fun getTotalAmount(): Double {
        return centsToAmount(totalAmount)
    }

    private fun refreshUi() {
        val prefix = StringBuilder(requireContext().getString(R.string.text_ride) + " # ")
        cancellationFees.forEach { data ->
            prefix.append(data.hashedId).append(", ")
            totalAmount += data.feeAmountInCent.toInt()
        }
        // Both deletions strip the trailing ", "; for example, ids a1 and b2 give the ride text
        // followed by " # a1, b2".
        prefix.deleteCharAt(prefix.length - 1)
        prefix.deleteCharAt(prefix.length - 1)

        binder.rideId.text = prefix
        // Only the first fee's currency symbol is shown, for the whole total.
        binder.fareCurrency.text = cancellationFees[0].currencySymbol
        binder.totalFare.text =
            String.format(requireContext().getString(R.string.food_double_decimal_point), centsToAmount(totalAmount))
        binder.paymentMethodText.text = paymentMethod?.title
        val imageUrl = paymentMethod?.iconUrl
        loadImageDefault(imageUrl, binder.paymentMethodIcon)

        updateActionState()
    }

    fun setListener(listener: MelraLioView) {
        this.listener = listener
    }

    private fun updatePaymentMethod() {
        with(binder) {
            // Greys out the pay button and the method text, and reloads the icon with the method's
            // placeholder; paymentMethod!! requires a method.
            makePayment.isEnabled = false
            makePayment.alpha = 0.5f
            paymentMethodText.setTextColor(getColorCompat(requireContext(), R.color.text_color_grey))
            loadImageDefault(
                imageUrl = paymentMethod?.iconUrl,
                paymentMethodIcon,
                placeholderDrawable = getDrawableCompat(
                    requireContext(),
                    paymentMethod!!.placeholderIcon
                ),
                failurePlaceholder = R.color.text_color_grey
            )
        }
    }

    private val binder: DialogCancellationFeePaymentSheetBinding
        get() = binding!!

    private fun updateActionState() {
        // A null method or any other primaryAction leaves the pay button enabled and the layout as
        // inflated.
        when (paymentMethod?.primaryAction) {
            "disabled" -> {
                showDisabledState()
            }

            "locked" -> showLockedState()
            "activate" -> showActivateState()
        }
    }

    private fun showActivateState() {
        binder.apply {
            walletActivationLayout.visibility = View.VISIBLE
            paymentMethodError.visibility = View.GONE
            walletActivationLayout.setOnClickListener {
                listener?.showMelraLioNotice()
            }
            // Unlike the disabled and locked states, this state leaves the method text and icon in
            // their normal colours.
            makePayment.isEnabled = false
            makePayment.alpha = 0.5f
        }

    }
    private fun showDisabledState() {
        binder.apply {
            walletActivationLayout.visibility = View.GONE
            paymentMethodError.visibility = View.VISIBLE
            paymentMethodError.text = requireContext().getString(R.string.parcel_dp_disabled_message)
        }
        updatePaymentMethod()

    }

    /**
     * The same as showDisabledState apart from the message string.
     */
    private fun showLockedState() {
        binder.apply {
            walletActivationLayout.visibility = View.GONE
            paymentMethodError.visibility = View.VISIBLE
            paymentMethodError.text = requireContext().getString(R.string.txt_dp_locked_try_again)
        }
        updatePaymentMethod()
    }
}
