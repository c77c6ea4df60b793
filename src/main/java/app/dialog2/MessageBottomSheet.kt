/*
 * Shows a bottom sheet with an optional icon, title, message, extra message and up to two
 * loading-style buttons. It is configured by a Builder that writes plain fields on a new fragment
 * instance. No view is touched until the fragment runs: onCreateView inflates and binds the views,
 * then onViewCreated calls the bind and apply steps in a fixed order. Each step leaves its view
 * untouched while its field still holds the empty or -1 default. Button clicks dismiss the sheet
 * and then report to the ActionListener, while the DismissListener hears of every dismissal
 * through onDismiss.
 */
package app.dialog2

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.util.dpToPx
import app.extensions.loadImageResource
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import app.res.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class MessageBottomSheet : BottomSheetDialogFragment() {

    private var listener: ActionListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * -1 means no icon resource; in that case bindIconResource adjusts the title margins instead
     * of showing ivIcon.
     */
    private var iconResId: Int = -1
    /**
     * An iconWidth of -1 skips sizing in layoutIcon. iconHeight only chooses between two fixed box
     * sizes there.
     */
    private var iconWidth: Int = -1
    private var iconHeight: Int = -1
    /**
     * Vertical, so the buttons stack unless the builder passes HORIZONTAL.
     */
    private var orientation: Int = LinearLayout.VERTICAL
    private var title: String = ""
    private var message: String = ""
    private var optionalMessage: String = ""
    /**
     * When non-null, this replaces message in tvMessage and makes its links clickable.
     */
    private var spannableMessage: Spannable? = null
    /**
     * Only the value 10 changes the primary button's style; every other value keeps the inflated
     * style.
     */
    private var primaryStyle: Int = -1
    private var primaryButtonText: String = ""
    private var secondaryButtonText: String = ""
    private var buttonBackground: Drawable? = null
    private var primaryTextColor: Int = -1


    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var tvOptionalMessage: TextView
    private lateinit var btnPrimary: LoadingButtonPay
    private lateinit var btnSecondary: LoadingButtonPay
    private lateinit var llActionButton: LinearLayout
    private lateinit var vBorder: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate, ahead of dialog creation, so the bottom sheet
        // dialog is built with this theme.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.BottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with the container and attachToRoot false gives the root layout params from
        // the parent without adding it. The views found here are the lateinit fields that every
        // bind step in onViewCreated needs.
        val localInflater = LayoutInflater.from(context)
        val root = localInflater.inflate(LayoutRes.bottom_sheet_message, container, false)
        ivIcon = root.findViewById(IdRes.ivIcon)
        tvTitle = root.findViewById(IdRes.tvTitle)
        tvOptionalMessage = root.findViewById(IdRes.tvOptionalMsg)
        tvMessage = root.findViewById(IdRes.tvMessage)
        btnPrimary = root.findViewById(IdRes.btnPrimary)
        btnSecondary = root.findViewById(IdRes.btnSecondary)
        llActionButton = root.findViewById(IdRes.llActionButton)
        vBorder = root.findViewById(IdRes.vBorder)
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called for every dismissal, whether from a button click or from closing the sheet in
        // another way, after the fragment's own handling.
        dismissListener?.onDismiss2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindIconResource and layoutIcon both rewrite the title margins when their field is
        // unset, so with neither icon field set, the same margins are applied twice.
        bindIconResource()
        layoutIcon()
        bindTitle()
        bindMessage()
        bindOptionalMessage()
        applyActionLayout()
        bindPrimaryButton()
        applyPrimaryStyle()
        bindSecondaryButton()

        // These are applied after applyPrimaryStyle, so a custom background and text colour
        // override what the style set; -1 for the colour means unset.
        buttonBackground?.let {
            btnPrimary.setButtonBackground(it)
        }

        if (primaryTextColor != -1)
            btnPrimary.setButtonTextColor(primaryTextColor)

        btnPrimary.setOnClickListener(::handlePrimaryClick)

        btnSecondary.setOnClickListener(::handleSecondaryClick)
    }

    private fun handlePrimaryClick(view: View) {
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss() throws when the
        // click arrives after the host's state was saved. The listener is called after the dismiss
        // request.
        dismissAllowingStateLoss()
        listener?.onPrimaryClick()
    }

    private fun handleSecondaryClick(view: View) {
        dismissAllowingStateLoss()
        listener?.onSecondaryClick()
    }

    /**
     * A horizontal row also restyles the secondary button with the secondary background and
     * primary colour; a vertical row leaves it as inflated.
     */
    private fun applyActionLayout() {
        llActionButton.orientation = orientation
        if (orientation == LinearLayout.HORIZONTAL) {
            btnSecondary.setButtonStyle(
                DrawableRes.bg_button_secondary,
                ColorRes.primary
            )
        }
    }

    private fun layoutIcon() {
        if (iconWidth == -1) {
            val lp = tvTitle.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(
                tvTitle.context.dpToPx(4),
                tvTitle.context.dpToPx(8),
                tvTitle.context.dpToPx(4),
                0
            )
            tvTitle.layoutParams = lp
            return
        }

        // Example: setIconSize(200) leaves the height at -1 and gives a dpToPx(165) by dpToPx(118)
        // box, while setIconSize(200, 50) gives dpToPx(60) square. The height value only selects
        // the box and is then passed on to loadImageResource.
        val rlp = if (iconHeight == -1) {
            RelativeLayout.LayoutParams(requireContext().dpToPx(165), requireContext().dpToPx(118))
        } else
            RelativeLayout.LayoutParams(requireContext().dpToPx(60), requireContext().dpToPx(60))
        // The fresh params drop the layout's rules, so horizontal centring is added back here.
        ivIcon.layoutParams = rlp
        (ivIcon.layoutParams as RelativeLayout.LayoutParams).addRule(
            RelativeLayout.CENTER_HORIZONTAL
        )
        ivIcon.visibility = View.VISIBLE
        ivIcon.loadImageResource(iconWidth, iconHeight)
    }

    private fun bindIconResource() {
        // With no resource id, the title gets side margins of dpToPx(4) and a top margin of
        // dpToPx(8), and ivIcon stays as inflated.
        if (iconResId == -1) {
            val lp = tvTitle.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(
                tvTitle.context.dpToPx(4),
                tvTitle.context.dpToPx(8),
                tvTitle.context.dpToPx(4),
                0
            )
            tvTitle.layoutParams = lp
            return
        }

        ivIcon.visibility = View.VISIBLE
        ivIcon.setImageResource(iconResId)
    }

    private fun bindMessage() {
        // When both sources are empty, tvMessage stays as inflated. A non-null spannable takes
        // precedence over message, even a zero-length one, as long as message is not empty.
        if (message.isEmpty() && spannableMessage.isNullOrEmpty()) {
            return
        }
        tvMessage.visibility = View.VISIBLE
        if (spannableMessage == null) {
            tvMessage.text = message
        } else {
            tvMessage.text = spannableMessage
            // LinkMovementMethod makes the ClickableSpans in the spannable respond to taps.
            tvMessage.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun bindOptionalMessage() {
        if (optionalMessage.isEmpty()) {
            return
        }
        tvOptionalMessage.visibility = View.VISIBLE
        tvOptionalMessage.text = optionalMessage
    }

    private fun applyPrimaryStyle() {
        if (primaryStyle == 10) {
            btnPrimary.setButtonStyle(DrawableRes.bg_button_primary_alt, ColorRes.primary_alt)
        }
    }

    private fun bindPrimaryButton() {
        // Empty text leaves btnPrimary as inflated, although onViewCreated still sets its click
        // handler.
        if (primaryButtonText.isEmpty()) {
            return
        }
        btnPrimary.visibility = View.VISIBLE
        btnPrimary.setButtonText(primaryButtonText)
    }

    private fun bindSecondaryButton() {
        if (secondaryButtonText.isEmpty()) {
            return
        }
        btnSecondary.visibility = View.VISIBLE
        // vBorder is shown only together with the secondary button.
        vBorder.visibility = View.VISIBLE
        btnSecondary.setButtonText(secondaryButtonText)
    }

    private fun bindTitle() {
        if (title.isEmpty()) {
            return
        }
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = title
    }

    companion object

    interface ActionListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    interface DismissListener {
        fun onDismiss2()
    }

    /**
     * Each Builder owns one fragment created up front. The setters write its private fields
     * directly, and build() hands back that same instance.
     */
    class Builder {
        private val dialog = MessageBottomSheet()

        /**
         * height defaults to -1, which makes layoutIcon use the larger 165 by 118 box.
         */
        fun setIconSize(width: Int, height: Int = -1): Builder {
            dialog.iconWidth = width
            dialog.iconHeight = height
            return this
        }

        fun setOrientation(orientation: Int): Builder {
            dialog.orientation = orientation
            return this
        }

        fun setListener(listener: ActionListener): Builder {
            dialog.listener = listener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            // isCancelable is the DialogFragment property; it is set on the fragment immediately
            // rather than stored for later.
            dialog.isCancelable = cancelable
            return this
        }

        fun setDismissListener(onDismissListener: DismissListener): Builder {
            dialog.dismissListener = onDismissListener
            return this
        }

        fun setIconResId(iconResId: Int): Builder {
            dialog.iconResId = iconResId
            return this
        }

        fun setTitle(title: String): Builder {
            dialog.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            dialog.message = message
            return this
        }

        fun setSpannableMessage(spannable: Spannable): Builder {
            dialog.spannableMessage = spannable
            return this
        }


        fun setOptionalMessage(message: String): Builder {
            dialog.optionalMessage = message
            return this
        }

        fun setPrimaryStyle(primaryStyle: Int): Builder {
            dialog.primaryStyle = primaryStyle
            return this
        }

        fun setPrimaryButtonText(buttonText: String): Builder {
            dialog.primaryButtonText = buttonText
            return this
        }

        fun setSecondaryButtonText(buttonText: String): Builder {
            dialog.secondaryButtonText = buttonText
            return this
        }

        fun build(): MessageBottomSheet {
            return dialog
        }
    }
}
