package app.extensions

import android.view.View
import app.util2.DebouncedClickListener

/** Hides the view without keeping its space. */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("showView")
fun show(view: View) = view.show()

/** Runs the action on a tap; taps that follow within the debounce time are dropped. */
fun View.onDebouncedClick(action: () -> Unit) {
    setOnClickListener(DebouncedClickListener { action() })
}

@JvmName("onDebouncedClickOf")
fun onDebouncedClick(view: View, action: () -> Unit) = view.onDebouncedClick(action)

/** Runs the action once the view is attached to its window (a hidden view too). */
fun View.setOnViewReadyListener(onReady: () -> Unit) {
    post { onReady() }
}

/** Makes each link's text, where it occurs in the view's text, a link that runs its listener. */
fun android.widget.TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val text = android.text.SpannableString(this.text)
    for ((part, listener) in links) {
        val start = text.indexOf(part)
        if (part.isEmpty() || start < 0) continue
        text.setSpan(object : android.text.style.ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)
        }, start, start + part.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = android.text.method.LinkMovementMethod.getInstance()
    setText(text, android.widget.TextView.BufferType.SPANNABLE)
}

/** Scrolls the view back to its start (a screen's content after it is filled anew). */
fun View.scrollToTop() = scrollTo(0, 0)

/** Gives the view a transparent background with rounded corners and a border of the colour resource. */
fun setRoundedBorderBackground(view: View, colorRes: Int, radius: Int, strokeWidth: Int) {
    view.background = android.graphics.drawable.GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setStroke(strokeWidth, androidx.core.content.ContextCompat.getColor(view.context, colorRes))
    }
}

/** The same border, called on the view. */
@JvmName("roundedBorderBackground")
fun View.setRoundedBorderBackground(colorRes: Int, radius: Int, strokeWidth: Int) =
    setRoundedBorderBackground(this, colorRes, radius, strokeWidth)

/** Sets the text colour from a colour resource. */
fun android.widget.TextView.setTextColorRes(colorRes: Int) =
    setTextColor(androidx.core.content.ContextCompat.getColor(context, colorRes))

/** Tints the text's compound drawables with a colour resource. */
fun android.widget.TextView.tintCompoundDrawables(colorRes: Int) {
    val color = androidx.core.content.ContextCompat.getColor(context, colorRes)
    compoundDrawablesRelative.forEach { it?.mutate()?.setTint(color) }
}

/** A layout listener on rootView telling when the soft keyboard opens (the visible frame shrinks by a quarter) and closes. */
fun createSoftKeyboardListener(
    rootView: View,
    onKeyboardVisible: () -> Unit,
    onKeyboardDismissed: () -> Unit
) = android.view.ViewTreeObserver.OnGlobalLayoutListener {
    val visible = android.graphics.Rect().also { rootView.getWindowVisibleDisplayFrame(it) }
    if (rootView.rootView.height - visible.height() > rootView.rootView.height / 4) onKeyboardVisible() else onKeyboardDismissed()
}

/** A person's name: letters, with spaces, dots and hyphens between them. */
fun isValidName(name: String): Boolean = Regex("^\\p{L}+([ .\\-]+\\p{L}+)*\\.?$").matches(name.trim())
