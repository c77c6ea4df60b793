package resources;

/** Resource ids, as the code names them. */
public final class Drawables {
    public static final int redButtonBackground = com.ixdenix.user.R.drawable.red_button_background;
    public static final int redButtonDisabledBackground = com.ixdenix.user.R.drawable.red_button_disabled_background;
    public static final int greyButtonBackground = com.ixdenix.user.R.drawable.grey_button_background;
    public static final int disabledButtonBackground = com.ixdenix.user.R.drawable.grey_button_disabled_background;
    public static final int backIcon = com.ixdenix.user.R.drawable.ic_rides_back;
    public static final int backButtonBackground = com.ixdenix.user.R.drawable.back_button_background;

    private Drawables() {
    }
}
