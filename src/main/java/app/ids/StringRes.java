/*
 * Gives the chat strings names usable from Java, each field copying one R.string value. The names
 * do not always match the resource names, for example newMessageHint for chat_preset_new_hint.
 */
package app.ids;

/** Strings of the chat rows, as the code names them. */
public final class StringRes {
    public static final int voiceMessage = com.ixdenix.user.R.string.chat_voice_message;
    public static final int loading = com.ixdenix.user.R.string.chat_loading;
    public static final int playing = com.ixdenix.user.R.string.chat_playing;
    public static final int newMessageHint = com.ixdenix.user.R.string.chat_preset_new_hint;
    public static final int editMessageHint = com.ixdenix.user.R.string.chat_preset_edit_hint;
    public static final int replyActionText = com.ixdenix.user.R.string.chat_preset_reply_action;
    public static final int defaultActionText = com.ixdenix.user.R.string.chat_preset_default_action;

    private StringRes() {
    }
}
