package app.datepicker;

/**
 * Holds drawable ids from the generated R class under neutral names.
 */
public final class DrawableIds {
    public static final int firstDrawable = R.drawable.inline_date_picker_background;
    public static final int secondDrawable = R.drawable.triangle_up;
}
