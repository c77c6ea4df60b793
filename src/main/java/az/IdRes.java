/*
 * Aliases view ids of the com.ixdenix.user module so code in package az can look views up without
 * that module's R path. Each field copies one R.id value, and the class has no state beyond these
 * constants and cannot be instantiated. An id finds a view only inside a view tree that was
 * inflated from a layout declaring it.
 */
package az;

/** Resource ids, as the code names them. */
public final class IdRes {
    /**
     * An R.id value is unique per name across the module, not per layout. The same constant
     * therefore finds the view in any layout that declares it, and findViewById returns null where
     * the current tree has no such id.
     */
    public static final int ivIcon = com.ixdenix.user.R.id.ivIcon;
    public static final int ivTransactionIcon = com.ixdenix.user.R.id.ivTransactionIcon;
    /**
     * Each constant is just an int. Nothing in this class ties llEmptyState to llShimmerState, or
     * any other pair, together. Rules for when such pairs are shown or hidden live entirely with
     * the code that looks them up.
     */
    public static final int llEmptyState = com.ixdenix.user.R.id.llEmptyState;
    public static final int llShimmerState = com.ixdenix.user.R.id.llShimmerState;
    public static final int pendingTransactionViewPager = com.ixdenix.user.R.id.pendingTransactionViewPager;
    public static final int rvTransaction = com.ixdenix.user.R.id.rvTransaction;
    public static final int solreRixStatusTv = com.ixdenix.user.R.id.solreRixStatusTv;
    public static final int srTransaction = com.ixdenix.user.R.id.srTransaction;
    public static final int tabLayout = com.ixdenix.user.R.id.tabLayout;
    /**
     * tvAmount, tvTime and tvTitle here are different ids from amountTv and titleTv further down.
     * A lookup succeeds only with the spelling the inflated layout uses; the wrong one compiles
     * but returns null at runtime.
     */
    public static final int tvAmount = com.ixdenix.user.R.id.tvAmount;
    public static final int tvFromSource = com.ixdenix.user.R.id.tvFromSource;
    public static final int tvTime = com.ixdenix.user.R.id.tvTime;
    public static final int tvTitle = com.ixdenix.user.R.id.tvTitle;
    public static final int primaryActionTv = com.ixdenix.user.R.id.primaryActionTv;
    public static final int secondaryActionTv = com.ixdenix.user.R.id.secondaryActionTv;

    /**
     * These ids are looked up in whichever view tree the caller holds, and views are matched by id
     * value. If a nested layout reuses one of these ids, findViewById returns the first match its
     * depth-first search reaches.
     */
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
    /**
     * otpSuggestionPopup is a view id and is separate from the otp_suggestion_popup layout id in
     * LayoutRes. Inflate with the layout id, then find views with this one.
     */
    public static final int otpSuggestionPopup = com.ixdenix.user.R.id.otpSuggestionPopup;
    public static final int loadingLayout = com.ixdenix.user.R.id.loadingLayout;
    public static final int okButton = com.ixdenix.user.R.id.okButton;
    public static final int nidNumberTv = com.ixdenix.user.R.id.nidNumberTv;
    public static final int dateOfBirthTv = com.ixdenix.user.R.id.dateOfBirthTv;
    public static final int editButton = com.ixdenix.user.R.id.editButton;
    public static final int confirmButton = com.ixdenix.user.R.id.confirmButton;

