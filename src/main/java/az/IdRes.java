package az;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int primaryActionTv = com.ixdenix.user.R.id.primaryActionTv;
    public static final int secondaryActionTv = com.ixdenix.user.R.id.secondaryActionTv;

    public static final int backIconIv = com.ixdenix.user.R.id.backIconIv;
    public static final int dotsIndicator = com.ixdenix.user.R.id.dotsIndicator;
    public static final int onBoardingPager = com.ixdenix.user.R.id.onBoardingPager;
    public static final int signInTv = com.ixdenix.user.R.id.signInTv;
    public static final int signUpTv = com.ixdenix.user.R.id.signUpTv;
    public static final int tvLogo = com.ixdenix.user.R.id.tvLogo;

    private IdRes() {
    }
}
