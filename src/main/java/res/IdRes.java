/*
 * Names the view ids used to find views in layouts, grouped by screen: the wallet home header and
 * banner, request cards, number and PIN entry, the card CVV step, forgot PIN errors, the QR
 * scanner, card funding, profile photo choice, bank withdrawal, offers, funding source lists, the
 * bank account form, the in-app page, request money and the connect flow. An id names a view, not
 * a layout, so the same id can appear in several layouts. A lookup such as findViewById returns
 * null when the inflated hierarchy has no view with that id. Most fields carry the name of the id
 * they hold, but a few short names and aliases differ.
 */
package res;

/** Resource ids, as the code names them. */
public final class IdRes {
    /**
     * logInfo to viewBalanceTv keep their exact resource names, so a field and its layout id can
     * be searched for by the same word.
     */
    public static final int logInfo = com.ixdenix.user.R.id.logInfo;
    public static final int balanceRl = com.ixdenix.user.R.id.balanceRl;
    public static final int balanceShimmerLayout = com.ixdenix.user.R.id.balanceShimmerLayout;
    public static final int balanceTv = com.ixdenix.user.R.id.balanceTv;
    public static final int closeButton = com.ixdenix.user.R.id.closeButton;
    public static final int icEyeLogoIv = com.ixdenix.user.R.id.icEyeLogoIv;
    public static final int ivBannerImage = com.ixdenix.user.R.id.ivBannerImage;
    public static final int ivRequestType = com.ixdenix.user.R.id.ivRequestType;
    public static final int ivRequester = com.ixdenix.user.R.id.ivRequester;
    public static final int rlHomeBanner = com.ixdenix.user.R.id.rlHomeBanner;
    public static final int tvAccept = com.ixdenix.user.R.id.tvAccept;
    public static final int tvActionBtn = com.ixdenix.user.R.id.tvActionBtn;
    public static final int tvBannerDesc = com.ixdenix.user.R.id.tvBannerDesc;
    public static final int tvBannerTitle = com.ixdenix.user.R.id.tvBannerTitle;
    public static final int tvDetails = com.ixdenix.user.R.id.tvDetails;
    public static final int tvRequestDate = com.ixdenix.user.R.id.tvRequestDate;
    public static final int tvRequestInfo = com.ixdenix.user.R.id.tvRequestInfo;
    public static final int viewBalanceTv = com.ixdenix.user.R.id.viewBalanceTv;
    /**
     * M8 and Z0 hold R.id.titleTv and R.id.descriptionTv. M8 equals titleTv below, so both names
     * find the same view.
     */
    public static final int M8 = com.ixdenix.user.R.id.titleTv;
    public static final int Z0 = com.ixdenix.user.R.id.descriptionTv;
    public static final int mainTv = com.ixdenix.user.R.id.mainTv;
    /**
     * progressCircular and loadingLayout are separate ids.
     */
    public static final int progressCircular = com.ixdenix.user.R.id.progressCircular;
    public static final int survey_title = com.ixdenix.user.R.id.survey_title;

