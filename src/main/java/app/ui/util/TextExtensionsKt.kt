/*
 * Extension helpers that restyle parts of a TextView's text with spans, tint view backgrounds,
 * images and compound drawables, and attach one click listener to every view of a ConstraintLayout
 * Group. The span helpers first re-set the current text with BufferType.SPANNABLE so the cast to
 * Spannable holds, then span the first occurrence of the target string. A target that is absent
 * gives index -1, and setSpan throws. Helpers that call post wait until after the next layout, so
 * they see the text and line count set just before.
 */
package app.ui.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import app.util2.DebouncedClickListener

/**
 * Reads lineCount after layout. When the text wraps, a newline goes before the first occurrence of
 * targetText, which must be present or insert throws.
 */
fun TextView.addLineBreakIfNecessary(targetText: String) {
    post {
        if (lineCount > 1) {
            val fullText = StringBuilder(text)
            fullText.insert(fullText.indexOf(targetText), "\n")
            text = fullText
        }
    }
}


fun TextView.boldSpecificText(targetText: String?) {
    // Null or empty targets are ignored before anything is posted.
    if (targetText.isNullOrEmpty()) return
    post {
        setText(text, TextView.BufferType.SPANNABLE)
        val str = text as Spannable
        str.setSpan(
            StyleSpan(Typeface.BOLD),
            text.indexOf(targetText),
            text.indexOf(targetText) + targetText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}


/**
 * Requires a non-null background. The resolved color resource is applied as a tint to the wrapped
 * drawable.
 */
fun View.setBackgroundTintRes(@ColorRes colorRes: Int) {
    val wrappedDrawable = DrawableCompat.wrap(background!!)
    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorRes))
}

/**
 * color must be in a format Color.parseColor accepts, such as "#FF8800", or it throws
 * IllegalArgumentException.
 */
fun View.setBackgroundTintColor(color: String) {
    val wrappedDrawable = DrawableCompat.wrap(background!!)
    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color))
}

fun TextView.changeColorSpecificText(specificText: String,@ColorInt color: Int) {
    post {
        setText(text, TextView.BufferType.SPANNABLE)
        val str = text as Spannable
        str.setSpan(
            ForegroundColorSpan(color),
            text.indexOf(specificText),
            text.indexOf(specificText) + specificText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun ImageView.setImageTint(@ColorRes colorRes: Int) {
    val wrappedDrawable = DrawableCompat.wrap(drawable!!)
    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorRes))
}

/**
 * Covers the start, top, end and bottom drawables and skips empty slots. SRC_IN keeps each
 * drawable's shape and fills it with the color.
 */
fun TextView.setCompoundDrawablesTint(@ColorRes color: Int) {
    compoundDrawablesRelative.forEach {
        it?.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    }
}

fun TextView.unboldText(text: String) {
    setText(this.text, TextView.BufferType.SPANNABLE)
    val str = this.text as Spannable
    str.setSpan(
        // A StyleSpan only adds style, so this span puts the typeface back without bold.
        object : MetricAffectingSpan() {
            // Measuring with the same paint change keeps the text width in step with what is
            // drawn.
            override fun updateMeasureState(paint: TextPaint) = updateDrawState(paint)
            override fun updateDrawState(paint: TextPaint) {
                // Clears only the bold bit: BOLD_ITALIC (3) masked with the inverse of BOLD
                // becomes ITALIC (2). A null typeface counts as style 0.
                paint.typeface = Typeface.create(paint.typeface, (paint.typeface?.style ?: 0) and Typeface.BOLD.inv())
                paint.isFakeBoldText = false
            }
        },
        this.text.indexOf(text),
        this.text.indexOf(text) + text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * Each referenced view is looked up from rootView and gets its own listener. The Group, not the
 * tapped view, is passed to onClick.
 */
fun Group.setGroupClickListener(listener: DebouncedClickListener) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener {
            listener.onClick(this)
        }
    }
}

/**
 * underlineText gets a StrikethroughSpan, and boldText gets color and bold. Spans are applied only
 * when underlineText is found; the position of boldText is not checked, so it must be present.
 */
fun TextView.styleUnderlineAndBold(
    fulltext: String,
    underlineText: String,
    boldText: String,
    @ColorInt color: Int
) {
    // Unlike the posted helpers, this replaces the text with fulltext right away.
    setText(fulltext, TextView.BufferType.SPANNABLE)
    val str = text as Spannable
    val startUnderlineText = fulltext.indexOf(underlineText)
    val startBoldText = fulltext.indexOf(boldText)

    if (startUnderlineText >= 0) {

        str.setSpan(
            ForegroundColorSpan(color),
            startBoldText,
            startBoldText + boldText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        str.setSpan(
            StyleSpan(Typeface.BOLD),
            startBoldText,
            startBoldText + boldText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        str.setSpan(
            StrikethroughSpan(),
            startUnderlineText,
            startUnderlineText + underlineText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Strikes through only the first occurrence of text, right away rather than posted.
 */
fun TextView.strikethroughText(text: String) {
    setText(this.text, TextView.BufferType.SPANNABLE)
    val str = this.text as Spannable
    str.setSpan(
        StrikethroughSpan(),
        this.text.indexOf(text),
        this.text.indexOf(text) + text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}
/**
 * Spans the whole current text from 0 to its length. An empty text gives a zero-length span.
 */
fun TextView.strikethroughAll() {
    setText(text, TextView.BufferType.SPANNABLE)
    val str = text as Spannable
    str.setSpan(
        StrikethroughSpan(),
        0,
        text.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}
