package pay.analytics;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int linkColor = com.ixdenix.user.R.color.linkColor;

    private ColorRes() {
    }
}
