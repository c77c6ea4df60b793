/*
 * Shows a non-cancelable bottom sheet with a close icon and two action rows, and reports the
 * user's choice to a Listener passed in through create. onViewCreated binds the views and their
 * click handlers first, then adds touch listeners that swap each row's background colour and icon
 * drawable while a finger is down. Every click dismisses the sheet before the matching Listener
 * method runs, and back presses or outside taps do not close it.
 */
package pay.moneyaction

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.onDebouncedClick
import resources.ColorRes
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet offering the send money and request money actions.
 */
class MoneyActionSheet : BottomSheetDialogFragment() {
    /**
     * Each row gets a click handler in bindViews and a touch listener that tints it while pressed.
     */
    private lateinit var sendMoneyRow: RelativeLayout
    private lateinit var requestMoneyRow: RelativeLayout

    /**
     * Backgrounds swap between a per-row pressed drawable and a default drawable shared by both
     * rows.
     */
    private lateinit var sendMoneyIcon: View
    private lateinit var requestMoneyIcon: View
    private lateinit var closeIcon: View

    /**
     * Set only by create. A sheet built any other way still dismisses on taps, but every call here
     * is null-safe, so no listener is notified.
     */
    private var listener: Listener? = null

    /**
     * Style and cancelable flag are set before the dialog is built, so the sheet uses the bottom
     * sheet theme and ignores back presses and touches outside it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, StyleRes.bottomSheetTheme)
        isCancelable = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutRes.moneyActionSheet, container, false)

    /**
     * Views must be bound before the touch listeners are attached, since those listeners read the
     * lateinit rows and icons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        attachSendMoneyTouch()

        attachRequestMoneyTouch()
    }

    private fun bindViews(view: View) {
        closeIcon = view.findViewById(IdRes.closeIv)
        sendMoneyRow = view.findViewById(IdRes.sendMoneyRl)
        requestMoneyRow = view.findViewById(IdRes.requestMoneyRl)
        sendMoneyIcon = view.findViewById(IdRes.sendMoneyIcView)
        requestMoneyIcon = view.findViewById(IdRes.requestMoneyIcView)

        // Dismissal comes first in each handler, so the listener runs after the sheet has been
        // asked to close.
        closeIcon.onDebouncedClick {
            dismiss()

            listener?.onClose()
        }

        sendMoneyRow.onDebouncedClick {
            dismiss()

            listener?.onSendMoney()
        }

        requestMoneyRow.onDebouncedClick {
            dismiss()

            listener?.onRequestMoney()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachRequestMoneyTouch() {
        requestMoneyRow.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    requestMoneyRow.setBackgroundColor(
                        requireContext().getColorCompat(ColorRes.actionRowPressed)
                    )
                    requestMoneyIcon.background = requireContext().getDrawableCompat(
                        DrawableRes.requestMoneyIconPressed
                    )
                }

                // Releasing or cancelling restores the default row colour and the icon drawable
                // shared by both rows.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requestMoneyRow.setBackgroundColor(
                        requireContext().getColorCompat(ColorRes.actionRowDefault)
                    )
                    requestMoneyIcon.background = requireContext().getDrawableCompat(
                        DrawableRes.moneyActionIconDefault
                    )
                }
            }

            // Returning false leaves every event unconsumed, so the click handler set in bindViews
            // still receives the tap, and this listener only changes visuals.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachSendMoneyTouch() {
        // Mirrors attachRequestMoneyTouch for the send row, using the send icon's pressed
        // drawable. Actions other than down, up and cancel, such as ACTION_MOVE, leave the current
        // look as it is.
        sendMoneyRow.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    sendMoneyRow.setBackgroundColor(
                        requireContext().getColorCompat(ColorRes.actionRowPressed)
                    )
                    sendMoneyIcon.background = requireContext().getDrawableCompat(
                        DrawableRes.sendMoneyIconPressed
                    )
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    sendMoneyRow.setBackgroundColor(
                        requireContext().getColorCompat(ColorRes.actionRowDefault)
                    )
                    sendMoneyIcon.background = requireContext().getDrawableCompat(
                        DrawableRes.moneyActionIconDefault
                    )
                }
            }

            false
        }
    }

    interface Listener {
        fun onSendMoney()
        fun onRequestMoney()
        fun onClose()
    }

    companion object {
        /**
         * The listener is kept in a plain field, not in the arguments Bundle.
         */
        fun create(bottomSheetCallBack: Listener): MoneyActionSheet {
            return MoneyActionSheet().also {
                it.listener = bottomSheetCallBack
            }
        }
    }
}
