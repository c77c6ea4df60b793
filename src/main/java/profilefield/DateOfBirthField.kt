package profilefield

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** The birth date, shown as "dd-MM-yyyy"; a save sends it as the server's "yyyy-MM-dd". */
class DateOfBirthField(key: String) : ProfileField(key) {
    override val updateValue: String?
        get() = super.updateValue?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(it)!!)
            } catch (e: ParseException) {
                it
            }
        }
}