    // The wallet profile's account details
    public static final int fullName = com.ixdenix.user.R.id.fullName;
    public static final int mobileNum = com.ixdenix.user.R.id.mobileNum;
    public static final int gender = com.ixdenix.user.R.id.gender;
    public static final int dob = com.ixdenix.user.R.id.dob;
    public static final int genderRl = com.ixdenix.user.R.id.genderRl;
    public static final int editGender = com.ixdenix.user.R.id.editGender;
    public static final int memberSince = com.ixdenix.user.R.id.memberSince;
    public static final int layoutContainer = com.ixdenix.user.R.id.layoutContainer;
    public static final int userProPic = com.ixdenix.user.R.id.userProPic;
    public static final int editProfile = com.ixdenix.user.R.id.editProfile;
    public static final int profileSection = com.ixdenix.user.R.id.profileSection;
    public static final int operator = com.ixdenix.user.R.id.operator;
    /**
     * submitBtnPay and submitBtn are distinct ids, as are loadingButtonPay and loadingButton
     * further down. Use the one the current layout declares.
     */
    public static final int submitBtnPay = com.ixdenix.user.R.id.submitBtnPay;
    public static final int userName = com.ixdenix.user.R.id.userName;
    public static final int editPhoto = com.ixdenix.user.R.id.editPhoto;
    /**
     * The three gender options and five operator options are each separate ids. R assigns id
     * values with no promise of order or spacing, so code must name each constant rather than step
     * from the first by adding one.
     */
    public static final int genderOptionOne = com.ixdenix.user.R.id.genderOptionOne;
    public static final int genderOptionTwo = com.ixdenix.user.R.id.genderOptionTwo;
    public static final int genderOptionThree = com.ixdenix.user.R.id.genderOptionThree;
    public static final int operatorOptionOne = com.ixdenix.user.R.id.operatorOptionOne;
    public static final int operatorOptionTwo = com.ixdenix.user.R.id.operatorOptionTwo;
    public static final int operatorOptionThree = com.ixdenix.user.R.id.operatorOptionThree;
    public static final int operatorOptionFour = com.ixdenix.user.R.id.operatorOptionFour;
    public static final int operatorOptionFive = com.ixdenix.user.R.id.operatorOptionFive;
    // The wallet profile's services page
    public static final int descriptionTv = com.ixdenix.user.R.id.descriptionTv;
    /**
     * The private constructor keeps this a static-only holder. The fields after it are ordinary
     * static constants like the ones above.
     */
    private IdRes() {
    }
    public static final int amountTv = com.ixdenix.user.R.id.amountTv;
    public static final int dividerView = com.ixdenix.user.R.id.dividerView;
    /**
     * noteText and noteTv are two ids, and so are rejectionReasonText and rejectionReasonTv.
     * Nothing here says which of each pair holds a label and which a value, so check the layout
     * before swapping them.
     */
    public static final int noteText = com.ixdenix.user.R.id.noteText;
    public static final int noteTv = com.ixdenix.user.R.id.noteTv;
    public static final int phoneNumberTv = com.ixdenix.user.R.id.phoneNumberTv;
    /**
     * profilePicIv, userProPic, userPicIv, ivUserPic and profileImageView are five different ids.
     * A lookup with one of them never finds a view that the layout declares with another.
     */
    public static final int profilePicIv = com.ixdenix.user.R.id.profilePicIv;
    public static final int rejectionReasonText = com.ixdenix.user.R.id.rejectionReasonText;
    public static final int rejectionReasonTv = com.ixdenix.user.R.id.rejectionReasonTv;
    public static final int requesterNameTv = com.ixdenix.user.R.id.requesterNameTv;
    public static final int requesterTv = com.ixdenix.user.R.id.requesterTv;
    public static final int statusTv = com.ixdenix.user.R.id.statusTv;
    public static final int totalAmountTv = com.ixdenix.user.R.id.totalAmountTv;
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
    public static final int atomSliderCustomView = com.ixdenix.user.R.id.atomSliderCustomView;
    // Request money.
    // Split money
    public static final int splitAmountTv = com.ixdenix.user.R.id.splitAmountTv;
    public static final int subjectTv = com.ixdenix.user.R.id.subjectTv;
    public static final int participantsCountTv = com.ixdenix.user.R.id.participantsCountTv;
    public static final int resetTv = com.ixdenix.user.R.id.resetTv;
    public static final int userPicIv = com.ixdenix.user.R.id.userPicIv;
    public static final int requesterAmountTv = com.ixdenix.user.R.id.requesterAmountTv;
    public static final int rootLayout = com.ixdenix.user.R.id.rootLayout;
    public static final int scrollView = com.ixdenix.user.R.id.scrollView;
    public static final int submitCv = com.ixdenix.user.R.id.submitCv;
    public static final int changeParticipantsTv = com.ixdenix.user.R.id.changeParticipantsTv;
    public static final int loadingButtonPay = com.ixdenix.user.R.id.loadingButtonPay;
    public static final int tvInfo = com.ixdenix.user.R.id.tvInfo;
    public static final int contactNumberView = com.ixdenix.user.R.id.contactNumberView;
    public static final int itemLayout = com.ixdenix.user.R.id.itemLayout;
    public static final int profileImageView = com.ixdenix.user.R.id.profileImageView;
    public static final int selectionIcon = com.ixdenix.user.R.id.selectionIcon;
    public static final int loadingButton = com.ixdenix.user.R.id.loadingButton;
    public static final int buttonContainer = com.ixdenix.user.R.id.buttonContainer;
    public static final int titleView = com.ixdenix.user.R.id.titleView;
    public static final int actionRow = com.ixdenix.user.R.id.actionRow;
    public static final int actionDivider = com.ixdenix.user.R.id.actionDivider;
    public static final int clickableView = com.ixdenix.user.R.id.clickableView;
    public static final int contactNameView = com.ixdenix.user.R.id.contactNameView;
    public static final int searchText = com.ixdenix.user.R.id.searchText;
    public static final int ivUserPic = com.ixdenix.user.R.id.ivUserPic;
    public static final int ivRemove = com.ixdenix.user.R.id.ivRemove;
    public static final int tvUserName = com.ixdenix.user.R.id.tvUserName;
    public static final int ivMfs = com.ixdenix.user.R.id.ivMfs;
    public static final int tvActualCharge = com.ixdenix.user.R.id.tvActualCharge;
    public static final int tvChargeTitle = com.ixdenix.user.R.id.tvChargeTitle;
    public static final int tvDiscountedCharge = com.ixdenix.user.R.id.tvDiscountedCharge;
    public static final int tvMfsName = com.ixdenix.user.R.id.tvMfsName;
    public static final int tvPreviousCharge = com.ixdenix.user.R.id.tvPreviousCharge;
    // The Nagad connect flow
    public static final int nagadIconWrappingView = com.ixdenix.user.R.id.nagadIconWrappingView;
    public static final int nagadIconIv = com.ixdenix.user.R.id.nagadIconIv;
    public static final int btnSubmit = com.ixdenix.user.R.id.btnSubmit;
    public static final int nagadTv = com.ixdenix.user.R.id.nagadTv;
    public static final int fundSourceText = com.ixdenix.user.R.id.fundSourceText;
    public static final int nagadAddMoneyText = com.ixdenix.user.R.id.nagadAddMoneyText;
    public static final int confirmTransactionWidget = com.ixdenix.user.R.id.confirmTransactionWidget;
    public static final int infoWidget = com.ixdenix.user.R.id.infoWidget;
}
