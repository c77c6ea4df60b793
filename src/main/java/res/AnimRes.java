package res;

/** Resource ids, as the code names them. */
public final class AnimRes {
    public static final int close_enter = com.ixdenix.user.R.anim.close_enter;
    public static final int close_exit = com.ixdenix.user.R.anim.close_exit;
    public static final int open_enter = com.ixdenix.user.R.anim.open_enter;
    public static final int open_exit = com.ixdenix.user.R.anim.open_exit;

    public static final int slide_from_end = com.ixdenix.user.R.anim.slide_from_end;
    public static final int slide_from_start = com.ixdenix.user.R.anim.slide_from_start;
    public static final int slide_out_end = com.ixdenix.user.R.anim.slide_out_end;
    public static final int slide_to_start = com.ixdenix.user.R.anim.slide_to_start;

    private AnimRes() {
    }
}
