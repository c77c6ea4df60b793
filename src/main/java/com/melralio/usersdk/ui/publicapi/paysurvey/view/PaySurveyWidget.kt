/*
 * Builds a survey banner in code. Both constructors call setupViews, which inflates the survey
 * layout into this RelativeLayout, sets the title font and makes the whole widget a debounced
 * click target. A click opens a web form through ACTION_VIEW.
 */
package com.melralio.usersdk.ui.publicapi.paysurvey.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.extensions.onDebouncedClick
import res.FontRes
import res.IdRes
import res.LayoutRes

class PaySurveyWidget : RelativeLayout {

    companion object {}

    /**
     * There is no Context-only constructor, so the widget can be built from layout XML but not
     * with a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        setupViews(context)
    }

    private fun setupViews(context: Context){
        // Passing true for attachToRoot puts the inflated children directly under this view, so
        // the findViewById call on the next line can find the title.
        LayoutInflater.from(context).inflate(LayoutRes.pay_survey_widget, this, true)
        findViewById<TextView>(IdRes.survey_title).typeface = ResourcesCompat.getFont(context, FontRes.survey_font)
        onDebouncedClick {
            // Opens the survey form; failures to start the activity are ignored
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform"))
                context.startActivity(intent)
            }catch (ex: java.lang.Exception){}
        }
    }
}
