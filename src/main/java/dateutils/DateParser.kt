/*
 * Parses timestamps against a fixed pattern with a numeric offset on API 26 and above, and returns
 * null on older devices.
 */
package dateutils

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateParser {

    fun parseIsoDate(isoDate: String): ZonedDateTime? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            // Throws DateTimeParseException on mismatched text; pattern letter Z expects offsets
            // like +0000, so +00:00 or a trailing Z fails.
            return ZonedDateTime.parse(isoDate, formatter)
        }

        return null
    }
}
