/*
 * Re-exports the RatingBarLayout styleable array and its attribute indexes under the names the
 * rating bar code reads them by.
 */
package styles;

/** Styleable ids, as the code names them. */
public final class Styleables {
    /**
     * The attribute set to pass to obtainStyledAttributes; the int fields below are indexes into
     * the TypedArray it returns, not resource ids.
     */
    public static final int[] ratingBarLayout = com.ixdenix.user.R.styleable.RatingBarLayout;
    public static final int ratingBarLayoutTotalRate = com.ixdenix.user.R.styleable.RatingBarLayout_maxRate;
    public static final int ratingBarLayoutCurrentRate = com.ixdenix.user.R.styleable.RatingBarLayout_rate;
    public static final int ratingBarLayoutCumulative = com.ixdenix.user.R.styleable.RatingBarLayout_rateCumulative;
    /**
     * The plural field reads rateFilledDrawables, while its unselected counterpart reads
     * rateUnfilledIcons, so field names do not mirror attribute names one to one.
     */
    public static final int ratingBarLayoutSelectedDrawables = com.ixdenix.user.R.styleable.RatingBarLayout_rateFilledDrawables;
    public static final int ratingBarLayoutSelectedDrawable = com.ixdenix.user.R.styleable.RatingBarLayout_rateFilledIcon;
    public static final int ratingBarLayoutUnselectedDrawable = com.ixdenix.user.R.styleable.RatingBarLayout_rateUnfilledIcon;
    public static final int ratingBarLayoutUnselectedDrawables = com.ixdenix.user.R.styleable.RatingBarLayout_rateUnfilledIcons;
    public static final int ratingBarLayoutViewOnly = com.ixdenix.user.R.styleable.RatingBarLayout_viewOnly;

    private Styleables() {
    }
}
