package app.res;

/** Styles, as the merchant payment's PIN sheet names them. */
public final class Styles {
    public static final int PinEntrySheetStyle = com.ixdenix.user.R.style.BottomSheetDialogStyle;

    private Styles() {
    }
}
