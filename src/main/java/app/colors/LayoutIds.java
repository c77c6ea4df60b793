package app.colors;

import com.ixdenix.user.R;

/**
 * Holds the form builder's layout ids from the generated R class under neutral names.
 */
public final class LayoutIds {
    public static final int formView = R.layout.form_view;
    public static final int inputField = R.layout.form_input_field;
    public static final int datePicker = R.layout.form_date_picker;
    public static final int timePicker = R.layout.form_time_picker;
    public static final int radioGroup = R.layout.form_radio_group;
    public static final int checkBoxGroup = R.layout.form_checkbox_group;
}
