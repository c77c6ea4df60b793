/*
 * Aliases five string resource ids from the generated R class. Three fields drop the resource's
 * _pay suffix, processing_payment_pay keeps it, and wrong_pin_error renames wrong_pin_pay.
 */
package app.res;

/** Strings, as the merchant payment's PIN sheet names them. */
public final class Strings {
    public static final int pin_locked_error = com.ixdenix.user.R.string.pin_locked_error_pay;
    public static final int pin_locked_dismiss = com.ixdenix.user.R.string.pin_locked_dismiss_pay;
    public static final int processing_payment_pay = com.ixdenix.user.R.string.processing_payment_pay;
    public static final int processing_payment_amount = com.ixdenix.user.R.string.processing_payment_amount_pay;
    public static final int wrong_pin_error = com.ixdenix.user.R.string.wrong_pin_pay;

    private Strings() {
    }
}
