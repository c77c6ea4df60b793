package res;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int swipe_list = com.ixdenix.user.R.layout.swipe_list;

    private LayoutRes() {
    }
}
