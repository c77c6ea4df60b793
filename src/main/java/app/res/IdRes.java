/*
 * Holds static names for view ids of the app's generated R class, grouped under screen comments;
 * the private constructor makes the class a holder only. In Android an id name has one R.id value
 * across every layout that declares it, so one constant here serves every layout using that name.
 * The class's simple name also matches androidx.annotation.IdRes, so a file that needs both must
 * qualify or alias one of them.
 */
package app.res;

/** Resource ids, as the code names them. */
public final class IdRes {
    /**
     * Shared text and image ids such as titleTv match whichever inflated layout declares them;
     * findViewById returns null when the current layout does not.
     */
    public static final int primaryTv = com.ixdenix.user.R.id.primaryTv;
    public static final int secondaryTv = com.ixdenix.user.R.id.secondaryTv;
    public static final int titleTv = com.ixdenix.user.R.id.titleTv;
    public static final int descriptionTv = com.ixdenix.user.R.id.descriptionTv;
    public static final int dialogImageView = com.ixdenix.user.R.id.dialogImageView;

    /**
     * Primary and secondary button ids, together with icon, message, optional message, title and
     * border ids.
     */
    public static final int btnPrimary = com.ixdenix.user.R.id.btnPrimary;
    public static final int btnSecondary = com.ixdenix.user.R.id.btnSecondary;
    public static final int ivIcon = com.ixdenix.user.R.id.ivIcon;
    public static final int llActionButton = com.ixdenix.user.R.id.llActionButton;
    public static final int tvMessage = com.ixdenix.user.R.id.tvMessage;
    public static final int tvOptionalMsg = com.ixdenix.user.R.id.tvOptionalMsg;
    public static final int tvTitle = com.ixdenix.user.R.id.tvTitle;
    public static final int vBorder = com.ixdenix.user.R.id.vBorder;

    /**
     * A single id for a deposit suggestion item.
     */
    public static final int tvDepositSuggestion = com.ixdenix.user.R.id.tvDepositSuggestion;

    /**
     * Ids whose names point to a code entry view: the code field, the resend label with its
     * container and timer, a checkbox, the terms area, an error icon and the loading layout.
     */
    public static final int enterCodeTv = com.ixdenix.user.R.id.enterCodeTv;
    public static final int otpView = com.ixdenix.user.R.id.otpView;
    public static final int resendCodeTv = com.ixdenix.user.R.id.resendCodeTv;
    public static final int resendCodeLl = com.ixdenix.user.R.id.resendCodeLl;
    public static final int resendCodeTimer = com.ixdenix.user.R.id.resendCodeTimer;
    public static final int checkbox = com.ixdenix.user.R.id.checkbox;
    public static final int submitBtnPay = com.ixdenix.user.R.id.submitBtnPay;
    public static final int loadingLayout = com.ixdenix.user.R.id.loadingLayout;
    public static final int didntReceiveCodeTv = com.ixdenix.user.R.id.didntReceiveCodeTv;
    public static final int termsConditionRl = com.ixdenix.user.R.id.termsConditionRl;
    public static final int ivErrorInfo = com.ixdenix.user.R.id.ivErrorInfo;
    public static final int termsTv = com.ixdenix.user.R.id.termsTv;

    // Wallet forgot PIN
    public static final int appBar = com.ixdenix.user.R.id.appBar;
    public static final int confirmPinTv = com.ixdenix.user.R.id.confirmPinTv;
    /**
     * Reads the same R.id field as Ids.pinView, so both constants hold the same int.
     */
    public static final int pinView = com.ixdenix.user.R.id.pinView;
    public static final int reEnterPinView = com.ixdenix.user.R.id.reEnterPinView;
    public static final int infoWidget = com.ixdenix.user.R.id.infoWidget;

