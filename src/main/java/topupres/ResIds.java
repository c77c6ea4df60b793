package topupres;

/** Resource ids of the top-up list items, as the code names them. */
public final class ResIds {
    public static final int h1 = com.ixdenix.user.R.id.topUpRetryButton;
    public static final int y1 = com.ixdenix.user.R.id.topUpStatusSwitch;
    public static final int M1 = com.ixdenix.user.R.id.topUpNowButton;
    public static final int G1 = com.ixdenix.user.R.id.topUpNowTitle;
    public static final int e0 = com.ixdenix.user.R.id.topUpNowMessage;

    private ResIds() {
    }
}
