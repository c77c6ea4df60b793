/*
 * Shows a non-cancelable bottom sheet titled with a bank name that offers two actions, verifying
 * or removing the account, plus a close icon. newInstance stores the title in the arguments bundle
 * and keeps the Callback in a field. onCreate applies the sheet style, onCreateView inflates the
 * layout, and onViewCreated binds the views and wires debounced clicks before adding touch
 * listeners that swap a row's background color and icon while it is pressed. Each action click
 * dismisses the sheet before forwarding to the callback, and the title margin is adjusted after
 * layout because it reads measured positions.
 */
package bank.verify.sheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.R
import app.extensions.dpToPx
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.onDebouncedClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SyvoTraSheet : BottomSheetDialogFragment() {

    companion object {
        private const val SHEET_TITLE = "sheet_title"

        /**
         * The title goes into the arguments bundle so bindViews can read it back, while the
         * callback is only held in a field set here.
         */
        fun newInstance(title: String, bottomSheetCallBack: Callback): SyvoTraSheet {
            val fragment = SyvoTraSheet()
            fragment.callback = bottomSheetCallBack
            val bundle = Bundle().apply {
                putString(SHEET_TITLE, title)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var verifyAccountLayout: RelativeLayout
    private lateinit var removeAccountLayout: RelativeLayout
    private lateinit var closeIcon: View
    private lateinit var verifyNowIcon: View
    private lateinit var removeAccountIcon: View
    private lateinit var bankNameText: TextView

    /**
     * Null until newInstance sets it, and the safe calls mean a click with no callback still
     * dismisses the sheet.
     */
    private var callback: Callback? = null

    private fun bindViews(view: View) {
        closeIcon = view.findViewById(R.id.closeIv)
        verifyAccountLayout = view.findViewById(R.id.rlVerifyAccount)
        removeAccountLayout = view.findViewById(R.id.rlRemoveAccount)
        verifyNowIcon = view.findViewById(R.id.ivVerifyNow)
        removeAccountIcon = view.findViewById(R.id.ivRemoveAccount)
        bankNameText = view.findViewById(R.id.tvBankName)

        // A missing argument yields null, which leaves the text view empty.
        bankNameText.text = arguments?.getString(SHEET_TITLE)

        onDebouncedClick(closeIcon) {
            dismiss()
        }
        // dismiss runs before the callback, so the callback is invoked with the sheet already
        // closing.
        onDebouncedClick(verifyAccountLayout) {
            dismiss()
            callback?.onVerifyAccount()
        }
        onDebouncedClick(removeAccountLayout) {
            dismiss()
            callback?.onRemoveAccount()
        }

        // Posted so it runs after a layout pass, when closeIcon.x and bankNameText.width hold
        // measured values; read directly here, both could still be zero.
        bankNameText.post { adjustBankNameMargin() }
    }

    // Keeps the bank name from running under the close icon
    private fun adjustBankNameMargin() {
        // Applies a 76 dp end margin when the text is wider than the icon's x position minus 20
        // pixels. For example, with the icon at x = 300 and a text width of 290, 280 < 290 so the
        // margin is set, while a width of 270 leaves the layout unchanged.
        if (closeIcon.x - 20 < bankNameText.width) {
            val layoutParams = bankNameText.layoutParams as RelativeLayout.LayoutParams
            val sideMargin = dpToPx(requireContext(), 76)
            layoutParams.setMargins(0, 0, sideMargin, 0)
            bankNameText.layoutParams = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle is called before super.onCreate so the theme is in place when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.SyvoTraSheetTheme)
        // Taps outside the sheet and the back button don't close it, so it closes only through the
        // close icon or one of the two actions.
        isCancelable = false

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(
            R.layout.bank_verify_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // The touch listeners are set after bindViews because they use the lateinit views it
        // assigns.
        setVerifyAccountTouchListener()
        setRemoveAccountTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setRemoveAccountTouchListener() {
        // ACTION_DOWN shows the pressed color and icon, ACTION_UP restores the normal ones, and
        // any other action changes nothing.
        removeAccountLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    removeAccountLayout.setBackgroundColor(
                        requireContext().getColorCompat(
                            R.color.bank_verify_pressed
                        )
                    )

                    removeAccountIcon.background = requireContext().getDrawableCompat(
                        R.drawable.ic_remove_account_pressed
                    )
                }
                MotionEvent.ACTION_UP -> {

                    removeAccountLayout.setBackgroundColor(
                        requireContext().getColorCompat(
                            R.color.bank_verify_normal
                        )
                    )
                    removeAccountIcon.background = requireContext().getDrawableCompat(
                        R.drawable.ic_remove_account
                    )
                }
            }
            // Returning false leaves the event unconsumed, so the layout still handles the touch
            // and the click listener set in bindViews can fire.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setVerifyAccountTouchListener() {
        verifyAccountLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    verifyAccountLayout.setBackgroundColor(
                        requireContext().getColorCompat(
                            R.color.bank_verify_pressed
                        )
                    )
                    verifyNowIcon.background = requireContext().getDrawableCompat(
                        R.drawable.ic_verify_now_pressed
                    )
                }
                MotionEvent.ACTION_UP -> {
                    verifyAccountLayout.setBackgroundColor(
                        requireContext().getColorCompat(
                            R.color.bank_verify_normal
                        )
                    )
                    verifyNowIcon.background = requireContext().getDrawableCompat(
                        R.drawable.ic_verify_now
                    )
                }
            }
            false
        }
    }

    /**
     * Implemented by the host, which receives one of the two actions after the sheet has been
     * dismissed.
     */
    interface Callback {
        fun onVerifyAccount()
        fun onRemoveAccount()
    }
}