    /**
     * a1 reads its id from the Material Components R class, not the app's. design_bottom_sheet is
     * the id that library gives the sheet view inside its bottom sheet dialog.
     */
    public static final int a1 = com.google.android.material.R.id.design_bottom_sheet;
    /**
     * Cb and Q8 hold R.id.toolbar_title and R.id.toolbar.
     */
    public static final int Cb = com.ixdenix.user.R.id.toolbar_title;
    public static final int Q8 = com.ixdenix.user.R.id.toolbar;
    public static final int afterSignUpNumberRl = com.ixdenix.user.R.id.afterSignUpNumberRl;
    public static final int clearTextIv = com.ixdenix.user.R.id.clearTextIv;
    /**
     * container, containerLayout, fragmentContainer and fragment_container are four different ids;
     * a layout matches just the one it declares.
     */
    public static final int container = com.ixdenix.user.R.id.container;
    public static final int downArrowIv = com.ixdenix.user.R.id.downArrowIv;
    public static final int enterNumberLayout = com.ixdenix.user.R.id.enterNumberLayout;
    public static final int enterNumberRl = com.ixdenix.user.R.id.enterNumberRl;
    public static final int existingNumberRl = com.ixdenix.user.R.id.existingNumberRl;
    /**
     * The five operator option ids are spelled out as first to fifth rather than numbered.
     */
    public static final int fifthOperatorOption = com.ixdenix.user.R.id.fifthOperatorOption;
    public static final int firstOperatorOption = com.ixdenix.user.R.id.firstOperatorOption;
    public static final int forgotPinTv = com.ixdenix.user.R.id.forgotPinTv;
    public static final int fourthOperatorOption = com.ixdenix.user.R.id.fourthOperatorOption;
    public static final int hintTv = com.ixdenix.user.R.id.hintTv;
    public static final int ivBackArrow = com.ixdenix.user.R.id.ivBackArrow;
    public static final int ivErrorInfo = com.ixdenix.user.R.id.ivErrorInfo;
    public static final int ivProfilePic = com.ixdenix.user.R.id.ivProfilePic;
    public static final int loadingLayout = com.ixdenix.user.R.id.loadingLayout;
    public static final int loginNumberTv = com.ixdenix.user.R.id.loginNumberTv;
    public static final int numberEt = com.ixdenix.user.R.id.numberEt;
    public static final int numberInputRl = com.ixdenix.user.R.id.numberInputRl;
    public static final int operatorIv = com.ixdenix.user.R.id.operatorIv;
    public static final int operatorLayout = com.ixdenix.user.R.id.operatorLayout;
    public static final int parentLayout = com.ixdenix.user.R.id.parentLayout;
    public static final int payNumberWidget = com.ixdenix.user.R.id.payNumberWidget;
    public static final int payPinView = com.ixdenix.user.R.id.payPinView;
    public static final int secondOperatorOption = com.ixdenix.user.R.id.secondOperatorOption;
    public static final int signUpLoginNumberTv = com.ixdenix.user.R.id.signUpLoginNumberTv;
    public static final int signUpTv = com.ixdenix.user.R.id.signUpTv;
    public static final int submitBtnPay = com.ixdenix.user.R.id.submitBtnPay;
    public static final int thirdOperatorOption = com.ixdenix.user.R.id.thirdOperatorOption;
    /**
     * tvErrorMessage here and errorMessageTv in the CVV group are different ids despite the
     * similar names.
     */
    public static final int tvErrorMessage = com.ixdenix.user.R.id.tvErrorMessage;
    public static final int welcomeBackTv = com.ixdenix.user.R.id.welcomeBackTv;

    /**
     * enterNumberWidget is a separate id from enterNumberLayout and enterNumberRl.
     */
    public static final int enterNumberWidget = com.ixdenix.user.R.id.enterNumberWidget;


    // Add money's card step (ConfirmCvvFragment)
    public static final int cvvTv = com.ixdenix.user.R.id.cvvTv;
    /**
     * confirmButtonPay in this group and submitBtnPay above are distinct ids, and a layout uses
     * whichever one it declares.
     */
    public static final int accountNumberTv = com.ixdenix.user.R.id.accountNumberTv;
    public static final int sourceTypeTv = com.ixdenix.user.R.id.sourceTypeTv;
    public static final int confirmTransactionWidget = com.ixdenix.user.R.id.confirmTransactionWidget;
    public static final int sourceIconIv = com.ixdenix.user.R.id.sourceIconIv;
    public static final int confirmButtonPay = com.ixdenix.user.R.id.confirmButtonPay;
    public static final int errorMessageTv = com.ixdenix.user.R.id.errorMessageTv;
    public static final int enterCvvText = com.ixdenix.user.R.id.enterCvvText;

    // Wallet forgot PIN
    public static final int errorTitleTv = com.ixdenix.user.R.id.errorTitleTv;
    public static final int errorDescriptionTv = com.ixdenix.user.R.id.errorDescriptionTv;
    public static final int errorIv = com.ixdenix.user.R.id.errorIv;
    /**
     * fragmentContainer differs from fragment_container in the request money group; each layout
     * declares one spelling.
     */
    public static final int fragmentContainer = com.ixdenix.user.R.id.fragmentContainer;

    /**
     * pinInputRl and pinEt are separate ids from payPinView above.
     */
    public static final int pinInputRl = com.ixdenix.user.R.id.pinInputRl;
    public static final int pinEt = com.ixdenix.user.R.id.pinEt;
    // The wallet's QR scanner
    public static final int cameraSourcePreview = com.ixdenix.user.R.id.cameraSourcePreview;
    public static final int graphicOverlay = com.ixdenix.user.R.id.graphicOverlay;
    public static final int closeIv = com.ixdenix.user.R.id.closeIv;
    public static final int tvEnterNumber = com.ixdenix.user.R.id.tvEnterNumber;
    public static final int tvSuggestionTxt = com.ixdenix.user.R.id.tvSuggestionTxt;
    public static final int ivQrPreview = com.ixdenix.user.R.id.ivQrPreview;
    public static final int tvScanned = com.ixdenix.user.R.id.tvScanned;
    public static final int orTextTv = com.ixdenix.user.R.id.orTextTv;
    public static final int bottomInfoLayout = com.ixdenix.user.R.id.bottomInfoLayout;
    /**
     * closeIv here, and closeButton and ivBackArrow above, are separate ids.
     */
    public static final int tvTryAgain = com.ixdenix.user.R.id.tvTryAgain;
    public static final int rootLayout = com.ixdenix.user.R.id.rootLayout;

