/*
 * Enables the promo sheet's apply button only for 1 to 30 typed characters, and shows an
 * invalid-code error above 30. Example: 31 characters disable the button and show the error;
 * clearing the field disables it and resets the error.
 */
package promo3

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.FoodPromoBinding
import com.ixdenix.user.R

class PromoTextWatcher(
    private val binding: FoodPromoBinding,
    private val sheet: PromoCodeBottomSheet
) : TextWatcher {

    /**
     * Only the final text is checked; the other two callbacks do nothing.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            with(binding) {
                applyButton.isEnabled = editable.toString().length in 1..30
                if (editable.toString().length > 30) {
                    addPromoField.showError(sheet.getString(R.string.txt_invalid_promo_code))
                } else {
                    addPromoField.refresh()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
