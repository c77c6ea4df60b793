/*
 * Builds a one-time-code input of one to six digit fields. setupViews picks the field count, shows
 * that many containers and attaches a watcher to each field. Each watcher moves focus forward
 * after a character is typed, spreads multi-character input over later fields, clears error
 * styling when an edit starts and reports to OtpViewListener. dispatchKeyEvent moves focus back
 * when delete is pressed in an empty field. Fields start disabled and are enabled as focus reaches
 * them, and currentIndex records the last field focus was moved to.
 */
package com.ixdenix.user.ui.core.components.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.OtpViewBinding
import com.melralio.usersdk.util.customview.widget.otpview.OtpEditText
import com.ixdenix.user.R

class OtpView : RelativeLayout {
    /**
     * Callbacks fired from a watcher's afterTextChanged when the change leaves a field with at
     * most one character.
     */
    interface OtpViewListener {
        fun onOtpNotEmpty()

        fun onOtpEmpty(otp: String?)
    }

    private lateinit var binding: OtpViewBinding

    private var listener: OtpViewListener? = null
    private var hasError = false
    /**
     * Set by focusNext and focusPrevious. setEnable focuses this field again when any text is
     * present.
     */
    private var currentIndex: Int = 0
    /**
     * Replaced in setupViews by only the visible fields, so every index-based method works within
     * the chosen count.
     */
    private var digitFields = ArrayList<OtpEditText>()
    private var otpText: String? = ""
    private var enabled = true

