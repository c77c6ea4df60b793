/*
 * Names the color resource ids of an amount input: background, strokes, texts and disabled state,
 * most pointing to amount_*_p12 resources. Like the other resource classes, it holds ids, not
 * colors, and cannot be instantiated.
 */
package res;

/** Resource ids, as the code names them. */
public final class Colors {
    public static final int error = com.ixdenix.user.R.color.amount_error_p12;
    public static final int inputBackground = com.ixdenix.user.R.color.amount_input_background_p12;
    public static final int strokeDefault = com.ixdenix.user.R.color.amount_stroke_default_p12;
    public static final int strokeFocused = com.ixdenix.user.R.color.amount_stroke_focused_p12;
    public static final int textHint = com.ixdenix.user.R.color.amount_text_hint_p12;
    /**
     * textPrimary and textSecondary give the same ids as the add recipient text colors in
     * ColorRes.
     */
    public static final int textPrimary = com.ixdenix.user.R.color.text_primary;
    public static final int textSecondary = com.ixdenix.user.R.color.text_secondary;
    public static final int textTitle = com.ixdenix.user.R.color.amount_text_title_p12;
    public static final int disabledBackground = com.ixdenix.user.R.color.amount_disabled_background_p12;

    private Colors() {
    }
}
