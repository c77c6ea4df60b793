/*
 * Shows a masked PIN EditText inside a container inflated from a layout, and switches the
 * container background between a normal drawable and an error drawable. Touching the field or
 * clicking the container calls PayUtils.showKeyboard for pinEt. pinEt is public so callers can
 * read or watch the entered PIN.
 */
package com.melralio.usersdk.util.customview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import app.extensions.MaskedPasswordTransformationMethod
import app.extensions.PayUtils
import app.extensions.getDrawableCompat
import res.DrawableRes
import res.IdRes
import res.LayoutRes

class PayCenterPinView : RelativeLayout {

    lateinit var pinEt: EditText
    private lateinit var pinInputRl: RelativeLayout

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

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(LayoutRes.pay_center_pin_view, this, true)

        pinInputRl = findViewById(IdRes.pinInputRl)
        pinEt = findViewById(IdRes.pinEt)
        pinEt.transformationMethod = MaskedPasswordTransformationMethod()
        // Returning true consumes every touch, so the EditText's own touch handling does not run,
        // and focus is requested here by hand before the keyboard call.
        pinEt.setOnTouchListener { _, _ ->
            pinEt.requestFocus()
            PayUtils.showKeyboard(context, pinEt)
            true
        }

        pinInputRl.setOnClickListener {
            PayUtils.showKeyboard(context, pinEt)
        }
    }

    fun setNormalState() {
        pinInputRl.background = context.getDrawableCompat(DrawableRes.pin_input_normal_background)
    }

    /**
     * With clearInput true the PIN is emptied before the error background is set. setNormalState
     * only changes the background and leaves the text alone.
     */
    fun setErrorState(clearInput: Boolean) {
        if (clearInput) {
            pinEt.setText("")
        }
        pinInputRl.background = context.getDrawableCompat(DrawableRes.pin_input_error_background)
    }
}
