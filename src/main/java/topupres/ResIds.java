/*
 * Names the view ids inside the top-up list's rows: the retry button, the status switch, the
 * top-up-now title, message and button, and the history entry's views.
 */
package topupres;

/** Resource ids of the top-up list items, as the code names them. */
public final class ResIds {
    public static final int h1 = com.ixdenix.user.R.id.topUpRetryButton;
    public static final int y1 = com.ixdenix.user.R.id.topUpStatusSwitch;
    public static final int M1 = com.ixdenix.user.R.id.topUpNowButton;
    public static final int G1 = com.ixdenix.user.R.id.topUpNowTitle;
    public static final int e0 = com.ixdenix.user.R.id.topUpNowMessage;
    /**
     * J1 through l1 all point at ids named topUpHistory..., the parts of one history entry.
     */
    public static final int J1 = com.ixdenix.user.R.id.topUpHistoryAmount;
    public static final int A0 = com.ixdenix.user.R.id.topUpHistoryIcon;
    public static final int Q0 = com.ixdenix.user.R.id.topUpHistorySubtitle;
    public static final int P1 = com.ixdenix.user.R.id.topUpHistoryType;
    public static final int N1 = com.ixdenix.user.R.id.topUpHistoryStatus;
    public static final int O1 = com.ixdenix.user.R.id.topUpHistoryDate;
    public static final int M = com.ixdenix.user.R.id.topUpHistoryDetails;
    public static final int Y0 = com.ixdenix.user.R.id.topUpHistoryRechargeAgain;
    public static final int l1 = com.ixdenix.user.R.id.topUpHistorySeeDetails;

    private ResIds() {
    }
}
