/*
 * Lays out a PIN or card security code entry screen that subclasses customise through abstract
 * hooks. onViewCreated binds the views, shows the keyboard for the PIN field and routes the
 * confirm button to onConfirmClick. setupPinView, which subclasses must call after the views are
 * bound, inserts the subclass's card view at the top, fills in the transaction amounts and sizes
 * the PIN field from showsCardInfo and the card type. getCardDetails and showsCardInfo are called
 * again at each step and inside the text watcher, not cached.
 */
package pay.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.dpToPx
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.show
import app.mvp.base.BaseFragment
import app.payment.LanvoVelInfo
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import com.google.android.material.imageview.ShapeableImageView
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView

/**
 * Shared base for PIN-entry fragments.
 *
 * Subclasses decide whether the card summary is shown; with it, the entered code is a
 * 3 or 4 digit card code, otherwise a 5 digit PIN.
 */
abstract class PinEntryFragment : BaseFragment() {

    protected lateinit var pinView: PayPinView

    private lateinit var pinTitle: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var cardLogo: ShapeableImageView
    private lateinit var cardMaskedNumber: TextView
    private lateinit var confirmButton: LoadingButtonPay

    private lateinit var cardInfoGroup: Group
    private lateinit var containerLayout: ConstraintLayout

    /**
     * Read on every keystroke and at each branch of setupPinView, so it governs the title, the
     * length rule and the card summary's visibility.
     */
    abstract fun showsCardInfo(): Boolean
    abstract fun getCardDetails(): LanvoVelInfo?
    abstract fun onConfirmClick()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(LayoutRes.pinEntryFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    /** View added at the top of the container; when null the setup is skipped */
    abstract fun createCardView(): ViewGroup?

    protected fun bindViews(view: View) {
        pinView = view.findViewById(IdRes.pinView)
        pinTitle = view.findViewById(IdRes.tvPinTitle)
        confirmTransactionWidget = view.findViewById(IdRes.confirmTransactionWidget)
        cardLogo = view.findViewById(IdRes.ivCardLogo)
        cardMaskedNumber = view.findViewById(IdRes.tvCardMaskedNumber)
        confirmButton = view.findViewById(IdRes.btnConfirm)

        cardInfoGroup = view.findViewById(IdRes.groupCardInfo)

        containerLayout = view.findViewById(IdRes.containerLayout)

        // Opens the keyboard on the PIN field after a delay of 300, passed to PayUtils as is.
        PayUtils.showKeyboardDelayed(requireContext(), pinView.pinEt, 300)

        confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        onConfirmClick()
    }

    /**
     * Delegates to the PIN view's showGenericError; nothing else is reset here.
     */
    protected fun clearPin() {
        pinView.showGenericError()
    }

    /**
     * Both early returns happen before any view is touched, so with no card details the card view
     * is never requested and the title, watcher and pin length stay unset.
     */
    protected fun setupPinView() {
        val cardDetails = getCardDetails() ?: return

        val cardInfoView = createCardView() ?: return

        // A generated id is needed because the widget's topToBottom constraint below refers to the
        // card view by id.
        val givenId = View.generateViewId()
        cardInfoView.id = givenId

        val cardParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        cardParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        cardParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        cardParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        cardInfoView.layoutParams = cardParams

        containerLayout.addView(cardInfoView)

        // Mutates the widget's existing params so that its top anchor moves from the parent to the
        // bottom of the card view, with a 16dp margin.
        val widgetParams = confirmTransactionWidget.layoutParams as ConstraintLayout.LayoutParams
        widgetParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        widgetParams.topToBottom = cardInfoView.id
        widgetParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        widgetParams.topMargin = dpToPx(requireContext(), 16)

        confirmTransactionWidget.setTransactionDetails(
            cardDetails.formattedPaymentAmount,
            cardDetails.formattedFeeAmount,
            cardDetails.formattedTotalAmount,
            cardDetails.note
        )

        pinTitle.text = requireContext().getString(
            if (showsCardInfo()) {
                StringRes.cardSecurityCodeTitle
            } else {
                StringRes.pinTitle
            }
        )

        // Enables confirm from the current text length. In card mode, atomCardType "amex" needs at
        // least 4 characters and other cards need at least 3. PIN mode needs exactly 5, so 4 or 6
        // characters keep the button disabled.
        pinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                confirmButton.setButtonEnable(
                    if (showsCardInfo()) {
                        s.toString().length >= if (getCardDetails()?.atomCardType == "amex") {
                            4
                        } else {
                            3
                        }
                    } else {
                        s.toString().length == 5
                    }
                )
            }
        })

        // Follows the same rules as the watcher. Because showsCardInfo is checked first, PIN mode
        // gives 5 even for an amex card.
        pinView.setPinLength(
            when {
                !showsCardInfo() -> 5
                getCardDetails()?.atomCardType == "amex" -> 4
                else -> 3
            }
        )

        // A null icon is passed as an empty string alongside the placeholder drawable, and the
        // masked number text may be set to null.
        if (showsCardInfo()) {
            cardLogo.loadImage(
                getCardDetails()?.icon ?: "",
                DrawableRes.cardLogoPlaceholder
            )
            cardMaskedNumber.text = getCardDetails()?.atomMaskedAccount
            show(cardInfoGroup)
        } else {
            hide(cardInfoGroup)
        }
    }
}
