/*
 * Shows a non-cancelable bottom sheet in one of two modes, chosen by a flag stored in its
 * arguments: an introduction to the cancellation fee, or a notice of a fee already charged.
 * newInstance packs the fee in cents and the flag into the arguments. onViewCreated then runs
 * bindTexts, which reads both values and fills the four text views, and after that
 * bindClickListeners wires the buttons. Taps report back through the optional
 * CancellationFeeCallback given to setCallback. The binding exists only between onCreateView and
 * onDestroyView.
 */
package cancellation.fee

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.DialogCancellationFeeBinding
import app.ui.util.boldText
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import java.util.Locale

class CancellationFeeDialogFragment : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime, which is why every use goes through a safe call.
     */
    private var binding: DialogCancellationFeeBinding? = null
    /**
     * Held only in this field, not in the arguments; when it is unset, the buttons just dismiss
     * the sheet.
     */
    private var callback: CancellationFeeCallback? = null
    /**
     * Set by bindTexts from the arguments and read again by the review-now handler at tap time.
     */
    private var isForIntro = false

    private fun bindClickListeners() {
        // Reports that the fee stands and then closes the sheet; dismissAllowingStateLoss lets the
        // close go through even after the host's state has been saved.
        binding?.btnUnderstand?.setOnClickListener {
            callback?.onKeepFee()
            dismissAllowingStateLoss()
        }
        binding?.tvReviewNow?.setOnClickListener {
            // In intro mode the link opens a page and the sheet stays open; in fee mode the tap
            // confirms the cancellation and closes the sheet.
            if (isForIntro) {
                // With no connection the tap does nothing.
                if (AndroidUtils.isConnected(requireActivity())) {
                    AppUtils.openBrowser(
                        requireActivity(), requireActivity().getString(R.string.txt_cancellation_fee),
                        "https://company.example/blog/cancellation__waiting_fee/"
                    )
                }
            } else {
                callback?.onCancelConfirmed()
                dismissAllowingStateLoss()
            }
        }
        // Close dismisses the sheet without telling the callback.
        binding?.ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun bindTexts() {
        // Null only when there are no arguments; otherwise the cents (default 0) are converted to
        // an amount and formatted for display.
        val fee = arguments?.getInt(CANCELLATION_FEE_KEY, 0)?.let { formatPrice(centsToAmount(it), context) }
        isForIntro = arguments?.getBoolean(IS_FOR_INTRO_KEY, false) ?: false

        binding?.tvTitle?.setText(
            getString(
                if (isForIntro) R.string.cancellation_waiting_fee_intro_title
                else R.string.txt_you_have_cancellation_fee
            )
        )
        binding?.tvDescription?.setText(
            getString(
                if (isForIntro) R.string.cancellation_waiting_fee_intro_message
                else R.string.txt_cancellation_fee_description
            )
        )
        binding?.tvWrongText?.setText(
            getString(
                if (isForIntro) R.string.cancellation_waiting_fee_intro_details
                else R.string.txt_find_this_wrong
            )
        )
        binding?.tvReviewNow?.setText(
            getString(
                if (isForIntro) R.string.cancellation_waiting_fee_intro_learn_more
                else R.string.txt_review_now
            )
        )

        // In fee mode the plain description set above is replaced by one with the formatted fee
        // inserted and shown in bold. This relies on the arguments being present, which
        // newInstance ensures.
        if (!isForIntro) {
            binding?.tvDescription?.text = SpannableString(
                context?.getString(
                    R.string.txt_cancellation_fee_description,
                    String.format(Locale.ENGLISH, fee!!)
                )
            ).boldText(fee!!)
        }
    }

    companion object {
        private const val CANCELLATION_FEE_KEY = "cancellation_fee"
        private const val IS_FOR_INTRO_KEY = "is_for_intro"

        /**
         * @param [fee] is in cents
         */
        fun newInstance(fee: Int, isForIntro: Boolean): CancellationFeeDialogFragment {
            val cancellationFeeDialogFragment = CancellationFeeDialogFragment()
            val bundle = Bundle()
            bundle.putInt(CANCELLATION_FEE_KEY, fee)
            bundle.putBoolean(IS_FOR_INTRO_KEY, isForIntro)
            cancellationFeeDialogFragment.arguments = bundle
            // Back presses and taps outside do not close the sheet, so the user has to leave
            // through one of its buttons.
            cancellationFeeDialogFragment.isCancelable = false
            return cancellationFeeDialogFragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle)
        // Once shown, the sheet is forced fully expanded and made non-hideable, so it cannot be
        // swiped down.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // If the standard sheet frame is not found, the default sheet behaviour is kept.
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCancellationFeeBinding.inflate(LayoutInflater.from(context), container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        bindClickListeners()
    }

    fun setCallback(callBack: CancellationFeeCallback) {
        callback = callBack
    }

    interface CancellationFeeCallback {
        fun onKeepFee()
        fun onCancelConfirmed()
    }
}
