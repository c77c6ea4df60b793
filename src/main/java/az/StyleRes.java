package az;

/** Resource ids, as the code names them. */
public final class StyleRes {
    public static final int ConfirmPayBottomSheetTheme = com.ixdenix.user.R.style.BottomSheetDialogStyle;

    private StyleRes() {
    }
}
