package res;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int swipe_list = com.ixdenix.user.R.layout.swipe_list;
    public static final int m0 = com.ixdenix.user.R.layout.bottom_sheet_info;
    public static final int loading_button_pay = com.ixdenix.user.R.layout.loading_button_pay;
    public static final int pay_survey_widget = com.ixdenix.user.R.layout.pay_survey_widget;
    public static final int recycler = com.ixdenix.user.R.layout.recycler;
    public static final int shimmer = com.ixdenix.user.R.layout.shimmer;

    private LayoutRes() {
    }
}
