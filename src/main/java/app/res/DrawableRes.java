package app.res;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    public static final int ic_channel_master = com.ixdenix.user.R.drawable.ic_channel_master;
    public static final int ic_channel_amex = com.ixdenix.user.R.drawable.ic_channel_amex;
    public static final int ic_channel_default = com.ixdenix.user.R.drawable.ic_channel_default;

    public static final int bg_button_primary_alt = com.ixdenix.user.R.drawable.bg_button_primary_alt;
    public static final int bg_button_secondary = com.ixdenix.user.R.drawable.bg_button_secondary;

    private DrawableRes() {
    }
}
