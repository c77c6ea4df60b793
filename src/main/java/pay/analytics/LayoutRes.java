package pay.analytics;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int pinLockDialog = com.ixdenix.user.R.layout.dialog_pin_lock;
    public static final int layoutWeltaNex = com.ixdenix.user.R.layout.dialog_welta_nex;

    private LayoutRes() {
    }
}
