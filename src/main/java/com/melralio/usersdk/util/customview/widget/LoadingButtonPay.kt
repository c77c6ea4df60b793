/*
 * Turns a TextView and a ProgressBar inflated into this RelativeLayout into a pay button that can
 * swap its label for a spinner. Both constructors run initView, which reads the LoadingButtonPay
 * XML attributes, falls back to library drawable and colour resources, and applies the starting
 * enabled state. buttonText keeps the label so that showProgress can blank the TextView and
 * hideProgress can put the label back. Enabled state is kept in step across buttonEnabled, the
 * TextView and this layout, whether setButtonEnable or setEnabled is called.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.util.getColorCompat
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StyleableRes

class LoadingButtonPay : RelativeLayout {

    private lateinit var progressCircular: ProgressBar
    private lateinit var mainTv: TextView
    /**
     * Last label from XML or setButtonText; hideProgress restores the TextView from here.
     */
    private var buttonText: String? = null
    private var buttonEnabled = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {

        val view = LayoutInflater.from(context).inflate(LayoutRes.loading_button_pay, this, true)

        mainTv = view.findViewById(IdRes.mainTv)
        progressCircular = view.findViewById(IdRes.progressCircular)

        // All attributes are read before recycle at the end. The enabled attribute defaults to
        // false, so a button declared without it starts disabled at half opacity.
        val customAttrs = context.obtainStyledAttributes(attrs, StyleableRes.LoadingButtonPay)
        buttonText = customAttrs.getString(StyleableRes.LoadingButtonPay_text)
        buttonEnabled = customAttrs.getBoolean(StyleableRes.LoadingButtonPay_enabled, false)
        val buttonBackground = customAttrs.getDrawable(StyleableRes.LoadingButtonPay_background)

        // A background set in XML wins; without one the library's loading_button_background
        // drawable is used.
        mainTv.background =
            buttonBackground ?: ContextCompat.getDrawable(context, DrawableRes.loading_button_background)
        mainTv.setTextColor(
            customAttrs.getColor(
                StyleableRes.LoadingButtonPay_textColor,
                ContextCompat.getColor(context, ColorRes.loading_button_text)
            )
        )
        mainTv.text = buttonText
        setButtonEnable(buttonEnabled)

        customAttrs.recycle()
    }

    fun hideProgress() {
        progressCircular.visibility = View.GONE
        mainTv.text = buttonText
    }

    /**
     * Both arguments are resource ids resolved through ContextCompat, not colour values.
     */
    fun setButtonStyle(background: Int, textColor: Int) {
        mainTv.background = ContextCompat.getDrawable(context, background)
        mainTv.setTextColor(ContextCompat.getColor(context, textColor))
    }

    fun setButtonBackground(background: Int) {
        mainTv.background = ContextCompat.getDrawable(context, background)
    }

    fun setButtonBackground(drawable: Drawable) {
        mainTv.background = drawable
    }

    /**
     * Assigning isEnabled goes through the overridden setEnabled below, which repeats the TextView
     * and alpha updates, so both entry points end in the same state.
     */
    fun setButtonEnable(enable: Boolean) {
        buttonEnabled = enable
        mainTv.isEnabled = buttonEnabled
        isEnabled = buttonEnabled
        mainTv.alpha = if (buttonEnabled) 1f else 0.5f
    }

    fun setButtonText(text: String) {
        buttonText = text
        mainTv.text = buttonText
    }

    fun setButtonTextColor(textColor: Int) {
        mainTv.setTextColor(context.getColorCompat(textColor))
    }


    fun setProgressBarColor(colorInt: Int) {
        val drawable = progressCircular.indeterminateDrawable
        DrawableCompat.setTint(drawable, context.getColorCompat(colorInt))
    }

    /**
     * Only the visible text is cleared and buttonText is kept, so showProgress followed by
     * hideProgress brings back the same label.
     */
    fun showProgress() {
        progressCircular.visibility = View.VISIBLE
        mainTv.text = ""
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        buttonEnabled = isEnabled
        mainTv.isEnabled = isEnabled
        mainTv.alpha = if (isEnabled) 1f else 0.5f
    }
}
