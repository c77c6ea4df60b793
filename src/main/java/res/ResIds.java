package res;

/** Resource ids, as the code names them. */
public final class ResIds {
    public static final int container = com.ixdenix.user.R.id.container;
    public static final int swipe_refresh = com.ixdenix.user.R.id.swipe_refresh;
    public static final int swipe_list = com.ixdenix.user.R.id.swipe_list;

    private ResIds() {
    }
}