    /**
     * recyclerView, confirmButton, counterTv and titleTv are generic ids; titleTv is the same int
     * as M8.
     */
    public static final int recyclerView = com.ixdenix.user.R.id.recyclerView;
    public static final int confirmButton = com.ixdenix.user.R.id.confirmButton;
    public static final int counterTv = com.ixdenix.user.R.id.counterTv;
    public static final int titleTv = com.ixdenix.user.R.id.titleTv;
    public static final int dashedView = com.ixdenix.user.R.id.dashedView;
    // Wallet money in: connecting a card
    public static final int rvCardTypes = com.ixdenix.user.R.id.rvCardTypes;
    /**
     * widgetAmount here and amountEntryWidget in request money are different ids.
     */
    public static final int widgetAmount = com.ixdenix.user.R.id.widgetAmount;
    /**
     * rvDepositSuggestion, rvSuggestions, rvWithdrawSuggestion and tvWithdrawSuggestion are four
     * ids; the two withdraw names differ only in their view prefix.
     */
    public static final int rvDepositSuggestion = com.ixdenix.user.R.id.rvDepositSuggestion;
    /**
     * btnSubmit, btnConfirm, btnWithdraw and btnContinue are separate button ids in different
     * groups.
     */
    public static final int btnSubmit = com.ixdenix.user.R.id.btnSubmit;
    public static final int ivCardLogo = com.ixdenix.user.R.id.ivCardLogo;
    public static final int tvSourceName = com.ixdenix.user.R.id.tvSourceName;
    public static final int containerLayout = com.ixdenix.user.R.id.containerLayout;

    // The wallet profile's account details
    public static final int galleryOption = com.ixdenix.user.R.id.galleryOption;
    /**
     * galleryOption and cameraOption are the two photo source choices.
     */
    public static final int cameraOption = com.ixdenix.user.R.id.cameraOption;
    // Withdraw to a bank account.
    public static final int ivBankLogo = com.ixdenix.user.R.id.ivBankLogo;
    /**
     * tvWithdrawNumber differs from withdrawNumberTv in request money; the prefix and suffix forms
     * are separate ids.
     */
    public static final int tvWithdrawNumber = com.ixdenix.user.R.id.tvWithdrawNumber;
    public static final int tvBankName = com.ixdenix.user.R.id.tvBankName;
    public static final int tvAvailableBalance = com.ixdenix.user.R.id.tvAvailableBalance;
    public static final int btnWithdraw = com.ixdenix.user.R.id.btnWithdraw;
    /**
     * ivLogo, ivBankLogo and ivCardLogo are three ids for logos in different groups.
     */
    public static final int ivLogo = com.ixdenix.user.R.id.ivLogo;
    public static final int btnConfirm = com.ixdenix.user.R.id.btnConfirm;

    // The wallet home's current offers
    public static final int offersRecyclerView = com.ixdenix.user.R.id.offersRecyclerView;
    public static final int rvSuggestions = com.ixdenix.user.R.id.rvSuggestions;
    public static final int tvWithdrawSuggestion = com.ixdenix.user.R.id.tvWithdrawSuggestion;

