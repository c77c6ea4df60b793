package payres;

/** Layouts of the auto-pay PIN sheet, as the code names them. */
public final class LayoutRes {
    public static final int r0 = com.ixdenix.user.R.layout.sheet_pin_verification_pay;

    private LayoutRes() {
    }
}
