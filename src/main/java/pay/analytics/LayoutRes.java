package pay.analytics;

/**
 * Named layout ids of the wallet screens.
 */
public final class LayoutRes {
    public final static int pinDialogLayout = com.ixdenix.user.R.layout.wallet_pin_dialog;
    public final static int pinLockDialog = com.ixdenix.user.R.layout.dialog_pin_lock;
    public final static int layoutWeltaNex = com.ixdenix.user.R.layout.dialog_welta_nex;
}
