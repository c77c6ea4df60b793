package payres;

/** Strings of the auto-pay PIN sheet, as the code names them. */
public final class StringRes {
    public static final int M9 = com.ixdenix.user.R.string.wrong_pin_pay;

    private StringRes() {
    }
}
