package az;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int bottom_sheet_confirm_pay = com.ixdenix.user.R.layout.bottom_sheet_confirm_pay;
    public static final int r1 = com.ixdenix.user.R.layout.fragment_layout_page;

    private LayoutRes() {
    }
}
