package app.res;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int primaryTv = com.ixdenix.user.R.id.primaryTv;
    public static final int secondaryTv = com.ixdenix.user.R.id.secondaryTv;
    public static final int titleTv = com.ixdenix.user.R.id.titleTv;
    public static final int descriptionTv = com.ixdenix.user.R.id.descriptionTv;
    public static final int dialogImageView = com.ixdenix.user.R.id.dialogImageView;

    public static final int btnPrimary = com.ixdenix.user.R.id.btnPrimary;
    public static final int btnSecondary = com.ixdenix.user.R.id.btnSecondary;
    public static final int ivIcon = com.ixdenix.user.R.id.ivIcon;
    public static final int llActionButton = com.ixdenix.user.R.id.llActionButton;
    public static final int tvMessage = com.ixdenix.user.R.id.tvMessage;
    public static final int tvOptionalMsg = com.ixdenix.user.R.id.tvOptionalMsg;
    public static final int tvTitle = com.ixdenix.user.R.id.tvTitle;
    public static final int vBorder = com.ixdenix.user.R.id.vBorder;

    public static final int tvDepositSuggestion = com.ixdenix.user.R.id.tvDepositSuggestion;

    private IdRes() {
    }
}
