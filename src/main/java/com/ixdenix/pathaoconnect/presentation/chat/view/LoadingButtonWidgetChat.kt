/*
 * Compound button that switches between a default label and a loading label with a spinner,
 * inflating its own layout into itself. Labels come from the defaultText and loadingText styleable
 * attributes, falling back to the submit and loading strings. Its enabled look is only the
 * container's alpha: 0.5 when disabled or loading, and 1 when showing the default label or
 * enabled.
 */
package com.ixdenix.pathaoconnect.presentation.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.R

class LoadingButtonWidgetChat(context: Context, attrs: AttributeSet?) : RelativeLayout(
    context,
    attrs
) {
    private var defaultText: String? = context.getString(R.string.submit)
    private var loadingText: String? = context.getString(R.string.loading)

    private lateinit var parentLayout: RelativeLayout
    private lateinit var btnTv: TextView
    private lateinit var progressBar: ProgressBar

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val view = LayoutInflater.from(context).inflate(R.layout.loading_button_chat, this, true)

        parentLayout = view.findViewById(R.id.loadingBtnContainerRl)
        btnTv = view.findViewById(R.id.btnTv)
        progressBar = view.findViewById(R.id.progressCircular)
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingWidgetChat)

        // getString returns null when the attribute is absent in XML, so the resource default
        // assigned at declaration is kept.
        defaultText = attributeArray.getString(R.styleable.LoadingWidgetChat_defaultText) ?: defaultText
        loadingText = attributeArray.getString(R.styleable.LoadingWidgetChat_loadingText) ?: loadingText
        btnTv.text = defaultText

        // The widget starts dimmed until showDefault or setEnabledState(true) is called.
        disableView()

        // Recycle only after both attributes are read; the TypedArray must not be used afterwards.
        attributeArray.recycle()
    }

    fun showDefault() {
        btnTv.text = defaultText
        progressBar.visibility = View.GONE
        enableView()
    }

    fun showLoading() {
        btnTv.text = loadingText
        progressBar.visibility = View.VISIBLE
        disableView()
    }

    private fun disableView() {
        parentLayout.alpha = 0.5f
    }

    private fun enableView() {
        parentLayout.alpha = 1f
    }

    fun setEnabledState(isEnabled: Boolean) {
        if (isEnabled) {
            enableView()
        } else {
            disableView()
        }
    }
}
