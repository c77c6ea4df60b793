/*
 * Holds three layout resource ids in a class separate from LayoutRes, each read once from
 * R.layout; the private constructor prevents instances.
 */
package res;

/** Resource ids, as the code names them. */
public final class Layouts {
    public static final int widgetAmountEntry = com.ixdenix.user.R.layout.widget_amount_entry_pay;

    public static final int viewErrorInfo = com.ixdenix.user.R.layout.view_error_info;
    public static final int atomContinuousArrowAnimation = com.ixdenix.user.R.layout.view_atom_continuous_arrow;
    private Layouts() {
    }
}
