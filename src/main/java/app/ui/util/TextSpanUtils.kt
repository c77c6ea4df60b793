package app.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import app.city.AppSettings
import com.ixdenix.user.R
import kotlin.math.roundToInt

/**
 * Formats text with currency symbol
 * @param price The price value
 * @param context The context
 * @param currencySymbol Optional custom currency symbol
 * @param shouldFormatIfNoError Whether to drop the decimals when the price is a whole number
 * @return Formatted price string
 */
fun formatPrice(price: Double, context: Context?, currencySymbol: String? = null, shouldFormatIfNoError: Boolean = true): String {
    // A null context yields an empty string, not a symbol with no amount.
    if (context == null)
        return ""

    // An empty symbol is treated like null and falls back to the app setting.
    val appCurrencySymbol = if (currencySymbol.isNullOrEmpty()) AppSettings.getInstance(context).currencySymbol else currencySymbol

    // Whole numbers drop decimals, for example 120.0 gives symbol plus "120"; 120.5 goes through
    // the decimal format resource instead.
    return if (shouldFormatIfNoError && price % 1 == 0.0) {
        formatCurrency(price, appCurrencySymbol)
    } else {
        formatDecimalPrice(price, context, appCurrencySymbol)
    }
}

/**
 * Formats integer price with currency symbol
 * @param price The price value
 * @param context The context
 * @param currencySymbol Optional custom currency symbol
 * @return Formatted price string
 */
fun formatIntPrice(price: Int, context: Context?, currencySymbol: String? = null): String {
    if (context == null)
        return ""

    val appCurrencySymbol = if (currencySymbol.isNullOrEmpty()) AppSettings.getInstance(context).currencySymbol else currencySymbol

    return formatCurrency(price, appCurrencySymbol)

}

/**
 * Formats double price as integer with currency symbol
 * @param price The price value
 * @param currency The currency symbol
 * @return Formatted price string
 */
fun formatCurrency(price: Double, currency: String): String {
    // roundToInt rounds ties upward, for example 12.5 gives "13" and -12.5 gives "-12"; NaN
    // throws.
    return currency + price.roundToInt()
}

/**
 * Formats integer price with currency symbol
 * @param price The price value
 * @param currency The currency symbol
 * @return Formatted price string
 */
fun formatCurrency(price: Int, currency: String): String {
    return currency + price
}

/**
 * Formats double price with currency symbol
 * @param price The price value
 * @param currency The currency symbol
 * @return Formatted price string
 */
fun formatCurrencyDouble(price: Double, currency: String): String {
    // Uses Double's own string form, so 12.0 prints as "12.0", not "12".
    return currency + price
}

/**
 * Formats decimal price with currency symbol
 * @param price The price value
 * @param context The context
 * @param currency The currency symbol
 * @return Formatted decimal price string
 */
fun formatDecimalPrice(price: Double, context: Context, currency: String): String {
    val decimalPriceText = context.getString(R.string.food_double_decimal_point)
    // The digits come from a string resource, formatted with the default locale.
    return currency + String.format(decimalPriceText, price)
}

/**
 * Formats minus cost with currency symbol
 * @param price The price value to deduct
 * @param context The context
 * @param currency The currency symbol
 * @return Formatted minus cost string
 */
fun formatMinusCost(price: Double, context: Context, currency: String): String {
    val minusCostFormat = context.getString(R.string.food_minus_cost_with_currency_symbol)
    return String.format(minusCostFormat, currency, price)
}

/**
 * Capitalizes the first letter of the string
 * @return String with first letter capitalized
 */
fun String.capitalize(): String {
    return if (this.isNotEmpty()) {
        // Only the first character changes; uppercasing it can yield more than one character.
        this.first().toString().uppercase() + this.substring(1)
    } else {
        this
    }
}

/**
 * Capitalizes the first letter of each word in the string
 * @return String with each word's first letter capitalized
 */
fun String.capitalizeWords(): String {
    // Splits on single spaces only, so repeated spaces stay as they are and tabs or newlines do
    // not start a word.
    return this.split(' ').joinToString(" ") { it.capitalize() }
}

/**
 * Adds + prefix to phone number if not present
 * @return Phone number with + prefix
 */
fun String.addPlusPrefix(): String {
    // An empty string becomes "+".
    return if (!this.startsWith("+")) "+$this" else this
}

/**
 * Checks if the path is a valid URL and converts it to absolute URL if needed
 * @return Absolute URL string
 */
fun String.toAbsoluteUrl(): String {
    // Both checks must pass; anything else is appended directly to the fixed CDN host, so relative
    // paths need a leading slash.
    return if (URLUtil.isValidUrl(this) && Patterns.WEB_URL.matcher(this).matches()) {
        this
    } else {
        "https://cdn.sample.example$this"
    }
}

/**
 * Makes links in the text with custom click handlers
 * @param links Array of pairs where first is the text to be linked and second is the click listener
 * @param color Optional color for the links (black when null)
 */
private fun applyLinks(textView: TextView, links: Array<out Pair<String, View.OnClickListener>>, color: Int?) {
    val spannableString = SpannableString(textView.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                // Reset selection so Textview will not focus
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()

                link.second.onClick(view)
            }

            // Overriding without calling super drops ClickableSpan's default underline and link
            // color, so these links are drawn in the given color only.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color ?: Color.BLACK
            }
        }
        // Only the first occurrence of each link text gets the span, and the text must be present;
        // the index comes from the view's current text, which matches the copied spannable.
        val startIndexOfLink = textView.text.toString().indexOf(link.first)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.movementMethod = LinkMovementMethod.getInstance()
    // BUFFER_TYPE SPANNABLE keeps the text castable to Spannable, which the click handler's
    // selection reset relies on.
    textView.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Extension function for TextView to make links clickable
 * @param links Array of pairs where first is the text to be linked and second is the click listener
 * @param color Optional color for the links (defaults to black)
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>, color: Int? = Color.BLACK) {
    // Posting defers the span work to the view's message queue, so text set earlier in the same
    // frame is what gets linked.
    post {
        applyLinks(this, links, color)
    }
}

/**
 * Extension function for TextView to make colored links with underline
 * @param links Array of pairs where first is the text to be linked and second is the click listener
 * @param color Optional color for the links (black when null)
 */
fun TextView.makeColoredLinks(vararg links: Pair<String, View.OnClickListener>, color: Int?) {
    // Unlike makeLinks, this runs at once on whatever text the view holds now.
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                // Reset selection so Textview will not focus
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()

                link.second.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
                ds.color = color ?: Color.BLACK
            }
        }
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Extension function for TextView to make underlined links
 * @param links Array of pairs where first is the text to be linked and second is the click listener
 */
fun TextView.makeUnderlinedLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                // Reset selection so Textview will not focus
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()

                link.second.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun SpannableString.boldText(boldText: String): SpannableString {
    // Only the first match is styled.
    val startIndex = this.indexOf(boldText)
    val endIndex = startIndex + boldText.length
    this.setSpan(
        StyleSpan(Typeface.BOLD),
        startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    return this
}

fun SpannableString.strikeText(strikeText: String): SpannableString {
    val startIndex = this.indexOf(strikeText)
    val endIndex = startIndex + strikeText.length
    this.setSpan(
        StrikethroughSpan(),
        startIndex,
        endIndex,
        Spannable.SPAN_POINT_MARK
    )
    return this
}

fun SpannableString.colorText(context: Context, text: String, color: Int): SpannableString {
    val startIndex = this.indexOf(text)
    val endIndex = startIndex + text.length
    this.setSpan(
        ForegroundColorSpan(context.getColorCompat(color)),
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    return this
}
