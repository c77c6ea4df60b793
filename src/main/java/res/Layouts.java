package res;

/** Resource ids, as the code names them. */
public final class Layouts {
    public static final int widgetAmountEntry = com.ixdenix.user.R.layout.widget_amount_entry_pay;

    private Layouts() {
    }
}
