package res;

/** Resource ids, as the code names them. */
public final class AnimRes {
    public static final int close_enter = com.ixdenix.user.R.anim.close_enter;
    public static final int close_exit = com.ixdenix.user.R.anim.close_exit;
    public static final int open_enter = com.ixdenix.user.R.anim.open_enter;
    public static final int open_exit = com.ixdenix.user.R.anim.open_exit;

    private AnimRes() {
    }
}
