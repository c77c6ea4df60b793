/*
 * Gives the chat rows' view ids names usable from Java. Each field copies the R.id entry of the
 * same name, so a renamed or removed view id must be changed here too.
 */
package app.ids;

/** View ids of the chat rows, as the code names them. */
public final class IdRes {
    public static final int tvMessage = com.ixdenix.user.R.id.tvMessage;
    public static final int tvTime = com.ixdenix.user.R.id.tvTime;
    public static final int tvDelivered = com.ixdenix.user.R.id.tvDelivered;
    public static final int tvSending = com.ixdenix.user.R.id.tvSending;
    public static final int tvStatus = com.ixdenix.user.R.id.tvStatus;
    public static final int tvDurationPartOne = com.ixdenix.user.R.id.tvDurationPartOne;
    public static final int tvDurationPartTwo = com.ixdenix.user.R.id.tvDurationPartTwo;
    public static final int audioProgressBar = com.ixdenix.user.R.id.audioProgressBar;
    public static final int progressLoading = com.ixdenix.user.R.id.progressLoading;
    public static final int ivPause = com.ixdenix.user.R.id.ivPause;
    public static final int ivPlayArrow = com.ixdenix.user.R.id.ivPlayArrow;
    public static final int tvSuggestion = com.ixdenix.user.R.id.tvSuggestion;
    public static final int messageTv = com.ixdenix.user.R.id.messageTv;
    public static final int popupIcon = com.ixdenix.user.R.id.popupIcon;
    public static final int settingsButton = com.ixdenix.user.R.id.settingsButton;
    public static final int cancelButton = com.ixdenix.user.R.id.cancelButton;

    /**
     * The private constructor keeps other classes from creating instances; the class only holds
     * these constants.
     */
    private IdRes() {
    }
}
