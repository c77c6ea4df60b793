package topupres;

/** Resource ids of the top-up list items, as the code names them. */
public final class DrawableRes {
    public static final int f = com.ixdenix.user.R.drawable.top_up_operator_placeholder;

    private DrawableRes() {
    }
}
