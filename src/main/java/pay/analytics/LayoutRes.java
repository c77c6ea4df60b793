package pay.analytics;

/**
 * Named layout ids of the wallet screens.
 */
public final class LayoutRes {
    public final static int pinDialogLayout = com.ixdenix.user.R.layout.wallet_pin_dialog;
}
