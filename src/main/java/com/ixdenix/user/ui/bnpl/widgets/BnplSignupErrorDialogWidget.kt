/*
 * Shows an error panel with an image, a title and a description inflated from a layout, and
 * callers fill the three parts through the setters after construction. Both constructors inflate
 * the layout into this widget and look up the three child views once.
 */
package com.ixdenix.user.ui.bnpl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixdenix.user.R

class BnplSignupErrorDialogWidget : RelativeLayout {
    private var imageView: ImageView? = null
    private var descriptionView: TextView? = null
    private var titleView: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context, attrs)
    }

    /**
     * Inflating with attachToRoot true adds the layout's views under this widget and returns this
     * widget, so the lookups search its own children.
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Inflate the layout
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.signup_error_widget_bnpl, this, true)
        // Initialize views
        titleView = rootView.findViewById(R.id.alertTitle)
        descriptionView = rootView.findViewById(R.id.alertDescription)
        imageView = rootView.findViewById(R.id.alertImg)
    }

    // Method to set the image
    fun setErrorDrawable(resId: Int) {
        // findViewById returns null when the id is missing from the layout, so each setter does
        // nothing in that case rather than throwing.
        if (imageView != null) {
            imageView!!.setImageResource(resId)
        }
    }

    // Method to set the title
    fun setErrorTitle(titleText: String) {
        if (titleView != null) {
            titleView!!.text = titleText
        }
    }

    // Method to set the description
    fun setErrorDescription(descText: String) {
        if (descriptionView != null) {
            descriptionView!!.text = descText
        }
    }
}
