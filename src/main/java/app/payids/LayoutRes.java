package app.payids;

/** Layouts, as the merchant number page names them. */
public final class LayoutRes {
    public static final int fragmentMerchantNumber = com.ixdenix.user.R.layout.fragment_merchant_number;

    private LayoutRes() {
    }
}
