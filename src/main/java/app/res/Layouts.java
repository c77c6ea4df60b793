package app.res;

/** Layouts, as the merchant payment's PIN sheet names them: its PIN layout is the wallet's PIN sheet's. */
public final class Layouts {
    public static final int pin_confirm_pay = com.ixdenix.user.R.layout.sheet_pin_verification_pay;

    private Layouts() {
    }
}
