/*
 * Gives the TextInputLayoutField styleable array and the index of each of its attributes short
 * names, for a custom input field to read its XML attributes.
 */
package resources;

/** Resource ids, as the code names them. */
public final class ViewAttrs {
    /**
     * This array goes to obtainStyledAttributes, and each index below is a position in the
     * TypedArray that results, so the array and the indexes must come from the same styleable.
     */
    public static final int[] attributes = com.ixdenix.user.R.styleable.TextInputLayoutField;
    public static final int hint = com.ixdenix.user.R.styleable.TextInputLayoutField_android_hint;
    public static final int text = com.ixdenix.user.R.styleable.TextInputLayoutField_android_text;
    public static final int maxLines = com.ixdenix.user.R.styleable.TextInputLayoutField_android_maxLines;
    public static final int drawableRight = com.ixdenix.user.R.styleable.TextInputLayoutField_android_drawableRight;
    public static final int drawableLeft = com.ixdenix.user.R.styleable.TextInputLayoutField_android_drawableLeft;
    public static final int inputType = com.ixdenix.user.R.styleable.TextInputLayoutField_android_inputType;
    public static final int enabled = com.ixdenix.user.R.styleable.TextInputLayoutField_android_enabled;
    public static final int cursorVisible = com.ixdenix.user.R.styleable.TextInputLayoutField_android_cursorVisible;
    /**
     * From assistiveText on, the indexes point at the styleable's own attributes rather than
     * android framework ones, as their R names show.
     */
    public static final int assistiveText = com.ixdenix.user.R.styleable.TextInputLayoutField_assistiveText;
    public static final int counterMaxLength = com.ixdenix.user.R.styleable.TextInputLayoutField_counterMaxLength;
    public static final int counterEnabled = com.ixdenix.user.R.styleable.TextInputLayoutField_counterEnabled;
    public static final int showErrorIcon = com.ixdenix.user.R.styleable.TextInputLayoutField_showErrorIcon;
    public static final int keepStateColor = com.ixdenix.user.R.styleable.TextInputLayoutField_keepStateColor;
    public static final int selectedOnAppear = com.ixdenix.user.R.styleable.TextInputLayoutField_selectedOnAppear;

    private ViewAttrs() {
    }
}
