package validation;

/**
 * A rule a form field's value must follow, with the message shown when it does not.
 */
public abstract class Validator<T> {

    private final String errorMessage;

    protected Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(T value);

    public String getErrorMessage() {
        return errorMessage;
    }
}
