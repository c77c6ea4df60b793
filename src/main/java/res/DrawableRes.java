package res;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    public static final int loading_button_background = com.ixdenix.user.R.drawable.loading_button_background;

    private DrawableRes() {
    }
}
