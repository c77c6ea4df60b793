package res;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int swipe_list = com.ixdenix.user.R.layout.swipe_list;
    public static final int pay_survey_widget = com.ixdenix.user.R.layout.pay_survey_widget;

    private LayoutRes() {
    }
}
