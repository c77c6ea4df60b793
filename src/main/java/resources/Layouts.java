package resources;

/** Resource ids, as the code names them. */
public final class Layouts {
    public static final int textInputLayoutField = com.ixdenix.user.R.layout.text_input_layout_field;
    public static final int transaction_limit_pay = com.ixdenix.user.R.layout.transaction_limit_pay;

    private Layouts() {
    }
}
