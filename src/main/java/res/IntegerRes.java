package res;

/** Resource ids, as the code names them. */
public final class IntegerRes {
    public static final int VIEW_READY_DELAY = com.ixdenix.user.R.integer.top_up_view_ready_delay;
    public static final int layout_setup_delay = com.ixdenix.user.R.integer.top_up_layout_setup_delay;

    private IntegerRes() {
    }
}
