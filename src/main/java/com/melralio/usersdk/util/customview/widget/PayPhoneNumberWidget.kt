/*
 * Wraps a phone number EditText with a live hint, an optional clear icon, and an error border and
 * message, all inflated from one layout. A text watcher refreshes the hint and the clear icon on
 * each edit, and a focus listener chooses the border colour. errorOccurred is the shared switch.
 * showError and hideError set it and redraw at once, while setErrorOccurred only changes the flag,
 * which takes effect at the next focus change.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.extensions.SimpleTextWatcher
import app.ui.util.dpToPx
import app.extensions.hide
import app.extensions.setBackgroundBorder
import app.extensions.show
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StringRes

class PayPhoneNumberWidget : RelativeLayout {

    private lateinit var hintTv: TextView
    lateinit var numberEt: EditText
    private lateinit var clearTextIv: ImageView
    private lateinit var numberInputRl: RelativeLayout
    private lateinit var ivErrorInfo: ImageView
    private lateinit var tvErrorMessage: TextView

    /**
     * This flag is read only inside the text watcher, so changing it shows or hides the clear icon
     * only after the next edit.
     */
    private var clearEnabled = false

    private var errorOccurred = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(LayoutRes.pay_phone_number_widget, this, true)

        numberEt = findViewById(IdRes.numberEt)
        hintTv = findViewById(IdRes.hintTv)
        clearTextIv = findViewById(IdRes.clearTextIv)
        numberInputRl = findViewById(IdRes.numberInputRl)
        ivErrorInfo = findViewById(IdRes.ivErrorInfo)
        tvErrorMessage = findViewById(IdRes.tvErrorMessage)

        clearTextIv.setOnClickListener {
            numberEt.setText("")
        }

        numberEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(text, start, before, count)
                updateHintText(text)
                clearTextIv.visibility = if (clearEnabled && text.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })

        // Error takes priority over focus: while errorOccurred is true the border stays
        // border_error whether focus is gained or lost. All three borders use the same 8dp value
        // converted to pixels.
        numberEt.setOnFocusChangeListener { _, hasFocus ->
            if (errorOccurred) {
                numberInputRl.setBackgroundBorder(
                    ColorRes.border_error,
                    context.dpToPx(8)
                )
            } else {
                if (hasFocus) {
                    numberInputRl.setBackgroundBorder(
                        ColorRes.border_focused,
                        context.dpToPx(8)
                    )
                } else {
                    numberInputRl.setBackgroundBorder(
                        ColorRes.border_normal,
                        context.dpToPx(8)
                    )
                }
            }
        }
    }

    fun setClearEnabled(enable: Boolean) {
        clearEnabled = enable
    }

    /**
     * Defaults to the field's current text. For example, "" shows the phone_number_hint string,
     * "0" gives "01XXXXXXXXX", "05" gives "05XXXXXXXXX" and "0555" gives "0555XXXXXXXXX". The
     * suffix does not get shorter as more digits are typed.
     */
    fun updateHintText(text: CharSequence = numberEt.text) {
        when (text.length) {
            0 -> {
                hintTv.text = context.getString(StringRes.phone_number_hint)
            }
            1 -> {
                hintTv.text = "${text}1XXXXXXXXX"
            }
            else -> {
                hintTv.text = "${text}XXXXXXXXX"
            }
        }
    }

    fun setErrorOccurred(value: Boolean) {
        errorOccurred = value
    }

    fun isErrorOccurred(): Boolean {
        return errorOccurred
    }

    fun showError(message: String? = null) {
        errorOccurred = true
        numberInputRl.setBackgroundBorder(
            ColorRes.border_error,
            context.dpToPx(8)
        )

        // A null or empty message still sets the error border but leaves the message row as it
        // was, so a message shown earlier stays visible until hideError.
        if (message.isNullOrEmpty())
            return
        tvErrorMessage.text = message
        ivErrorInfo.show()
        tvErrorMessage.show()
    }

    fun hideError() {
        errorOccurred = false

        // Picks the same colour the focus listener would pick for the current focus.
        val colorRes = if (numberEt.hasFocus()) ColorRes.border_focused else ColorRes.border_normal

        numberInputRl.setBackgroundBorder(
            colorRes,
            context.dpToPx(8)
        )

        ivErrorInfo.hide()
        tvErrorMessage.hide()
    }
}
