/*
 * Copies thirteen view ids out of the generated R class into public static final int fields, so
 * callers read ViewIds.x in place of R.id.x.
 */
package app.colors;

import com.ixdenix.user.R;

/**
 * Holds the form builder's view ids from the generated R class under neutral names.
 */
public final class ViewIds {
    public static final int formContainer = R.id.formContainer;
    /**
     * Not the same value as LayoutIds.inputField, which holds a layout id; radioGroup differs from
     * LayoutIds.radioGroup in the same way.
     */
    public static final int inputField = R.id.inputField;
    public static final int datePickerWidget = R.id.datePickerWidget;
    public static final int timePickerField = R.id.timePickerField;
    public static final int timePickerContainer = R.id.timePickerContainer;
    public static final int radioGroupTitle = R.id.radioGroupTitle;
    public static final int radioGroup = R.id.radioGroup;
    public static final int radioGroupOptions = R.id.radioGroupOptions;
    public static final int radioGroupError = R.id.radioGroupError;
    public static final int title = R.id.title;
    public static final int flowLayout = R.id.flowLayout;
    public static final int container = R.id.container;
    public static final int errorText = R.id.errorText;
}
