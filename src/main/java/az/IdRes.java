package az;

/** Resource ids, as the code names them. */
public final class IdRes {
    public static final int ivIcon = com.ixdenix.user.R.id.ivIcon;
    public static final int ivTransactionIcon = com.ixdenix.user.R.id.ivTransactionIcon;
    public static final int llEmptyState = com.ixdenix.user.R.id.llEmptyState;
    public static final int llShimmerState = com.ixdenix.user.R.id.llShimmerState;
    public static final int pendingTransactionViewPager = com.ixdenix.user.R.id.pendingTransactionViewPager;
    public static final int rvTransaction = com.ixdenix.user.R.id.rvTransaction;
    public static final int solreRixStatusTv = com.ixdenix.user.R.id.solreRixStatusTv;
    public static final int srTransaction = com.ixdenix.user.R.id.srTransaction;
    public static final int tabLayout = com.ixdenix.user.R.id.tabLayout;
    public static final int tvAmount = com.ixdenix.user.R.id.tvAmount;
    public static final int tvFromSource = com.ixdenix.user.R.id.tvFromSource;
    public static final int tvTime = com.ixdenix.user.R.id.tvTime;
    public static final int tvTitle = com.ixdenix.user.R.id.tvTitle;
    public static final int primaryActionTv = com.ixdenix.user.R.id.primaryActionTv;
    public static final int secondaryActionTv = com.ixdenix.user.R.id.secondaryActionTv;

    public static final int backIconIv = com.ixdenix.user.R.id.backIconIv;
    public static final int dotsIndicator = com.ixdenix.user.R.id.dotsIndicator;
    public static final int onBoardingPager = com.ixdenix.user.R.id.onBoardingPager;
    public static final int signInTv = com.ixdenix.user.R.id.signInTv;
    public static final int signUpTv = com.ixdenix.user.R.id.signUpTv;
    public static final int tvLogo = com.ixdenix.user.R.id.tvLogo;

    public static final int containerLayout = com.ixdenix.user.R.id.containerLayout;

    public static final int resendCodeTv = com.ixdenix.user.R.id.resendCodeTv;
    public static final int resendCodeTimer = com.ixdenix.user.R.id.resendCodeTimer;
    public static final int otpView = com.ixdenix.user.R.id.otpView;
    public static final int submitBtn = com.ixdenix.user.R.id.submitBtn;
    public static final int didntReceiveCodeTv = com.ixdenix.user.R.id.didntReceiveCodeTv;
    public static final int sendCodeTv = com.ixdenix.user.R.id.sendCodeTv;
    public static final int tvCancel = com.ixdenix.user.R.id.tvCancel;
    public static final int resendCodeLl = com.ixdenix.user.R.id.resendCodeLl;
    public static final int otpSuggestionPopup = com.ixdenix.user.R.id.otpSuggestionPopup;
    public static final int loadingLayout = com.ixdenix.user.R.id.loadingLayout;
    public static final int okButton = com.ixdenix.user.R.id.okButton;
    public static final int nidNumberTv = com.ixdenix.user.R.id.nidNumberTv;
    public static final int dateOfBirthTv = com.ixdenix.user.R.id.dateOfBirthTv;
    public static final int editButton = com.ixdenix.user.R.id.editButton;
    public static final int confirmButton = com.ixdenix.user.R.id.confirmButton;

    private IdRes() {
    }
    public static final int btnEmptyButton = com.ixdenix.user.R.id.btnEmptyButton;
    public static final int closeIv = com.ixdenix.user.R.id.closeIv;
    public static final int etSearchBankAccount = com.ixdenix.user.R.id.etSearchBankAccount;
    public static final int ivClear = com.ixdenix.user.R.id.ivClear;
    public static final int recyclerView = com.ixdenix.user.R.id.recyclerView;
    public static final int rlEmptyState = com.ixdenix.user.R.id.rlEmptyState;
    public static final int rvBankAccounts = com.ixdenix.user.R.id.rvBankAccounts;
    public static final int shimmerLayout = com.ixdenix.user.R.id.shimmerLayout;
    public static final int titleTv = com.ixdenix.user.R.id.titleTv;
    public static final int tvEmptyMessage = com.ixdenix.user.R.id.tvEmptyMessage;
    public static final int tvEmptyTitle = com.ixdenix.user.R.id.tvEmptyTitle;
}
