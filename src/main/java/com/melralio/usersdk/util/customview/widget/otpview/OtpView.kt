/*
 * Builds a row of OtpEditText digit boxes (six, or five with otp_type 1) that behaves as one
 * code-entry field and reports progress through OtpViewListener. Each box has a TextWatcher that
 * advances focus after a digit, spreads multi-character input over the following boxes, and then
 * tells the listener whether every box is filled. dispatchKeyEvent moves focus back when backspace
 * is pressed in an empty box. Boxes start disabled and are enabled as focus reaches them, while
 * the error methods restyle the boxes and toggle the message and icon.
 */
package com.melralio.usersdk.util.customview.widget.otpview

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.melralio.usersdk.R
import app.extensions.MaskedPasswordTransformationMethod
import app.extensions.PayUtils
import app.ui.util.dpToPx

class OtpView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    interface OtpViewListener {
        fun onOtpIncomplete()
        fun onOtpFilled(otp: String)
        fun onOtpChanging() {}
    }

    private var otpViewListener: OtpViewListener? = null

    /**
     * Set by moveFocusNext and moveFocusPrevious, and read by setEnable to restore focus once some
     * digits exist.
     */
    private var focusedIndex = 0
    private lateinit var wrongOtpText: TextView
    private lateinit var errorIcon: ImageView
    private lateinit var holderLayout: LinearLayout

    private var otpType: Int = 0
    /**
     * A value of 1 shows the error icon with an error, and any nonzero value left-aligns the error
     * text.
     */
    private var errorIconMode = 1

    /**
     * Holds the boxes in digit1..digit6 order, or five boxes when otpType is 1. Indexes here are
     * the positions used by every focus and fill calculation.
     */
    var digitFields = ArrayList<OtpEditText>()
    private var lastValue = ""
    private var enabled = true

    /**
     * Falls back to 0 when no box has focus, so the callers then act on the first box.
     */
    private fun getCurrentFocusedIndex(): Int {
        for (index in 0 until digitFields.size) {
            if (digitFields[index].isFocused) {
                return index
            }
        }
        return 0
    }

    /**
     * Clamps at the last box, so typing in the final box keeps focus there. The target is enabled
     * first because addTextWatcher leaves boxes disabled.
     */
    private fun moveFocusNext() {
        val index = getCurrentFocusedIndex()
        val nextIndex = if (index >= digitFields.size - 1) {
            digitFields.size - 1
        } else {
            index + 1
        }

        focusedIndex = nextIndex
        digitFields[nextIndex].isEnabled = true
        digitFields[nextIndex].setSelectAllOnFocus(true)
        digitFields[nextIndex].requestFocus()
        lastValue = digitFields[nextIndex].text.toString()
    }

    /**
     * Clamps at 0, so backspace in the first empty box keeps focus on it.
     */
    private fun moveFocusPrevious() {
        val index = getCurrentFocusedIndex()
        val nextIndex = if (index > 0) {
            index - 1
        } else {
            0
        }

        focusedIndex = nextIndex
        digitFields[nextIndex].isEnabled = true
        digitFields[nextIndex].setSelectAllOnFocus(true)
        digitFields[nextIndex].requestFocus()
        lastValue = digitFields[nextIndex].text.toString()
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.i_otp_view, this)

        wrongOtpText = findViewById(R.id.wrongOtpTv)
        errorIcon = findViewById(R.id.ivErrorInfo)
        holderLayout = findViewById(R.id.holderLl)

        // Without attributes, otpType stays 0 (six boxes) and errorIconMode stays 1.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OtpViewPay)
            // Code to retrieve custom attributes

            otpType = typedArray.getInt(R.styleable.OtpViewPay_otp_type, 0)
            errorIconMode = typedArray.getInt(R.styleable.OtpViewPay_error_icon_mode, 1)

            typedArray.recycle()
        }



        digitFields = ArrayList()
        digitFields.add(findViewById(R.id.digit1))
        digitFields.add(findViewById(R.id.digit2))
        digitFields.add(findViewById(R.id.digit3))
        digitFields.add(findViewById(R.id.digit4))
        digitFields.add(findViewById(R.id.digit5))
        digitFields.add(findViewById(R.id.digit6))

        // otp_type 1 hides the sixth container and drops digit6 from the list, leaving five boxes
        // with a smaller weightSum for the row.
        if (otpType == 1) {
            findViewById<RelativeLayout>(R.id.sixthDigitContainer).visibility = GONE
            digitFields.removeAt(digitFields.size - 1)
            holderLayout.weightSum = 5.3f
        }

        for (digitField in digitFields) {
            if(otpType == 1){
                digitField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
                digitField.typeface = ResourcesCompat.getFont(context, R.font.poppins_medium)
                digitField.layoutParams.width = context.dpToPx(56)
                digitField.layoutParams.height = context.dpToPx(50)
                digitField.setPadding(0, 0, 0, 0)
                digitField.transformationMethod =  MaskedPasswordTransformationMethod()

                // setTextCursorDrawable exists only from Android 10. Older versions set TextView's
                // private mCursorDrawableRes by reflection, and any failure is ignored, leaving
                // the default cursor.
                if(PayUtils.isPreAndroid10()){
                    try {
                        val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                        field.isAccessible = true
                        field.set(digitField, R.drawable.otp_cursor)
                    } catch (ignored: java.lang.Exception) {
                    }
                }else{
                    digitField.setTextCursorDrawable(ContextCompat.getDrawable(context, R.drawable.otp_cursor))
                }

            }
            addTextWatcher(digitField)
        }




        // Only the first box starts enabled, and the others are enabled as focus moves onto them.
        digitFields[0].isEnabled = true
        digitFields[0].setOnClickListener {
            focusFirstDigit()
        }

        wrongOtpText.gravity = if (errorIconMode != 0) Gravity.START else Gravity.CENTER_HORIZONTAL



    }

    private fun hasMultipleChars(s: String): Boolean {
        return s.length > 1
    }

    /**
     * Disables the box before attaching the watcher, which is why the focus helpers enable each
     * target.
     */
    private fun addTextWatcher(field: OtpEditText) {
        field.isEnabled = false
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Fires before every edit, including the ones this class makes itself through
                // setText.
                otpViewListener?.onOtpChanging()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A multi-character value, from a paste or autofill, has its non-digits dropped,
                // and the digits are written one per box from the focused box onward, capped at
                // the boxes remaining. With six boxes, focus on index 4 and input "12-345", the
                // digits "12345" are capped at 2, so index 4 gets "1" and index 5 gets "2". Each
                // one-character setText re-enters this watcher through the else branch.
                if (s != null && s.isNotEmpty() && hasMultipleChars(s.toString())) {
                    val otpString = with(s.toString()) {
                        filter { it.isDigit() }
                    }
                    var currentIndex = getCurrentFocusedIndex()
                    val charCount = if (otpString.length > digitFields.size - currentIndex) {
                        digitFields.size - currentIndex
                    } else otpString.length
                    for (i in 0 until charCount) {
                        digitFields[currentIndex].setText(otpString[i].toString())
                        digitFields[currentIndex].setSelection(digitFields[currentIndex].text.toString().length)
                        currentIndex++
                    }
                } else {
                    // An emptied box does not move focus, because backward movement is handled in
                    // dispatchKeyEvent.
                    if (s != null && s.isNotEmpty()) {
                        moveFocusNext()
                    }
                    if (isOtpFull()) otpViewListener?.onOtpFilled(getOtpString()) else otpViewListener?.onOtpIncomplete()
                }
            }
        })
    }

    /**
     * Backspace on an already empty focused box moves focus back and returns false without calling
     * super, so the event goes no further. Backspace on a non-empty box passes through and clears
     * it in place.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if ((event?.action == KeyEvent.ACTION_DOWN) &&
            (event.keyCode == KeyEvent.KEYCODE_DEL)
        ) {
            if (TextUtils.isEmpty(digitFields[getCurrentFocusedIndex()].text.toString())) {
                moveFocusPrevious()
                return false
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Concatenates the box texts, and empty boxes add nothing, so "1", "", "3" yields "13".
     */
    fun getOtpString(): String {
        return digitFields.fold("") { acc, field -> acc + field.text }
    }

    /**
     * Each setText("") runs the watcher, so the listener hears onOtpIncomplete once per box before
     * the first box is handed to PayUtils.focusAndShowKeyboard.
     */
    fun clearOtp() {
        digitFields.map { otpEditText ->
            otpEditText.setText("")
        }
        PayUtils.focusAndShowKeyboard(context, digitFields[0])
    }

    fun isOtpFull() = digitFields.all { it.text.toString().isNotEmpty() }

    /**
     * Unlike the other error methods, this one also disables every box.
     */
    fun showErrorAndDisable(errorMessage: String) {
        this.wrongOtpText.text = errorMessage
        applyErrorStyle()
        digitFields.forEach { it.isEnabled = false }
    }

    fun showDefaultError() {
        wrongOtpText.text = context.getString(R.string.otp_error_default)
        applyErrorStyle()
    }

    fun showErrorMessage(errorMessage: String) {
        wrongOtpText.text = errorMessage
        applyErrorStyle()
    }

    /**
     * The icon is shown only when errorIconMode is 1, while hideError hides it in every mode.
     */
    private fun applyErrorStyle() {
        digitFields.forEach { it.setBackgroundResource(R.drawable.otp_error_background) }
        wrongOtpText.visibility = View.VISIBLE
        if (errorIconMode == 1)
            errorIcon.visibility = View.VISIBLE
    }

    fun hideError() {
        digitFields.forEach { it.setBackgroundResource(R.drawable.otp_normal_background) }
        wrongOtpText.visibility = View.GONE
        errorIcon.visibility = View.GONE
    }

    /**
     * Requires at least one filled box, because with an empty OTP the index is -1 and the list
     * access throws.
     */
    fun focusLastDigit() {
        PayUtils.focusAndShowKeyboard(context, digitFields[getOtpString().length - 1])
    }

    fun focusFirstDigit() {
        val editText = digitFields[0]
        editText.isEnabled = true
        PayUtils.focusAndShowKeyboard(context, editText)
    }

    /**
     * Pins of 1 to 6 characters are accepted, but the length must not exceed the number of boxes,
     * which is five when otpType is 1. Each setText runs the watcher and moves focus, and then the
     * last written box takes focus with the cursor after its single character.
     */
    fun setDefaultPin(pin: String?) {
        pin?.let {
            if (it.isNotEmpty() && it.length <= 6) {
                repeat(it.length){ index->
                    digitFields[index].setText(it[index].toString())
                }
                val editText = digitFields[it.length - 1]
                editText.requestFocus()
                editText.setSelection(1)
            }
        }

    }

    /**
     * When enabling, focus returns to focusedIndex if any digit exists, or to the first box
     * otherwise.
     */
    fun setEnable(value: Boolean) {
        enabled = value
        digitFields.forEach { it.isEnabled = value }
        if (value) {
            val index = if (getOtpString().isNotEmpty()) focusedIndex else 0
            digitFields[index].requestFocus()
        }
    }

    fun setOtpViewListener(otpViewListener: OtpViewListener) {
        this.otpViewListener = otpViewListener
    }

    companion object {
    }

}
