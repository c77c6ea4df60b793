package resources;

/** Resource ids, as the code names them. */
public final class StyleRes {
    // Wallet transaction details
    public static final int infoTextStyle = com.ixdenix.user.R.style.TdInfoText;
    public static final int learnMore = com.ixdenix.user.R.style.bottomSheetTheme;

    // The scanned person's send or request sheet
    public static final int bottomSheetTheme = com.ixdenix.user.R.style.bottomSheetTheme;

    private StyleRes() {
    }
}