    /**
     * Private constructor; the fields after it are static like those before it.
     */
    private IdRes() {
    }
    // Wallet money in: the funding source lists
    public static final int rlEmptyFundSource = com.ixdenix.user.R.id.rlEmptyFundSource;
    /**
     * rlEmptyFundSource and addFundBtn name the empty state and its button, and rvMfsFundSource
     * and rvMfsBeneficiaryList name the two lists.
     */
    public static final int addFundBtn = com.ixdenix.user.R.id.addFundBtn;
    public static final int rvMfsFundSource = com.ixdenix.user.R.id.rvMfsFundSource;
    public static final int rvMfsBeneficiaryList = com.ixdenix.user.R.id.rvMfsBeneficiaryList;
    /**
     * shimmerLayout differs from balanceShimmerLayout at the top of the class.
     */
    public static final int shimmerLayout = com.ixdenix.user.R.id.shimmerLayout;
    public static final int balanceHeaderRl = com.ixdenix.user.R.id.balanceHeaderRl;
    /**
     * mainReceiptTv in this group and the main_receipt_background color in ColorRes share only a
     * name stem; one is a view id, the other a color id.
     */
    public static final int subjectTv = com.ixdenix.user.R.id.subjectTv;
    public static final int requestParticipantsWidget = com.ixdenix.user.R.id.requestParticipantsWidget;
    public static final int splitAmountTv = com.ixdenix.user.R.id.splitAmountTv;
    public static final int dateTv = com.ixdenix.user.R.id.dateTv;
    public static final int validTillTv = com.ixdenix.user.R.id.validTillTv;
    public static final int doneRl = com.ixdenix.user.R.id.doneRl;
    public static final int mainReceiptTv = com.ixdenix.user.R.id.mainReceiptTv;
    public static final int doneTv = com.ixdenix.user.R.id.doneTv;
    /**
     * The bank account form has name, number and amount inputs, with a message text for the name
     * and for the number.
     */
    public static final int etAccountName = com.ixdenix.user.R.id.etAccountName;
    public static final int etAccountNumber = com.ixdenix.user.R.id.etAccountNumber;
    public static final int etAmount = com.ixdenix.user.R.id.etAmount;
    /**
     * The district and branch pickers each have an option row, its text and an arrow.
     */
    public static final int ivBranchArrow = com.ixdenix.user.R.id.ivBranchArrow;
    public static final int ivDistrictArrow = com.ixdenix.user.R.id.ivDistrictArrow;
    public static final int llVerifyMessage = com.ixdenix.user.R.id.llVerifyMessage;
    public static final int rlSelectBranchOption = com.ixdenix.user.R.id.rlSelectBranchOption;
    public static final int rlSelectDistrictOption = com.ixdenix.user.R.id.rlSelectDistrictOption;
    public static final int tvAccountNameMessage = com.ixdenix.user.R.id.tvAccountNameMessage;
    public static final int tvAccountNumberMessage = com.ixdenix.user.R.id.tvAccountNumberMessage;
    public static final int tvBankType = com.ixdenix.user.R.id.tvBankType;
    public static final int tvConnectAccount = com.ixdenix.user.R.id.tvConnectAccount;
    public static final int tvCurrency = com.ixdenix.user.R.id.tvCurrency;
    /**
     * tvRoutingNumber and tvRoutingNumberOption are separate ids.
     */
    public static final int tvRoutingNumber = com.ixdenix.user.R.id.tvRoutingNumber;
    public static final int tvRoutingNumberOption = com.ixdenix.user.R.id.tvRoutingNumberOption;
    public static final int tvSelectBranchOption = com.ixdenix.user.R.id.tvSelectBranchOption;
    public static final int tvSelectDistrictOption = com.ixdenix.user.R.id.tvSelectDistrictOption;
    public static final int tvVerificationType = com.ixdenix.user.R.id.tvVerificationType;
    public static final int tvVerifyMessage = com.ixdenix.user.R.id.tvVerifyMessage;
    // The wallet's in-app page
    public static final int webView = com.ixdenix.user.R.id.webView;
    // Request money.
    public static final int fragment_container = com.ixdenix.user.R.id.fragment_container;
    public static final int tvRequestingMoney = com.ixdenix.user.R.id.tvRequestingMoney;
    public static final int tvAddRecipient = com.ixdenix.user.R.id.tvAddRecipient;
    public static final int rvRecipientAmount = com.ixdenix.user.R.id.rvRecipientAmount;
    public static final int btnContinue = com.ixdenix.user.R.id.btnContinue;
    public static final int scrollView = com.ixdenix.user.R.id.scrollView;
    /**
     * amountEntryWidget differs from widgetAmount in the card funding group.
     */
    public static final int amountEntryWidget = com.ixdenix.user.R.id.amountEntryWidget;
    /**
     * beneficiaryNameEt and tvBeneficiaryNameMessage pair an input with its message, as
     * etAccountName and tvAccountNameMessage do above.
     */
    public static final int beneficiaryNameEt = com.ixdenix.user.R.id.beneficiaryNameEt;
    public static final int bottomCv = com.ixdenix.user.R.id.bottomCv;
    public static final int nagadLogoIv = com.ixdenix.user.R.id.nagadLogoIv;
    /**
     * rvWithdrawSuggestion is a recycler id, distinct from tvWithdrawSuggestion in the offers
     * group.
     */
    public static final int rvWithdrawSuggestion = com.ixdenix.user.R.id.rvWithdrawSuggestion;
    public static final int saveNumberCb = com.ixdenix.user.R.id.saveNumberCb;
    public static final int tvBeneficiaryNameMessage = com.ixdenix.user.R.id.tvBeneficiaryNameMessage;
    /**
     * withdrawNameTv, withdrawNumberTv and withdrawToText use the suffix form; tvWithdrawNumber is
     * a different id.
     */
    public static final int withdrawNameTv = com.ixdenix.user.R.id.withdrawNameTv;
    public static final int withdrawNumberTv = com.ixdenix.user.R.id.withdrawNumberTv;
    public static final int withdrawToText = com.ixdenix.user.R.id.withdrawToText;
    // The Nagad connect flow
    public static final int mfsIconIv = com.ixdenix.user.R.id.mfsIconIv;
    /**
     * mfsIconIv, mfsTitleTv and mfsDesTv give the connect flow's icon, title and description ids.
     */
    public static final int mfsTitleTv = com.ixdenix.user.R.id.mfsTitleTv;
    public static final int mfsDesTv = com.ixdenix.user.R.id.mfsDesTv;
}
