package app.res;

/** View ids, as the merchant payment's PIN sheet (briretor.ui.PinEntryFragment) names them. */
public final class Ids {
    public static final int tvContinue = com.ixdenix.user.R.id.tvContinue;
    public static final int tvCancel = com.ixdenix.user.R.id.tvCancel;
    public static final int errorMessageTv = com.ixdenix.user.R.id.errorMessageTv;
    public static final int pinView = com.ixdenix.user.R.id.pinView;

    private Ids() {
    }
}
