package zc;

/** Resource ids, as the code names them. */
public final class R2 {
    public static final int itemSpacing = com.ixdenix.user.R.dimen.itemSpacing;

    private R2() {
    }
}
