package app.res;

/** Resource ids, as the code names them. */
public final class ColorRes {
    public static final int primary = com.ixdenix.user.R.color.confirm_dialog_primary;

    private ColorRes() {
    }
}
