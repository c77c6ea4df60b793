/*
 * A RelativeLayout that inflates an error layout into itself and exposes setters for its title,
 * description and image. Both constructors run the same inflation, so the child views are looked
 * up once, at construction. The setters use safe calls and do nothing if no view with that id was
 * found.
 */
package com.melralio.usersdk.util.customview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import res.IdRes
import res.LayoutRes

class SignupErrorDialogWidget : RelativeLayout {
    private var titleTv: TextView? = null
    private var descriptionTv: TextView? = null
    private var errorIv: ImageView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflateViews(context, attrs)
    }

    private fun inflateViews(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(LayoutRes.widget_signup_error_dialog, this, true)

        titleTv = rootView.findViewById(IdRes.errorTitleTv)
        descriptionTv = rootView.findViewById(IdRes.errorDescriptionTv)
        errorIv = rootView.findViewById(IdRes.errorIv)
    }

    fun setErrorTitle(titleText: String) {
        titleTv?.text = titleText
    }

    fun setErrorDescription(descText: String) {
        descriptionTv?.text = descText
    }

    /**
     * Expects a drawable resource id, which is passed to setImageResource.
     */
    fun setErrorDrawable(drawableId: Int) {
        errorIv?.setImageResource(drawableId)
    }
}
