package res;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int M8 = com.ixdenix.user.R.id.titleTv;
    public static final int Z0 = com.ixdenix.user.R.id.descriptionTv;

    private IdRes() {
    }
}
