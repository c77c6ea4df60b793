package styles;

import com.ixdenix.user.R;

/**
 * The RatingBarLayout attributes of uikit's rating bar, by what it reads them as.
 */
public final class Styleables {
    public static final int[] ratingBarLayout = R.styleable.RatingBarLayout;
    public static final int ratingBarLayoutTotalRate = R.styleable.RatingBarLayout_maxRate;
    public static final int ratingBarLayoutCurrentRate = R.styleable.RatingBarLayout_rate;
    public static final int ratingBarLayoutCumulative = R.styleable.RatingBarLayout_rateCumulative;
    public static final int ratingBarLayoutSelectedDrawables = R.styleable.RatingBarLayout_rateFilledDrawables;
    public static final int ratingBarLayoutSelectedDrawable = R.styleable.RatingBarLayout_rateFilledIcon;
    public static final int ratingBarLayoutUnselectedDrawable = R.styleable.RatingBarLayout_rateUnfilledIcon;
    public static final int ratingBarLayoutUnselectedDrawables = R.styleable.RatingBarLayout_rateUnfilledIcons;
    public static final int ratingBarLayoutViewOnly = R.styleable.RatingBarLayout_viewOnly;
}
