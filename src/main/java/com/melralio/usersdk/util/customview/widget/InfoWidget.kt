/*
 * Draws an info banner made of an icon and a text inside a parent layout. Its background, tint,
 * icon, text, text color and text size are read from XML attributes when the widget is created.
 * The public setters change the tint, text appearance, font, icon, text and color at runtime. Each
 * setter takes a resource id, not a resolved color or drawable.
 */
package com.melralio.usersdk.util.customview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.util.getColorCompat
import app.extensions.getDrawableCompat
import usersdk.R

internal class InfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private lateinit var ivInfo: ImageView
    private lateinit var tvInfo: TextView
    private lateinit var parentLayout: RelativeLayout

    init {
        initView(context, attrs)
    }

    @SuppressLint("ResourceType")
    private fun initView(context: Context, attrs: AttributeSet?) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_info_widget, this, true)
        tvInfo = view.findViewById(R.id.tvInfo)
        ivInfo = view.findViewById(R.id.ivInfo)
        parentLayout = view.findViewById(R.id.parentLayout)

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.InfoWidgetPay)
        // The background is replaced only when the attribute is given; otherwise the layout's own
        // background stays in place.
        val infoBackground = typedArray.getDrawable(R.styleable.InfoWidgetPay_infoBackground)
        if (infoBackground != null) {
            parentLayout.background = infoBackground
        }

        val infoTextColor = typedArray.getColor(
            R.styleable.InfoWidgetPay_infoTextColor,
            context.getColorCompat(R.color.info_text)
        )
        tvInfo.setTextColor(infoTextColor)

        val infoImageView = typedArray.getDrawable(R.styleable.InfoWidgetPay_infoImage)
        if (infoImageView != null) {
            // Applied as the `ImageView` background rather than its image, so the drawable is
            // stretched to the view's bounds instead of following `scaleType`.
            ivInfo.background = infoImageView
        }

        val textValue = typedArray.getString(R.styleable.InfoWidgetPay_infoText)
        // Without the `infoText` attribute the value is null, and the view shows no text.
        tvInfo.text = textValue

        val colorStateList = typedArray.getColorStateList(R.styleable.InfoWidgetPay_infoBackgroundTint)
        if (colorStateList != null) {
            // The tint applies over whichever background is in place, either the attribute
            // drawable or the layout's own.
            parentLayout.backgroundTintList = colorStateList
        }

        // Read as a plain float and applied in sp, so 14 gives 14sp; when the attribute is
        // missing, 12sp is used.
        val infoTextSize = typedArray.getFloat(R.styleable.InfoWidgetPay_infoTextSize, 12F)
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize)
        typedArray.recycle()
    }

    fun setBackgroundTint(color: Int) {
        // `color` is a color resource id resolved into a state list; passing a raw ARGB int would
        // be looked up as a resource id.
        parentLayout.backgroundTintList = ContextCompat.getColorStateList(context, color)
    }

    fun setInfoTextStyle(infoTextStyle: Int) {
        // Below API 23, only the overload that takes a `Context` exists; from M on, the
        // single-argument form is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tvInfo.setTextAppearance(context, infoTextStyle)
        } else {
            tvInfo.setTextAppearance(infoTextStyle)
        }
    }

    fun setInfoFont(infoFont: Int) {
        val typeFace = ResourcesCompat.getFont(context, infoFont)
        tvInfo.typeface = typeFace
    }

    fun setInfoImageView(imageRes: Int) {
        ivInfo.background = context.getDrawableCompat(imageRes)
    }

    fun setInfoText(text: String) {
        tvInfo.text = text
    }

    fun setInfoTextColor(color: Int) {
        // `color` is treated as a resource id, as in the default passed in `initView`, not as an
        // ARGB value.
        tvInfo.setTextColor(context.getColorCompat(color))
    }
}
