package app.ids;

/** Strings of the chat rows, as the code names them. */
public final class StringRes {
    public static final int voiceMessage = com.ixdenix.user.R.string.chat_voice_message;
    public static final int loading = com.ixdenix.user.R.string.chat_loading;
    public static final int playing = com.ixdenix.user.R.string.chat_playing;

    private StringRes() {
    }
}
