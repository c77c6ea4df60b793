/*
 * Aliases generated view ids under the same names as their resources, so callers look up views
 * through this class rather than through R; each field is read once when the class initializes.
 */
package res;

/** Resource ids, as the code names them. */
public final class ViewIds {
    public static final int rlInput = com.ixdenix.user.R.id.rlInput;
    public static final int tvTitle = com.ixdenix.user.R.id.tvTitle;
    public static final int tvCurrency = com.ixdenix.user.R.id.tvCurrency;
    public static final int etAmount = com.ixdenix.user.R.id.etAmount;
    public static final int tvMessage = com.ixdenix.user.R.id.tvMessage;
    public static final int ivInfo = com.ixdenix.user.R.id.ivInfo;

    public static final int tvErrorMessage = com.ixdenix.user.R.id.tvErrorMessage;
    public static final int arrowIcon = com.ixdenix.user.R.id.arrowIcon;
    private ViewIds() {
    }
}
