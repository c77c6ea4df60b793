/*
 * Gives the chat layouts names usable from Java, each field copying one R.layout value. The names
 * drop the chat_ prefix of the resource names and are camel-cased, except
 * layout_preset_message_tooltip, which keeps its resource name unchanged.
 */
package app.ids;

/** Layouts of the chat rows, as the code names them. */
public final class LayoutRes {
    public static final int messageItem = com.ixdenix.user.R.layout.chat_message_item;
    public static final int silentMessageItem = com.ixdenix.user.R.layout.chat_silent_message_item;
    public static final int statusItem = com.ixdenix.user.R.layout.chat_status_item;
    public static final int additionalNotesItem = com.ixdenix.user.R.layout.chat_additional_notes_item;
    public static final int audioItem = com.ixdenix.user.R.layout.chat_audio_item;
    public static final int silentAudioItem = com.ixdenix.user.R.layout.chat_silent_audio_item;
    public static final int suggestion = com.ixdenix.user.R.layout.chat_suggestion;
    public static final int suggestionCompact = com.ixdenix.user.R.layout.chat_suggestion_compact;
    public static final int presetMessageItem = com.ixdenix.user.R.layout.chat_preset_message_item;
    public static final int presetSuggestionItem = com.ixdenix.user.R.layout.chat_preset_suggestion_item;
    public static final int permissionDialog = com.ixdenix.user.R.layout.chat_permission_dialog;
    public static final int layout_preset_message_tooltip = com.ixdenix.user.R.layout.layout_preset_message_tooltip;

    private LayoutRes() {
    }
}
