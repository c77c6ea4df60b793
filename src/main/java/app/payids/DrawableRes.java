package app.payids;

/** Drawables, as the merchant number page names them. */
public final class DrawableRes {
    public static final int merchantPlaceholder = com.ixdenix.user.R.drawable.ic_merchant_placeholder;

    private DrawableRes() {
    }
}
