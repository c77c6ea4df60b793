/*
 * Re-exports view ids from the generated R.id class under their own names as static ints, so
 * calling code refers to this holder rather than to R. A view is found by one of these ids only in
 * a layout that declares it.
 */
package app.resources;

/** Resource ids, as the code names them. */
public final class IdRes {
    /**
     * Up to the constructor the entries are in alphabetical order by name, which makes a duplicate
     * or missing id easy to spot.
     */
    public static final int backIconIv = com.ixdenix.user.R.id.backIconIv;
    public static final int containLayout = com.ixdenix.user.R.id.containLayout;
    public static final int dotsIndicator = com.ixdenix.user.R.id.dotsIndicator;
    public static final int homeBannerPager = com.ixdenix.user.R.id.homeBannerPager;
    public static final int homeShimmer = com.ixdenix.user.R.id.homeShimmer;
    public static final int ivNotification = com.ixdenix.user.R.id.ivNotification;
    public static final int ivProfile = com.ixdenix.user.R.id.ivProfile;
    public static final int payServiceWidget = com.ixdenix.user.R.id.payServiceWidget;
    /**
     * Three id groups share a stem. AtmWithdrawals, CurrentOffer(s) and PendingRequest each have
     * an rl and an rv id, and the last two also have tv Title and SeeAll ids.
     */
    public static final int rlAtmWithdrawals = com.ixdenix.user.R.id.rlAtmWithdrawals;
    public static final int rlNotificationCount = com.ixdenix.user.R.id.rlNotificationCount;
    public static final int rlTotalCurrentOffer = com.ixdenix.user.R.id.rlTotalCurrentOffer;
    public static final int rlTotalPendingRequest = com.ixdenix.user.R.id.rlTotalPendingRequest;
    public static final int rvAtmWithdrawals = com.ixdenix.user.R.id.rvAtmWithdrawals;
    public static final int rvCurrentOffers = com.ixdenix.user.R.id.rvCurrentOffers;
    public static final int rvPendingRequest = com.ixdenix.user.R.id.rvPendingRequest;
    public static final int scrollView = com.ixdenix.user.R.id.scrollView;
    public static final int swipeRefreshLayout = com.ixdenix.user.R.id.swipeRefreshLayout;
    public static final int topBgView = com.ixdenix.user.R.id.topBgView;
    public static final int tvCurrentOffersSeeAll = com.ixdenix.user.R.id.tvCurrentOffersSeeAll;
    public static final int tvCurrentOffersTitle = com.ixdenix.user.R.id.tvCurrentOffersTitle;
    public static final int tvNotificationCount = com.ixdenix.user.R.id.tvNotificationCount;
    public static final int tvPendingRequestSeeAll = com.ixdenix.user.R.id.tvPendingRequestSeeAll;
    public static final int tvPendingRequestTitle = com.ixdenix.user.R.id.tvPendingRequestTitle;

    /**
     * The constructor is private, so the class serves only its static fields. Those declared after
     * it are initialized the same way as those before it.
     */
    private IdRes() {
    }
    // Wallet money in: the funding source lists
    public static final int ivCardLogo = com.ixdenix.user.R.id.ivCardLogo;
    /**
     * Unlike the block above the constructor, this block is in no alphabetical order.
     */
    public static final int tvMaskedCardNumber = com.ixdenix.user.R.id.tvMaskedCardNumber;
    public static final int tvCardType = com.ixdenix.user.R.id.tvCardType;
    public static final int tvAtomDefaultTag = com.ixdenix.user.R.id.tvAtomDefaultTag;
    /**
     * ivDelete mirrors its resource name like every field here. Layouts that reuse the same id
     * name all share this one int.
     */
    public static final int ivDelete = com.ixdenix.user.R.id.ivDelete;
}
