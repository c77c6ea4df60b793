/*
 * Formats an expiry field as a two-digit month and year separated by " / " and tints the
 * separator. Once the text is complete, it compares the entry with the current month and year pair
 * and reports validity through the error listener.
 */
package app.cardinput

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import app.extensions.SimpleTextWatcher

class ExpiryDateWatcher(
    private val currentMonthYearPair: Pair<Int,Int>,
    private val errorListener: CardInputErrorListener
) : SimpleTextWatcher() {
    private var previousText = ""

    override fun afterTextChanged(s: Editable) {
        if(s.toString() != previousText) {
            val digitsOnly = s.toString().replace(NON_DIGITS, "")
            // Four digits give the 7-character form, e.g. "1226" becomes "12 / 26"; a fifth digit
            // keeps previousText, so the replace reverts it.
            if (digitsOnly.length <= 4) {
                previousText = digitsOnly.chunked(2).joinToString(" / ")
                s.filters = arrayOf<InputFilter>()
            }
            // Replace all text in one go
            s.replace(0, s.length, previousText, 0, previousText.length)

            // Only color the slash if we have enough characters
            if (digitsOnly.length >= 3) {
                // Indices 2 to 4 cover the space and slash after the month.
                s.setSpan(
                    ForegroundColorSpan(Color.parseColor("#D0D8DC")),
                    2, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Runs on every call, including the nested one caused by the replace above. The pair is
        // read as (month, year), and the two-digit year has 2000 added. With current month 5, an
        // entry in the current year with month 04 fails because 5 <= 4 is false.
        if(s.length == 7){
            val month = s.split(" / ")[0].toInt()
            val year = s.split(" / ")[1].toInt() + 2000
            if(month in 1 .. 12
                && year < 3000 && ( currentMonthYearPair.second < year ||
                    ( currentMonthYearPair.second == year && currentMonthYearPair.first <= month))){
                errorListener.clearError()
                errorListener.onValid()
            }
            else{
                errorListener.onInvalid()
            }
        }
        else{
            errorListener.clearError()
        }
    }

    companion object {
        private val NON_DIGITS = """[^\d]""".toRegex()
    }
}
