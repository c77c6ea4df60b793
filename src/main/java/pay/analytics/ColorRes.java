package pay.analytics;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int linkColor = com.ixdenix.user.R.color.linkColor;

    public static final int swipe_refresh_color = com.ixdenix.user.R.color.swipe_refresh_color;

    private ColorRes() {
    }
}
