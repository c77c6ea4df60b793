/*
 * Aliases view ids for home navigation, transaction details, the send or request sheet, card
 * connection, send money, profile picture, make payment and the PIN or card code step. Each field
 * copies one generated id when the class initializes. Each name matches its resource name, so
 * renaming a field means renaming every use of it too.
 */
package resources;

/** Resource ids, as the code names them. */
public final class IdRes {
    /**
     * Home group: the bottom navigation bar, the scanner button, two tab ids and the view pager.
     */
    public static final int bottomNavigation = com.ixdenix.user.R.id.bottomNavigation;
    public static final int fabScanner = com.ixdenix.user.R.id.fabScanner;
    public static final int homeTab = com.ixdenix.user.R.id.homeTab;
    public static final int transactionsTab = com.ixdenix.user.R.id.transactionsTab;
    public static final int viewPager = com.ixdenix.user.R.id.viewPager;

    // Wallet transaction details
    public static final int btnContactSupport = com.ixdenix.user.R.id.btnContactSupport;
    public static final int infoRefundStatus = com.ixdenix.user.R.id.infoRefundStatus;
    public static final int ivStatus = com.ixdenix.user.R.id.ivStatus;
    public static final int ivStatusForShare = com.ixdenix.user.R.id.ivStatusForShare;
    public static final int ivTransactionWith = com.ixdenix.user.R.id.ivTransactionWith;
    public static final int rlTransactionContent = com.ixdenix.user.R.id.rlTransactionContent;
    /**
     * The fee and id rows each have an rl container id next to their text id, so a whole row can
     * be addressed apart from its text.
     */
    public static final int rlTransactionFee = com.ixdenix.user.R.id.rlTransactionFee;
    public static final int rlTransactionId = com.ixdenix.user.R.id.rlTransactionId;
    public static final int shimmerContactSupport = com.ixdenix.user.R.id.shimmerContactSupport;
    public static final int shimmerLayout = com.ixdenix.user.R.id.shimmerLayout;
    public static final int sourceIconCv = com.ixdenix.user.R.id.sourceIconCv;
    public static final int transactionErrorText = com.ixdenix.user.R.id.transactionErrorText;
    public static final int tvDateTime = com.ixdenix.user.R.id.tvDateTime;
    public static final int tvNote = com.ixdenix.user.R.id.tvNote;
    public static final int tvTransactionAmount = com.ixdenix.user.R.id.tvTransactionAmount;
    public static final int tvTransactionFee = com.ixdenix.user.R.id.tvTransactionFee;
    public static final int tvTransactionId = com.ixdenix.user.R.id.tvTransactionId;
    public static final int tvTransactionIdLabel = com.ixdenix.user.R.id.tvTransactionIdLabel;
    public static final int tvTransactionTotalAmount = com.ixdenix.user.R.id.tvTransactionTotalAmount;
    public static final int tvTransactionType = com.ixdenix.user.R.id.tvTransactionType;
    /**
     * The three tvTransactionWith text ids sit with the image id ivTransactionWith declared above.
     */
    public static final int tvTransactionWithName = com.ixdenix.user.R.id.tvTransactionWithName;
    public static final int tvTransactionWithNumber = com.ixdenix.user.R.id.tvTransactionWithNumber;
    public static final int tvTransactionWithType = com.ixdenix.user.R.id.tvTransactionWithType;
    public static final int usingAtomTv = com.ixdenix.user.R.id.usingAtomTv;
    public static final int closeIv = com.ixdenix.user.R.id.closeIv;
    public static final int tvLearnMore = com.ixdenix.user.R.id.tvLearnMore;

    // The scanned person's send or request sheet
    public static final int sendMoneyRl = com.ixdenix.user.R.id.sendMoneyRl;
    public static final int requestMoneyRl = com.ixdenix.user.R.id.requestMoneyRl;
    public static final int sendMoneyIcView = com.ixdenix.user.R.id.sendMoneyIcView;
    public static final int requestMoneyIcView = com.ixdenix.user.R.id.requestMoneyIcView;
    // Wallet money in: connecting a card
    public static final int etCardNumber = com.ixdenix.user.R.id.etCardNumber;
    public static final int etCardExpiry = com.ixdenix.user.R.id.etCardExpiry;
    public static final int tvInvalidCardAlert = com.ixdenix.user.R.id.tvInvalidCardAlert;
    public static final int etCardName = com.ixdenix.user.R.id.etCardName;
    public static final int tvExpiryAlert = com.ixdenix.user.R.id.tvExpiryAlert;
    public static final int ivInvalidCardAlert = com.ixdenix.user.R.id.ivInvalidCardAlert;
    public static final int ivExpiryAlert = com.ixdenix.user.R.id.ivExpiryAlert;
    public static final int etCvc = com.ixdenix.user.R.id.etCvc;
    /**
     * Status result ids: icon, title, message and submit button, followed by the close, info
     * widget, view source and pending verification instruction ids.
     */
    public static final int ivStatusIcon = com.ixdenix.user.R.id.ivStatusIcon;
    public static final int tvStatusTitle = com.ixdenix.user.R.id.tvStatusTitle;
    public static final int tvStatusMessage = com.ixdenix.user.R.id.tvStatusMessage;
    public static final int btnSubmit = com.ixdenix.user.R.id.btnSubmit;
    public static final int ivClose = com.ixdenix.user.R.id.ivClose;
    public static final int infoWidget = com.ixdenix.user.R.id.infoWidget;
    public static final int btnViewSource = com.ixdenix.user.R.id.btnViewSource;
    public static final int clPendingSourceVerifyInstruction = com.ixdenix.user.R.id.clPendingSourceVerifyInstruction;


    // Send money
    public static final int appBar = com.ixdenix.user.R.id.appBar;
    public static final int closeView = com.ixdenix.user.R.id.closeView;
    public static final int fragmentContainer = com.ixdenix.user.R.id.fragmentContainer;

    // The wallet profile's account details
    public static final int previewImageView = com.ixdenix.user.R.id.previewImageView;
    public static final int submitButton = com.ixdenix.user.R.id.submitButton;
    public static final int cancelButton = com.ixdenix.user.R.id.cancelButton;
    // Make payment
    public static final int mainContainer = com.ixdenix.user.R.id.mainContainer;

    // The atom payment's PIN or card code step
    public static final int pinView = com.ixdenix.user.R.id.pinView;
    public static final int tvPinTitle = com.ixdenix.user.R.id.tvPinTitle;
    public static final int confirmTransactionWidget = com.ixdenix.user.R.id.confirmTransactionWidget;
    public static final int ivCardLogo = com.ixdenix.user.R.id.ivCardLogo;
    public static final int tvCardMaskedNumber = com.ixdenix.user.R.id.tvCardMaskedNumber;
    public static final int btnConfirm = com.ixdenix.user.R.id.btnConfirm;
    public static final int groupCardInfo = com.ixdenix.user.R.id.groupCardInfo;
    /**
     * containerLayout is the last id in the class and is distinct from mainContainer and
     * fragmentContainer above.
     */
    public static final int containerLayout = com.ixdenix.user.R.id.containerLayout;

    private IdRes() {
    }
}
