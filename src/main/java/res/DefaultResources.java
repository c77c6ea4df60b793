/*
 * Names the drawable ids of the amount input background and its error and info icons; the class
 * has no instances.
 */
package res;

/** Resource ids, as the code names them. */
public final class DefaultResources {
    public static final int bgAmountInput = com.ixdenix.user.R.drawable.bg_amount_input_p12;
    public static final int icErrorInfo = com.ixdenix.user.R.drawable.ic_error_info_p12;
    public static final int icInfo = com.ixdenix.user.R.drawable.ic_info_p12;

    private DefaultResources() {
    }
}
