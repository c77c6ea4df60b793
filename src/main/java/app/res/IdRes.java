package app.res;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int primaryTv = com.ixdenix.user.R.id.primaryTv;
    public static final int secondaryTv = com.ixdenix.user.R.id.secondaryTv;
    public static final int titleTv = com.ixdenix.user.R.id.titleTv;
    public static final int descriptionTv = com.ixdenix.user.R.id.descriptionTv;
    public static final int dialogImageView = com.ixdenix.user.R.id.dialogImageView;

    private IdRes() {
    }
}
