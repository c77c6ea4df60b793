package app.resources;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    public static final int ic_cancel_filled = com.ixdenix.user.R.drawable.ic_cancel_filled;
    public static final int ic_error_filled = com.ixdenix.user.R.drawable.ic_error_filled;
    public static final int ic_fingerprint = com.ixdenix.user.R.drawable.ic_fingerprint;
    public static final int ic_person_check_filled = com.ixdenix.user.R.drawable.ic_person_check_filled;
    public static final int ic_warning_filled = com.ixdenix.user.R.drawable.ic_warning_filled;

    private DrawableRes() {
    }
}
