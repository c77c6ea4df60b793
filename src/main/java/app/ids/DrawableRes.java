package app.ids;

/** Drawables of the chat's preset sheet, as the code names them. */
public final class DrawableRes {
    public static final int inputErrorBackground = com.ixdenix.user.R.drawable.chat_input_error_background;

    private DrawableRes() {
    }
}
