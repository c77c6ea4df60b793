package app.res;

/** Resource ids, as the code names them. */
public final class StyleRes {
    public static final int BottomSheetDialogTheme = com.ixdenix.user.R.style.BottomSheetDialogThemePay;

    // The atom fund source sheet
    public static final int FundSourceSheetTheme = com.ixdenix.user.R.style.FundSourceSheetTheme;

    private StyleRes() {
    }
}
