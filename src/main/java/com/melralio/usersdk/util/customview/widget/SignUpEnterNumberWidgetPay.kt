/*
 * A phone-number entry widget that inflates its own layout and reacts to every keystroke. On each
 * change it refreshes a placeholder hint, detects an operator through PayUtils, and reports
 * validity to an optional listener. Tapping the operator area hides the keyboard and opens a popup
 * of operator options. Choosing one pins the operator, and typed text no longer changes it because
 * the flag it sets is only ever set to true. The text watcher and the popup handlers share the
 * operator field and that flag, while the border colour follows focus, showError swaps in an error
 * background and clearError restores the focus-based border.
 */
package com.melralio.usersdk.util.customview.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.ui.util.dpToPx
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.setBorderColor
import app.extensions.show

import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes

class SignUpEnterNumberWidgetPay(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var inputNumberEt: EditText
    private lateinit var hintTv: TextView

    private lateinit var enterNumberLayout: RelativeLayout
    private var operatorIv: ImageView? = null
    private lateinit var downArrowIv: ImageView
    private lateinit var ivErrorInfo: ImageView
    private lateinit var tvErrorMessage: TextView

    private var operatorLayout: RelativeLayout? = null

    // Exposed properties
    var operator: Int = -1
        private set

    /**
     * Set once the user picks from the popup; after that updateOperator returns at once, so
     * `operator` keeps the manual choice and its icon stays visible even if the text is cleared.
     */
    private var operatorSelected = false

    interface SignUpStateListener {
        fun onValidityChanged(isValid: Boolean)
    }

    private var stateListener: SignUpStateListener? = null

    fun setStateListener(stateListener: SignUpStateListener) {
        this.stateListener = stateListener
    }

    init {
        initView(context)
    }

    private fun getOperatorDrawable(operatorCode: Int): Drawable {
        return when (operatorCode) {
            1 -> context.getDrawableCompat(DrawableRes.ic_operator_1)
            2 -> context.getDrawableCompat(DrawableRes.ic_operator_2)
            3 -> context.getDrawableCompat(DrawableRes.ic_operator_3)
            5 -> context.getDrawableCompat(DrawableRes.ic_operator_5)
            else -> context.getDrawableCompat(DrawableRes.ic_operator_default)
        }
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(LayoutRes.widget_sign_up_enter_number_pay, this, true)
        bindViews()
        setupListeners()
    }

    private fun bindViews() {
        inputNumberEt = findViewById(IdRes.numberEt)
        hintTv = findViewById(IdRes.hintTv)
        enterNumberLayout = findViewById(IdRes.enterNumberLayout)
        operatorLayout = findViewById(IdRes.operatorLayout)
        operatorIv = findViewById(IdRes.operatorIv)
        downArrowIv = findViewById(IdRes.downArrowIv)
        ivErrorInfo = findViewById(IdRes.ivErrorInfo)
        tvErrorMessage = findViewById(IdRes.tvErrorMessage)
    }

    private fun setupListeners() {
        inputNumberEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateHint(s)
                updateOperator(s.toString())
                // This local shadows the property: the property may hold a manual pick, while this
                // value always comes from the current text.
                val operator = PayUtils.getOperatorCode(s.toString())

                // Only an 11-character entry is judged, and it is valid only when both the stored
                // operator and the operator detected from the text are not -1. For example, a
                // manual pick of 3 with a prefix PayUtils maps to -1 is still reported invalid.
                // Any other length, including longer, clears the error and reports false, so the
                // listener is called on every keystroke.
                if (s.length == 11) {
                    // Check if operator detected is valid
                    if (this@SignUpEnterNumberWidgetPay.operator != -1 && operator != -1) {
                        stateListener?.onValidityChanged(true)
                        clearError()
                    } else {
                        val errorMessage = context.getString(StringRes.mobile_number_invalid_pay)
                        showError(errorMessage)
                        stateListener?.onValidityChanged(false)
                    }
                } else {
                    clearError()
                    stateListener?.onValidityChanged(false)
                }
            }
        })

        operatorLayout?.setOnClickListener {
            // Requires the widget's context to be an Activity.
            PayUtils.hideKeyboard(this.context as Activity)
            showOperatorPopup()
        }

        inputNumberEt.setOnFocusChangeListener { _, hasFocus ->
            val borderColor = if (hasFocus) ColorRes.border_focused else ColorRes.border_unfocused
            // Focus changes recolour the border, passing 8 dp converted to pixels.
            enterNumberLayout.setBorderColor(borderColor, context.dpToPx(8))
        }
    }

    private fun updateHint(text: CharSequence) {
        // For example, "0" becomes "01XXXXXXXXX" (11 characters), "01" becomes "01XXXXXXXXX", and
        // "017" becomes "017XXXXXXXXX", because nine X's are appended after the full text once it
        // has two or more characters.
        hintTv.text = when (text.length) {
            0 -> context.getString(StringRes.enter_mobile_number_hint)
            1 -> "${text}1XXXXXXXXX"
            else -> "${text}XXXXXXXXX"
        }
    }

    private fun updateOperator(text: String) {
        if (operatorSelected) return // Do not override the manual selection

        if (text.isEmpty()) {
            operatorLayout?.hide()
            return
        }

        // Writes the shared property, which the text watcher then checks in its 11-character test.
        operator = PayUtils.getOperatorCode(text)

        if (operator == -1) {
            operatorLayout?.hide()
            return
        }

        // The operator image is set as the view's background, not its image source.
        operatorIv?.background = getOperatorDrawable(operator)
        operatorLayout?.show()
    }

    private fun showOperatorPopup() {
        val inflater = LayoutInflater.from(context)
        // A new popup and its views are built on every tap, with no parent passed to inflate.
        val popupView = inflater.inflate(LayoutRes.popup_operator_selection, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setOnDismissListener {
                onPopupDismissed()
            }
        }

        popupView.findViewById<TextView>(IdRes.firstOperatorOption).setOnClickListener {
            onOperatorItemSelected(popupWindow, it)
        }
        popupView.findViewById<TextView>(IdRes.secondOperatorOption).setOnClickListener {
            onOperatorItemSelected(popupWindow, it)
        }
        popupView.findViewById<TextView>(IdRes.thirdOperatorOption).setOnClickListener {
            onOperatorItemSelected(popupWindow, it)
        }
        popupView.findViewById<TextView>(IdRes.fourthOperatorOption).setOnClickListener {
            onOperatorItemSelected(popupWindow, it)
        }
        popupView.findViewById<TextView>(IdRes.fifthOperatorOption).setOnClickListener {
            onOperatorItemSelected(popupWindow, it)
        }

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true

        // Show the popup just below operatorLayout
        popupWindow.showAsDropDown(operatorLayout, 0, -context.dpToPx(10))
        // The arrow flips while the popup is open; onPopupDismissed turns it back.
        downArrowIv.rotation = 180F
    }

    // Each option's tag holds its operator code
    private fun onOperatorItemSelected(popupWindow: PopupWindow, it: View) {
        // Set before dismiss, since dismiss runs onPopupDismissed, which resets the arrow and
        // reopens the keyboard.
        operatorSelected = true
        popupWindow.dismiss()
        // The tag must turn into an integer string, or toInt throws. Picking an operator does not
        // call the listener; validity is only re-checked on the next text change.
        operator = (it.tag).toString().toInt()
        operatorIv?.background = getOperatorDrawable(operator)
    }

    private fun onPopupDismissed() {
        downArrowIv.rotation = 0F
        // The keyboard is reopened after a 50 ms delay rather than immediately.
        PayUtils.showKeyboardDelayed(context, inputNumberEt, 50L)
    }

    fun clearError() {
        tvErrorMessage.hide()
        ivErrorInfo.hide()
        // Uses the same focus-based colour choice as the focus listener, so the border matches the
        // current focus after an error.
        val borderColor = if (inputNumberEt.hasFocus()) ColorRes.border_focused else ColorRes.border_unfocused
        enterNumberLayout.setBorderColor(borderColor, context.dpToPx(8))
    }

    fun showError(message: String) {
        tvErrorMessage.text = message
        tvErrorMessage.show()
        ivErrorInfo.show()
        // Replaces the whole background with an error drawable instead of setting a border colour.
        enterNumberLayout.background = context.getDrawableCompat(DrawableRes.bg_enter_number_error)
    }

    /**
     * Returns the raw text, whatever its length or validity.
     */
    val phoneNumber: String
        get() = inputNumberEt.text.toString()
}
