/*
 * Formats a card number field into groups of four digits as the user types. Once the formatted
 * text reaches cardLength characters, it checks the digits with the Luhn algorithm and the prefix
 * for cardType, and reports the result through the error listener.
 */
package app.cardinput

import android.text.Editable
import android.text.InputFilter
import app.extensions.CardPrefixes
import app.extensions.SimpleTextWatcher

class CardNumberWatcher(
    private val cardLength: Int,
    private val cardType: String,
    private val errorListener: CardInputErrorListener
) : SimpleTextWatcher() {
    /**
     * Last formatted text written; matching it lets the watcher skip the nested call that its own
     * replace triggers.
     */
    private var previousText = ""
    private fun isLuhnValid(input: String): Boolean {
        var sum = 0
        var doubleDigit = false

        for (i in input.length - 1 downTo 0) {
            var digit = input[i] - '0'
            if (doubleDigit) {
                digit *= 2
            }
            // Adds the digits of each product, e.g. 8 doubled is 16, counted as 1 + 6 = 7.
            sum += digit/10 + digit%10
            doubleDigit = !doubleDigit
        }
        return sum % 10 == 0
    }

    private fun isValidForCardType(input: String): Boolean {
        // Checked only once the number is full length, so the substrings are long enough; an
        // unknown type always fails.
        return when(cardType) {
            "visa" -> input.substring(0,1)=="4"

            "amex" -> input.substring(0,2) in CardPrefixes.amexPrefixes

            "master" -> input.substring(0,2) in CardPrefixes.mastercardPrefixes

            else -> false
        }
    }

    override fun afterTextChanged(s: Editable) {
        if(s.toString() != previousText) {
            val digitsOnly = s.toString().replace(NON_DIGITS, "")
            // cardLength counts the separating spaces: with 19, up to 16 digits fit ("4111 1111
            // 1111 1111"). More digits leave previousText unchanged, so the replace restores the
            // last accepted text.
            if (digitsOnly.length <= cardLength-3) {
                previousText = digitsOnly.chunked(4).joinToString(" ")
                s.filters = arrayOf<InputFilter>()
            }
            // Replace all text in one go
            s.replace(0, s.length, previousText, 0, previousText.length)
            // Any shorter text clears the error rather than flagging it as invalid.
            if(s.length == cardLength) {
                val newText = s.toString().replace(NON_DIGITS, "")
                if (isLuhnValid(newText) && isValidForCardType(newText)){
                    errorListener.clearError()
                    errorListener.onValid()
                }
                else
                    errorListener.onInvalid()
            }
            else
                errorListener.clearError()
        }
    }

    companion object {
        private val NON_DIGITS = """[^\d]""".toRegex()
    }
}
