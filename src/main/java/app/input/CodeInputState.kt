/*
 * Observable state of a code-entry form: changing code or reference stores the value, recomputes
 * isValid and then notifies its own property. isValid notifies only when the result changes, and
 * lengthOverride revalidates on every assignment.
 */
package app.input

import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.util2.AppUtils

/**
 * Code input state
 *
 */
// The ids passed to notifyPropertyChanged are the generated BR ids of the bound properties.
class CodeInputState : BaseObservable() {

    /**
     * validate requires the code to have exactly this many characters.
     */
    private val codeLength = 14

    @get:Bindable
    var code: String = ""
        set(value) {

            if (TextUtils.equals(field, value)) {
                return
            }

            field = value
            // validate runs after the field is assigned, so it sees the new value; isValid's
            // notification fires before the code notification.
            isValid = validate()
            notifyPropertyChanged(6)
        }

    @get:Bindable
    var reference: String = ""
        set(value) {

            if (TextUtils.equals(field, value)) {
                return
            }

            field = value
            isValid = validate()
            notifyPropertyChanged(18)
        }

    @get:Bindable
    var isValid: Boolean = false
        set(value) {

            if (field == value) {
                return
            }

            field = value
            notifyPropertyChanged(11)
        }

    /**
     * This setter has no equality check, so every assignment revalidates; while true, isValid is
     * always false.
     */
    var lengthOverride: Boolean = false
        set(value) {
            field = value
            isValid = validate()
        }

    /**
     * Validate
     *
     */
    private fun validate(): Boolean {
        // Example: a 14-character code, lengthOverride false and a reference accepted by
        // AppUtils.isValidPhoneNumber give true; a 13-character code gives false.
        return code.length == codeLength && !lengthOverride && AppUtils.isValidPhoneNumber(reference)
    }
}
