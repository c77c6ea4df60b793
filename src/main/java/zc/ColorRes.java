package zc;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int refreshIndicator = com.ixdenix.user.R.color.refreshIndicator;

    private ColorRes() {
    }
}
