package res;

/** Resource ids, as the code names them. */
public final class StyleRes {
    public static final int h = com.ixdenix.user.R.style.BottomSheetDialogStyle;

    private StyleRes() {
    }
}
