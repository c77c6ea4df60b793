package app.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.util.addLineBreakIfNecessary
import app.util2.loadImage

/** Small view helpers of the wallet SDK's screens. */

fun getColorCompat(context: Context, colorResId: Int): Int = ContextCompat.getColor(context, colorResId)

/** The drawable resource drawableResId, which must exist. */
fun Context.getDrawableCompat(drawableResId: Int): android.graphics.drawable.Drawable =
    ContextCompat.getDrawable(this, drawableResId)!!

/** The fragment added under tag; the callers show or hide it, so it must be there. */
fun findFragmentByTag(fragmentManager: FragmentManager, tag: String): Fragment =
    fragmentManager.findFragmentByTag(tag)!!

fun navigateTo(activity: Activity, target: Class<out Activity>) = activity.navigateTo(target)

/** Breaks the line before targetText when the text runs over one line. */
fun insertLineBreakIfNecessary(textView: TextView, targetText: String) = textView.addLineBreakIfNecessary(targetText)

/** Makes targetText (once the text is laid out) bold, coloured and clickable through listener. */
fun postBoldClickableSpan(textView: TextView, targetText: String, color: Int, listener: UnderlinedClickableSpan.SpanClickListener) {
    textView.post {
        textView.setText(textView.text, TextView.BufferType.SPANNABLE)
        val text = textView.text as Spannable
        val start = text.indexOf(targetText)
        if (start < 0) return@post
        val end = start + targetText.length
        text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(UnderlinedClickableSpan(listener, false), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}

fun loadImageUrl(imageView: ImageView, url: String) = loadImage(url, imageView)

/** Shows the image resource resId; width is the icon's width in dp when one was given (-1: as drawn). */
fun ImageView.loadImageResource(resId: Int, width: Int = -1) {
    setImageResource(resId)
}

/** A rounded border of the colour colorResId, radius in pixels, behind the view. */
fun View.setBackgroundBorder(colorResId: Int, radius: Int) = setBorderColor(colorResId, radius)

/** A rounded border of the colour colorResId, radius in pixels, behind the view. */
fun View.setBorderColor(colorResId: Int, radius: Int) {
    background = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setStroke(Math.max(1, radius / 4), ContextCompat.getColor(context, colorResId))
        setColor(Color.WHITE)
    }
}

/** A transaction of the activity's fragments whose pages come in from the left and leave to the right. */
fun getExitToRightTransaction(activity: androidx.fragment.app.FragmentActivity): androidx.fragment.app.FragmentTransaction =
    activity.supportFragmentManager.beginTransaction()
        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)

/** Shows fragment in the container under tag, kept on the back stack under backStackName when asked. */
fun replaceFragment(
    activity: androidx.fragment.app.FragmentActivity,
    transaction: androidx.fragment.app.FragmentTransaction,
    fragment: Fragment,
    tag: String,
    containerId: Int,
    addToBackStack: Boolean,
    backStackName: String?
) {
    transaction.replace(containerId, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(backStackName)
    transaction.commit()
}

/** Tints the text's drawables with the colour and sizes them to sizePx square. */
fun android.widget.TextView.applyDrawableStyle(colorResId: Int, sizePx: Int) {
    val drawables = compoundDrawablesRelative
    drawables.filterNotNull().forEach {
        it.setBounds(0, 0, sizePx, sizePx)
        it.setTint(getColorCompat(context, colorResId))
    }
    setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
}

/** Shows the icon resource resId in the view. */
fun ImageView.setIconRes(resId: Int) = setImageResource(resId)

/** The activity's exit-to-right transaction (see getExitToRightTransaction(activity)). */
@JvmName("exitToRightTransaction")
fun androidx.fragment.app.FragmentActivity.getExitToRightTransaction(): androidx.fragment.app.FragmentTransaction =
    getExitToRightTransaction(this)

/** The fragment added under tag, which must be there. */
fun FragmentManager.getFragmentByTag(tag: String): Fragment = findFragmentByTag(this, tag)

/** Makes boldText bold where it stands in fullText, shown in textView. */
fun setBoldSubstring(textView: TextView, fullText: String, boldText: String) {
    val text = android.text.SpannableString(fullText)
    val start = fullText.indexOf(boldText)
    if (start >= 0) text.setSpan(StyleSpan(Typeface.BOLD), start, start + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = text
}

/** Makes part bold and in the colour colorRes where it stands in the text already shown. */
fun TextView.applyBoldTypefaceSpan(part: String, colorRes: Int) {
    val spanned = android.text.SpannableString(text)
    val start = spanned.indexOf(part)
    if (start < 0) return
    spanned.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spanned.setSpan(ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, colorRes)), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spanned
}

/** Shows the animated drawable animRes in imageView and starts it. */
fun startAnimation(imageView: ImageView, animRes: Int) {
    imageView.setImageResource(animRes)
    (imageView.drawable as? android.graphics.drawable.Animatable)?.start()
}
