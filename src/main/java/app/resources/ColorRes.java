/*
 * Copies five color resource ids from the generated R class under identical names, so callers use
 * these ints instead of R. The private constructor keeps the holder from being instantiated.
 */
package app.resources;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int home_status_bar = com.ixdenix.user.R.color.home_status_bar;
    public static final int refresh_indicator = com.ixdenix.user.R.color.refresh_indicator;
    public static final int shimmer_status_bar = com.ixdenix.user.R.color.shimmer_status_bar;
    public static final int toast_background = com.ixdenix.user.R.color.toast_background;
    public static final int toast_text = com.ixdenix.user.R.color.toast_text;

    private ColorRes() {
    }
}
