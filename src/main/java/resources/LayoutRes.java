package resources;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int activityPayMain = com.ixdenix.user.R.layout.activity_pay_main;

    private LayoutRes() {
    }
}
