/*
 * Rejects a value that contains any restricted text, comparing both sides lowercased; a null value
 * counts as empty.
 */
package validation;

import java.util.ArrayList;
import java.util.List;

/** The value must contain none of the restricted texts (case ignored). */
public class RestrictedPatternValidator extends Validator<String> {

    /**
     * Starts empty, so every value passes until setRestrictedData supplies texts.
     */
    private List<String> restrictedData = new ArrayList<>();

    public RestrictedPatternValidator(String errorMessage) {
        super(errorMessage);
    }

    public void setRestrictedData(List<String> restrictedData) {
        this.restrictedData = restrictedData;
    }

    @Override
    public boolean isValid(String value) {
        String text = value == null ? "" : value.toLowerCase();
        for (String restricted : restrictedData) {
            // This is a substring match: with "bad" restricted, "badge" fails too.
            if (text.contains(restricted.toLowerCase())) return false;
        }
        return true;
    }
}
