/*
 * A PIN entry field that masks typed digits, caps their count at a set length and shows a separate
 * text view holding either a row of bullets or a hint supplied by the caller. The error state is a
 * flag plus a message and icon that become visible. showErrorMessage and showGenericError set it,
 * and any edit to the text clears it through resetErrorState. Both the focus listener and
 * resetErrorState choose the input border from focus and that flag. The keyboard's done key is
 * passed on to the listener given to setOnImeActionDoneListener.
 */
package com.melralio.usersdk.util.customview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.extensions.MaskedPasswordTransformationMethod
import app.extensions.PayUtils
import app.extensions.ResultCallback
import app.extensions.SimpleTextWatcher
import app.ui.util.dpToPx
import app.extensions.setRoundedBackground
import app.extensions.setStrokeBackground
import resources.R

class PayPinView : RelativeLayout {
    lateinit var pinEt: EditText
    private lateinit var tvMessage: TextView
    private lateinit var ivErrorInfo: ImageView
    private lateinit var pinInputRl: RelativeLayout
    private lateinit var hintsTv: TextView
    private var pinHint: String? = null
    /**
     * Set by showErrorState and cleared by resetErrorState. While it is true, focus changes skip
     * the active and idle stroke and apply a plain rounded background instead.
     */
    private var hasError: Boolean = false
    /**
     * The default of 5 holds only until init reads the pin_length attribute, which also falls back
     * to 5. setPinLength can change it later.
     */
    private var pinLength = 5
    private var imeActionDoneListener: ResultCallback<Int>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_pin, this, true)
        pinInputRl = findViewById(R.id.pinInputRl)
        pinEt = findViewById(R.id.pinEt)
        hintsTv = findViewById(R.id.hintsTv)
        tvMessage = findViewById(R.id.tvMessage)
        ivErrorInfo = findViewById(R.id.ivErrorInfo)
        pinEt.transformationMethod = MaskedPasswordTransformationMethod()
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.PinViewWidgetPay
        )
        // The same length drives both the input filter and the bullet count, so the two stay
        // equal, and setPinLength keeps them in step as well.
        pinLength = typedArray.getInt(R.styleable.PinViewWidgetPay_pin_length, 5)
        pinEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(pinLength))
        hintsTv.text = getPinHint()
        // Returning true consumes the touch, so the EditText's own touch handling does not run.
        // Focus and the keyboard are therefore requested here by hand.
        pinEt.setOnTouchListener { _, _ ->
            pinEt.requestFocus()
            PayUtils.showKeyboard(context, pinEt)
            return@setOnTouchListener true
        }
        pinEt.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                if (hasError) {
                    pinInputRl.setRoundedBackground(
                        R.color.transparentColor,
                        context.dpToPx(8)
                    )
                } else {
                    setStrokeBackground(
                        pinInputRl, R.color.transparentColor,
                        if (hasFocus) R.color.stroke_color_active else R.color.stroke_color,
                        context.dpToPx(8), context.dpToPx(1)
                    )
                }
            }
        // The keyboard's done action reaches the listener given to setOnImeActionDoneListener;
        // returning false keeps the default handling, which hides the keyboard.
        pinEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                imeActionDoneListener?.onResult(actionId)
            }
            false
        }
        pinEt.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Any edit drops the error state, including the clear done by showGenericError.
                resetErrorState()
                // Without a hint, the bullets set in init stay as they are. With a hint, an empty
                // field shows the hint in small regular text and a non-empty field switches back
                // to large, spaced bullets.
                if (!pinHint.isNullOrEmpty()) {
                    if (s.isEmpty()) {
                        hintsTv.typeface = ResourcesCompat.getFont(context, R.font.hind_sement_regular)
                        hintsTv.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f
                        )
                        hintsTv.letterSpacing = 0f
                        hintsTv.text = pinHint
                    } else {
                        hintsTv.typeface = ResourcesCompat.getFont(context, R.font.hind_sement_semi_bold)
                        hintsTv.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            36f
                        )
                        hintsTv.letterSpacing = 0.4f
                        hintsTv.text = getPinHint()
                    }
                }
            }
        })
    }

    /**
     * Builds one bullet per PIN digit, so a pinLength of 4 gives four bullets. A length below 1
     * gives an empty builder, because the range 1..pinLength is then empty.
     */
    private fun getPinHint(): StringBuilder {
        val builder = StringBuilder()
        for (i in 1..pinLength) {
            builder.append("•")
        }
        return builder
    }

    private fun showErrorState(shouldClearInput: Boolean) {
        // Clearing has to come first. setText fires the text watcher, and its resetErrorState
        // would otherwise undo the error views set below.
        if (shouldClearInput) {
            pinEt.setText("")
        }
        tvMessage.visibility = View.VISIBLE
        ivErrorInfo.visibility = View.VISIBLE
        hasError = true
        pinInputRl.background = ContextCompat.getDrawable(
            context,
            R.drawable.solid_border_error
        )
    }

    fun resetErrorState() {
        tvMessage.visibility = View.GONE
        ivErrorInfo.visibility = View.GONE
        hasError = false
        setStrokeBackground(
            pinInputRl, R.color.transparentColor,
            if (pinEt.hasFocus()) R.color.stroke_color_active else R.color.stroke_color,
            context.dpToPx(8), context.dpToPx(1)
        )
    }

    /**
     * Keeps the typed PIN, unlike showGenericError, which clears it before showing the shared
     * error text.
     */
    fun showErrorMessage(errorMessage: String) {
        tvMessage.text = errorMessage
        showErrorState(false)
    }

    fun showGenericError() {
        tvMessage.text = context.getString(R.string.generic_error_text)
        showErrorState(true)
    }

    fun setOnImeActionDoneListener(itemClickListener: ResultCallback<Int>) {
        imeActionDoneListener = itemClickListener
    }

    /**
     * Shows the hint at once in the empty-field style, whatever the field holds now. Later edits
     * switch between the hint and the bullets.
     */
    fun setPinHint(hint: String) {
        pinHint = hint
        hintsTv.text = pinHint
        hintsTv.letterSpacing = 0f
        hintsTv.typeface = ResourcesCompat.getFont(context, R.font.hind_sement_regular)
        hintsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    /**
     * Replaces the filter and redraws the bullets, so a hint that was showing is replaced by them.
     */
    fun setPinLength(length: Int) {
        pinLength = length
        pinEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(pinLength))
        hintsTv.text = getPinHint()
    }
}
