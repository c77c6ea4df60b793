package resources;

/** Resource ids, as the code names them. */
public final class Drawables {
    public static final int redButtonBackground = com.ixdenix.user.R.drawable.red_button_background;
    public static final int redButtonDisabledBackground = com.ixdenix.user.R.drawable.red_button_disabled_background;

    private Drawables() {
    }
}
