/*
 * Restricts an Android text field to a number with at most digitsBeforeDecimal digits, an optional
 * single dot and at most digitsAfterDecimal digits. Android passes each edit to filter.
 * filterDecimal builds the text the edit would produce and returns null to accept it, or the
 * replaced slice of dest to drop the edit so the field stays as it was.
 */
package app.extensions

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalInputFilter(
    digitsBeforeDecimal: Int,
    digitsAfterDecimal: Int
) : InputFilter {

    /**
     * Both patterns allow zero digits, so empty parts match. With 5 and 2, "12." and "12345.67"
     * pass and "123.456" fails.
     */
    private val integerPattern = Pattern.compile("\\d{0,$digitsBeforeDecimal}")
    private val decimalPattern = Pattern.compile("\\d{0,$digitsAfterDecimal}")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return filterDecimal(dstart, dend, dest, source)
    }

    private fun filterDecimal(
        dstart: Int,
        dend: Int,
        dest: Spanned,
        source: CharSequence
    ): CharSequence? {
        val originalString = dest.subSequence(dstart, dend).toString()

        // Reject input containing a dot when it is inserted at the start
        if (dstart == 0 && containsDecimalPoint(source)) {
            return originalString
        }

        // The whole source is inserted, not only start until end, before splitting on dots, so
        // three or more pieces mean two or more dots.
        val inputText = dest.replaceRange(dstart, dend, source)
        val parts = inputText.split(".")

        return when (parts.size) {
            1 -> { // No decimal point, only integer part
                if (matchesIntegerPart(parts[0])) null else originalString
            }
            2 -> { // One decimal point, integer and decimal parts
                if (matchesIntegerPart(parts[0]) && matchesDecimalPart(parts[1])) null else originalString
            }

            else -> {
                return originalString // More than one decimal point, invalid input
            }
        }
    }

    private fun containsDecimalPoint(source: CharSequence): Boolean {
        return source.contains(".")
    }

    private fun matchesDecimalPart(part: CharSequence): Boolean {
        return decimalPattern.matcher(part).matches()
    }

    private fun matchesIntegerPart(part: CharSequence): Boolean {
        return integerPattern.matcher(part).matches()
    }
}
