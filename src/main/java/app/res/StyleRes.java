package app.res;

/** Resource ids, as the code names them. */
public final class StyleRes {
    public static final int BottomSheetDialogTheme = com.ixdenix.user.R.style.BottomSheetDialogThemePay;

    private StyleRes() {
    }
}
