package app.resources;

/** Resource ids, as the code names them. */
public final class LayoutRes {
    public static final int fragment_pay_home = com.ixdenix.user.R.layout.fragment_pay_home;

    private LayoutRes() {
    }
}
