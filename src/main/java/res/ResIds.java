package res;

/** Resource ids, as the code names them. */
public final class ResIds {
    public static final int container = com.ixdenix.user.R.id.container;
    public static final int swipe_refresh = com.ixdenix.user.R.id.swipe_refresh;
    public static final int swipe_list = com.ixdenix.user.R.id.swipe_list;
    public static final int content_layout = com.ixdenix.user.R.id.content_layout;
    public static final int shimmer_title = com.ixdenix.user.R.id.shimmer_title;
    public static final int shimmer_list = com.ixdenix.user.R.id.shimmer_list;
    public static final int shimmer_layout = com.ixdenix.user.R.id.shimmer_layout;
    public static final int retry_button = com.ixdenix.user.R.id.retry_button;

    private ResIds() {
    }
}
