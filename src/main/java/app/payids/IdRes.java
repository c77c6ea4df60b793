/*
 * Gives the merchant number page its view ids as constants named like their com.ixdenix.user.R.id
 * entries, so the page can reach them all through this one class.
 */
package app.payids;

/** Resource ids, as the merchant number page names them. */
public final class IdRes {
    public static final int payPhoneNumberWidget = com.ixdenix.user.R.id.payPhoneNumberWidget;
    public static final int loadingLayout = com.ixdenix.user.R.id.loadingLayout;
    public static final int scanQrCodeRl = com.ixdenix.user.R.id.scanQrCodeRl;
    public static final int merchantIconIv = com.ixdenix.user.R.id.merchantIconIv;
    public static final int merchantNameTv = com.ixdenix.user.R.id.merchantNameTv;
    public static final int merchantAddressTv = com.ixdenix.user.R.id.merchantAddressTv;
    public static final int noMerchantRl = com.ixdenix.user.R.id.noMerchantRl;
    public static final int merchantInfoRl = com.ixdenix.user.R.id.merchantInfoRl;

    /**
     * The private constructor stops instances; the class only holds constants.
     */
    private IdRes() {
    }
}
