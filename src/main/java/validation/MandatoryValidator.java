/*
 * Accepts any string with at least one character: null and "" fail, while whitespace alone passes.
 */
package validation;

import android.text.TextUtils;

/** The value must not be empty. */
public class MandatoryValidator extends Validator<String> {

    public MandatoryValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(String value) {
        return !TextUtils.isEmpty(value);
    }
}
