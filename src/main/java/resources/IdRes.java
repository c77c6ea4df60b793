package resources;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int bottomNavigation = com.ixdenix.user.R.id.bottomNavigation;
    public static final int fabScanner = com.ixdenix.user.R.id.fabScanner;
    public static final int homeTab = com.ixdenix.user.R.id.homeTab;
    public static final int transactionsTab = com.ixdenix.user.R.id.transactionsTab;
    public static final int viewPager = com.ixdenix.user.R.id.viewPager;

    private IdRes() {
    }
}
