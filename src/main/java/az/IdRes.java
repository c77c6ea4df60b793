package az;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int primaryActionTv = com.ixdenix.user.R.id.primaryActionTv;
    public static final int secondaryActionTv = com.ixdenix.user.R.id.secondaryActionTv;

    private IdRes() {
    }
}
