package payres;

/** Resource ids of the auto-pay PIN sheet, as the code names them. */
public final class IdRes {
    public static final int I9 = com.ixdenix.user.R.id.tvContinue;
    public static final int z9 = com.ixdenix.user.R.id.tvCancel;
    public static final int E5 = com.ixdenix.user.R.id.pinView;
    public static final int y1 = com.ixdenix.user.R.id.errorMessageTv;

    private IdRes() {
    }
}
