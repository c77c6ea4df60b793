package form;

/**
 * A form field with validators.
 */
public interface ValidatableFormView<T> extends FormItem<T> {

    /** True when every validator passes; shows nothing. */
    boolean validate();

    /** Shows the first failing validator's message, or with false clears a shown error. */
    void showValidation(boolean showErr);
}
