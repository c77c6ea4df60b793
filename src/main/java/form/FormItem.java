package form;

import android.view.View;

/**
 * One field of a form built by IxdenixFormView: its view, its id in the form's JSON, its type
 * name ("input_field", "radio_group", ...) and its current value.
 */
public interface FormItem<T> {

    /** Applies the field's configuration to its view; runs once the view is in the form. */
    void bind();

    T getValue();

    String getFormId();

    String getType();

    View getView();
}