    // The atom fund source sheet
    public static final int addFundSourceWrapperView = com.ixdenix.user.R.id.addFundSourceWrapperView;
    /**
     * The fund source group holds separate groups for the add and empty states, a list and loading
     * view, and per-row logo, name, type and selection ids.
     */
    public static final int btnAddFundSource = com.ixdenix.user.R.id.btnAddFundSource;
    public static final int closeIv = com.ixdenix.user.R.id.closeIv;
    public static final int groupAddFundSource = com.ixdenix.user.R.id.groupAddFundSource;
    public static final int groupEmptyFundSource = com.ixdenix.user.R.id.groupEmptyFundSource;
    public static final int ivSelected = com.ixdenix.user.R.id.ivSelected;
    public static final int ivSourceLogo = com.ixdenix.user.R.id.ivSourceLogo;
    public static final int loadingView = com.ixdenix.user.R.id.loadingView;
    public static final int plusIcIv = com.ixdenix.user.R.id.plusIcIv;
    public static final int recyclerView = com.ixdenix.user.R.id.recyclerView;
    public static final int tvSourceName = com.ixdenix.user.R.id.tvSourceName;
    public static final int tvSourceType = com.ixdenix.user.R.id.tvSourceType;

    /**
     * Preview ids: a text, an image card and image view, and scan-again and submit labels.
     */
    public static final int nidPreviewText = com.ixdenix.user.R.id.nidPreviewText;
    public static final int previewImageCard = com.ixdenix.user.R.id.previewImageCard;
    public static final int previewImageView = com.ixdenix.user.R.id.previewImageView;
    public static final int scanAgainTv = com.ixdenix.user.R.id.scanAgainTv;
    public static final int submitSelfieTv = com.ixdenix.user.R.id.submitSelfieTv;
    // Wallet money in: connecting a card
    public static final int webPayment = com.ixdenix.user.R.id.webPayment;
    /**
     * Card type rows: container, logo and name.
     */
    public static final int rlCard = com.ixdenix.user.R.id.rlCard;
    public static final int ivCardLogo = com.ixdenix.user.R.id.ivCardLogo;
    public static final int tvCardName = com.ixdenix.user.R.id.tvCardName;


    /**
     * Constants declared after the constructor are still static fields; none reads another, so
     * their order does not matter.
     */
    private IdRes() {
    }
    // Wallet money in: the funding source lists
    public static final int ivBankLogo = com.ixdenix.user.R.id.ivBankLogo;
    /**
     * Row ids of the funding source list: bank logo, name and bullet, account number, status text
     * and bullet, recommended tag, rejection block and option menu.
     */
    public static final int tvAccountNumber = com.ixdenix.user.R.id.tvAccountNumber;
    public static final int tvStatus = com.ixdenix.user.R.id.tvStatus;
    public static final int ivStatusBullet = com.ixdenix.user.R.id.ivStatusBullet;
    public static final int tvBankName = com.ixdenix.user.R.id.tvBankName;
    public static final int ivBankBullet = com.ixdenix.user.R.id.ivBankBullet;
    public static final int tvRecommended = com.ixdenix.user.R.id.tvRecommended;
    public static final int llRejected = com.ixdenix.user.R.id.llRejected;
    public static final int tvRejectionMessage = com.ixdenix.user.R.id.tvRejectionMessage;
    public static final int ivOptionMenu = com.ixdenix.user.R.id.ivOptionMenu;
    // Request money.
    public static final int findReceiverContainer = com.ixdenix.user.R.id.findReceiverContainer;
    /**
     * Request money ids cover the continue button and its card, a loading layout, the contact
     * number view, list rows with divider and profile image, headers and a see-more label.
     */
    public static final int btnContinue = com.ixdenix.user.R.id.btnContinue;
    public static final int loadingLayoutCl = com.ixdenix.user.R.id.loadingLayoutCl;
    public static final int cvContinue = com.ixdenix.user.R.id.cvContinue;
    public static final int contactNumberView = com.ixdenix.user.R.id.contactNumberView;
    public static final int itemLayout = com.ixdenix.user.R.id.itemLayout;
    public static final int clickableView = com.ixdenix.user.R.id.clickableView;
    public static final int divider = com.ixdenix.user.R.id.divider;
    public static final int ivProfile = com.ixdenix.user.R.id.ivProfile;
    public static final int tvAddOnListHeader = com.ixdenix.user.R.id.tvAddOnListHeader;
    public static final int tvAddOnSeeMore = com.ixdenix.user.R.id.tvAddOnSeeMore;
    public static final int tvContactHeader = com.ixdenix.user.R.id.tvContactHeader;
    public static final int tvContactName = com.ixdenix.user.R.id.tvContactName;
    public static final int tvContactNumber = com.ixdenix.user.R.id.tvContactNumber;
}
