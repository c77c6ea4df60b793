package res;

/** Resource ids, as the code names them. */
public final class DrawableRes {
    public static final int loading_button_background = com.ixdenix.user.R.drawable.loading_button_background;
    public static final int bg_container = com.ixdenix.user.R.drawable.bg_container;
    public static final int bg_input = com.ixdenix.user.R.drawable.bg_input;
    public static final int bg_input_compact = com.ixdenix.user.R.drawable.bg_input_compact;
    public static final int bg_message = com.ixdenix.user.R.drawable.bg_message;
    public static final int bg_message_compact = com.ixdenix.user.R.drawable.bg_message_compact;
    public static final int ic_presets_closed = com.ixdenix.user.R.drawable.ic_presets_closed;
    public static final int ic_presets_open = com.ixdenix.user.R.drawable.ic_presets_open;

    private DrawableRes() {
    }
}