    private var digitCount = 6

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        setupViews(attrs)
    }

    /**
     * Returns 0 when no field has focus, so callers then act on the first field.
     */
    private fun getCurrentFocusedIndex(): Int {
        for (i in digitFields.indices) {
            if (digitFields[i].isFocused) return i
        }

        return 0
    }

    private fun attachWatcher(textField: OtpEditText?) {
        // Fields start disabled. setupViews enables the first one, and focusNext and focusPrevious
        // enable the others as focus reaches them.
        textField!!.isEnabled = false
        textField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Any edit after showError restores the normal background before the text changes.
                if (hasError) {
                    clearError()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(sec: Editable?) {
                if (sec != null && sec.isNotEmpty() && isMultiChar(
                        sec.toString()
                    )
                ) {
                    // Several characters at once (e.g. pasted): spread the digits over the following fields
                    var inputOtp = sec.toString().filter { it.isDigit() }
                    // Example: with six fields, focus at index 3 and input "12a34", the digits are
                    // "1234", three fields are available, and fields 3, 4 and 5 receive 1, 2 and
                    // 3.
                    val startIndex = getCurrentFocusedIndex()
                    val availableFields = digitFields.size - startIndex
                    val maxFill = minOf(inputOtp.length, availableFields)

                    for (i in 0..<maxFill) {
                        // Each setText re-enters that field's own watcher with a single character,
                        // so that call takes the else branch.
                        digitFields[startIndex + i].setText(inputOtp[i].toString())
                        digitFields[startIndex + i].setSelection(
                            digitFields[startIndex + i].getText().toString().length
                        )
                    }
                } else {
                    if (sec != null && sec.isNotEmpty()) {
                        // Only a non-empty change advances focus, so clearing a field leaves focus
                        // where it is.
                        focusNext()
                    }

                    // Per isEmpty, onOtpEmpty fires with the joined code when every field holds
                    // text. Otherwise onOtpNotEmpty fires.
                    if (isEmpty()) {
                        if (listener != null) {
                            listener!!.onOtpEmpty(getOtpString())
                        }
                    } else {
                        if (listener != null) {
                            listener!!.onOtpNotEmpty()
                        }
                    }
                }
            }
        })
    }

    private fun focusNext() {
        val currentIndex = getCurrentFocusedIndex()
        // Focus stays on the last field: with six fields, index 5 maps to 5.
        val nextIndex = if (currentIndex < digitFields.size - 1) {
            currentIndex + 1
        } else {
            digitFields.size - 1
        }

        this.currentIndex = nextIndex

        digitFields[nextIndex].isEnabled = true
        // Select-all on focus lets the next keystroke replace an existing digit.
        digitFields[nextIndex].setSelectAllOnFocus(true)
        digitFields[nextIndex].requestFocus()

        otpText = digitFields[nextIndex].getText().toString()
    }

    private fun focusPrevious() {
        val focusedIndex = getCurrentFocusedIndex()
        // At the first field focus stays at index 0.
        val previousIndex = if (focusedIndex > 0) {
            focusedIndex - 1
        } else {
            0
        }

        currentIndex = previousIndex

        digitFields[previousIndex].isEnabled = true
        digitFields[previousIndex].setSelectAllOnFocus(true)
        digitFields[previousIndex].requestFocus()
        otpText = digitFields[previousIndex].getText().toString()
    }

    private fun setupViews(attrs: AttributeSet?) {
        binding = OtpViewBinding.inflate(LayoutInflater.from(context), this, true)

        // get the attributes specified in attrs.xml using the name we included
        attrs?.let {
            // recycle below returns the TypedArray once the single value has been read.
            val a = context.obtainStyledAttributes(it, R.styleable.OtpView)
            // Index 0 of the OtpView styleable supplies digitCount. When it is absent, the default
            // of 6 remains.
            digitCount = a.getColor(0, digitCount)
            a.recycle()
        }

        val fieldList = ArrayList<OtpEditText>()

        // Values outside 1 to 6 fall back to 6. For example, 9, 0 or -2 all give six fields.
        val count = when (digitCount) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            else -> 6
        }

        val editTextViewList = listOf(
            binding.etDigitOne, binding.etDigitTwo, binding.etDigitThree,
            binding.etDigitFour, binding.etDigitFive, binding.etDigitSix
        )

        val fieldContainerList = listOf(
            binding.rlDigitOne, binding.rlDigitTwo, binding.rlDigitThree,
            binding.rlDigitFour, binding.rlDigitFive, binding.rlDigitSix
        )

        for (i in 0..<count) {
            val view = fieldContainerList[i]
            val textview = editTextViewList[i]
            // Only the first count containers are made visible. The rest keep their layout
            // visibility.
            fieldList.add(showDigit(view, textview))
        }

        digitFields = fieldList

        for (field in fieldList) {
            attachWatcher(field)
        }

        // The first field is the only enabled field until focus moves.
        digitFields[0].isEnabled = true
        digitFields[0].requestFocus()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN &&
            event.keyCode == KeyEvent.KEYCODE_DEL
        ) {
            val focusedIndex = getCurrentFocusedIndex()

            // Delete in an empty field moves focus back and returns false without calling super,
            // so the key is not passed on to the fields.
            if (TextUtils.isEmpty(digitFields[focusedIndex].getText().toString())) {
                focusPrevious()
                return false
            }
        }

        return super.dispatchKeyEvent(event)
    }

    fun getOtpString(): String {
        var otp = ""

        for (i in digitFields.indices) {
            // Empty fields add nothing, so the result's length is the total text length across the
            // fields.
            otp += digitFields[i].getText()
        }

        return otp
    }

    // True when every digit field holds text
    fun isEmpty(): Boolean {
        return digitFields.all { field -> field.getText().toString() != "" }
    }

    fun clear() {
        for (i in digitFields.indices) {
            // Each setText(null) runs that field's watcher, so the listener is called once per
            // field.
            digitFields[i].setText(null)
        }
    }

    fun clearError() {
        for (field in digitFields) {
            field.setBackgroundResource(R.drawable.selector_otp_field)
        }

        hasError = false
    }

    fun showError() {
        for (field in digitFields) {
            field.setBackgroundResource(R.drawable.bg_border_red)
        }

        hasError = true
    }

    fun setEnable(enable: Boolean) {
        enabled = enable

        for (field in digitFields) {
            field.setEnabled(enable)
        }

        if (enable) {
            // With no text present, focus returns to the first field instead of currentIndex.
            val focusIndex = if (getOtpString().isNotEmpty()) currentIndex else 0
            digitFields[focusIndex].requestFocus()
        }
    }

    private fun showDigit(layout: RelativeLayout, textView: OtpEditText): OtpEditText {
        layout.visibility = View.VISIBLE

        return textView
    }

    private fun isMultiChar(input: String?): Boolean {
        // Throws on null input. The watcher calls it only with a non-null string.
        return input!!.length > 1
    }

    fun setListener(otpViewListener: OtpViewListener) {
        this.listener = otpViewListener
    }
}
