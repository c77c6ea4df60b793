package res;

/** Resource ids, as the code names them. */
public final class StyleRes {
    public static final int h = com.ixdenix.user.R.style.BottomSheetDialogStyle;

    // The wallet's QR scanner
    public static final int qrCodeReaderTheme = com.ixdenix.user.R.style.QrCodeReaderTheme;

    // The wallet profile's account details
    public static final int bottomSheetTheme = com.ixdenix.user.R.style.bottomSheetTheme;
    private StyleRes() {
    }
}
