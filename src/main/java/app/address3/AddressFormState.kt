/*
 * Holds the observable state of an address form: the address, title and additional-info setters,
 * and the four status flags, notify data binding and then recompute isVisible. Each status setter
 * clears the other three before storing its own value, so at most one of isRequiresConfirm,
 * isError, isSaved and isLocationSet is true after any setter returns. The previous* setters
 * record a baseline and also copy it into the matching live field. isVisible is derived, never set
 * from outside, and turns true only when there is an address, a status applies and the form
 * differs from its baseline or isDirty is set.
 */
package app.address3

import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

// The ids passed to notifyPropertyChanged are the generated BR ids of the bound properties.
class AddressFormState : BaseObservable() {

    @Bindable
    var isErrorHandled: Boolean = true

    /**
     * Forces visibility when true, but assigning it does not call updateVisibility, so it takes
     * effect only at the next change of a field that does.
     */
    var isDirty = false

    @get:Bindable
    var isVisible = false
        /**
         * Only updateVisibility writes this, and the equality check keeps an unchanged result from
         * notifying.
         */
        private set(value) {
            if (field == value) {
                return
            }

            field = value
            notifyPropertyChanged(11)
        }

    @get:Bindable
    var address: String = ""
        set(value) {
            if (TextUtils.equals(field, value)) {
                return
            }

            field = value
            notifyPropertyChanged(2)

            updateVisibility()
        }

    @get:Bindable
    var isRequiresConfirm: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            // Clearing the other flags first keeps the four statuses exclusive; nested setters
            // that try to clear this flag return at their equality check, because this field still
            // holds its old value.
            isError = false
            isSaved = false
            isLocationSet = false

            field = value
            notifyPropertyChanged(22)

            updateVisibility()
        }

    @get:Bindable
    var isError: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            isRequiresConfirm = false
            isSaved = false
            isLocationSet = false

            field = value
            notifyPropertyChanged(36)

            updateVisibility()
        }

    @get:Bindable
    var isSaved: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            isError = false
            isRequiresConfirm = false
            isLocationSet = false

            field = value
            notifyPropertyChanged(5)

            updateVisibility()
        }

    @get:Bindable
    var isLocationSet: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            isError = false
            isRequiresConfirm = false
            isSaved = false

            field = value
            notifyPropertyChanged(16)

            updateVisibility()
        }

    var isEnabled: Boolean = true
    var isRequired: Boolean = true

    @get:Bindable
    var additionalInfo: String = ""

        set(value) {
            if (TextUtils.equals(field, value)) {
                return
            }

            field = value
            notifyPropertyChanged(1)

            updateVisibility()
        }

    @get:Bindable
    var addressTitle: String = ""
        set(value) {
            if (TextUtils.equals(field, value)) {
                return
            }

            field = value
            notifyPropertyChanged(3)

            updateVisibility()
        }

    /**
     * Its getter is bindable, but assignments never notify, so bound views only see a new value on
     * a full rebind.
     */
    var isValid: Boolean = true
        @Bindable
        get

    /**
     * Assigning sets both the baseline and the live address, so the address comparison in
     * updateVisibility becomes false; the address setter recomputes only if the value actually
     * changed.
     */
    var previousAddress: String = ""
        set(value) {
            field = value
            this.address = value
        }

    var previousAdditionalInfo: String = ""
        set(value) {
            field = value
            this.additionalInfo = value
        }

    var previousAddressTitle: String = ""
        set(value) {
            field = value
            this.addressTitle = value
        }

    // The work type's icon state, set with isError as isEnabled, isValid and isRequired are with the others.
    var isOptional = false

    private fun updateVisibility() {

        // && binds tighter than ||, so the non-blank title check applies only to
        // isRequiresConfirm. Example: address "Main St", isSaved true, fields equal to their
        // baselines and isDirty false gives false; changing additionalInfo from "" to "Gate 2"
        // gives true.
        val isVisible = if (address.isNotEmpty() && (isSaved || isError || isLocationSet
                        || isRequiresConfirm && addressTitle.isNotEmpty()
                        && addressTitle.trim().isNotEmpty())) {
            (isDirty || !TextUtils.equals(additionalInfo, previousAdditionalInfo)
                    || !TextUtils.equals(address, previousAddress)
                    || !TextUtils.equals(addressTitle, previousAddressTitle))
        } else {
            false
        }

        // Goes through the private setter, which notifies only when the result changes.
        this.isVisible = isVisible
    }
}
