package app.resources;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int fragment_pay_home = com.ixdenix.user.R.layout.fragment_pay_home;

    private LayoutRes() {
    }
    // Wallet money in: the funding source lists
    public static final int item_add_fund_source_pay = com.ixdenix.user.R.layout.item_add_fund_source_pay;
    public static final int item_fund_source_pay = com.ixdenix.user.R.layout.item_card_fund_source_pay;
}
