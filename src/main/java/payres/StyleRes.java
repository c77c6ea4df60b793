package payres;

/** Styles of the auto-pay PIN sheet, as the code names them. */
public final class StyleRes {
    public static final int j = com.ixdenix.user.R.style.bottomSheetStyle;

    private StyleRes() {
    }
}
