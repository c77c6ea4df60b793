package zc;

/** Resource ids, as the code names them. */
public final class StyleRes {
    public static final int topUpTheme = com.ixdenix.user.R.style.topUpTheme;

    private StyleRes() {
    }
}
