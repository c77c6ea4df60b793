/*
 * Names style ids of the com.ixdenix.user module for package az. Pass them where a theme or style
 * id is expected.
 */
package az;

/** Resource ids, as the code names them. */
public final class StyleRes {
    public static final int tab_text_selected = com.ixdenix.user.R.style.tab_text_selected;
    public static final int tab_text_unselected = com.ixdenix.user.R.style.tab_text_unselected;
    public static final int ConfirmPayBottomSheetTheme = com.ixdenix.user.R.style.BottomSheetDialogStyle;

    /**
     * BottomSheetStyle and bottomSheetStyle differ only in case and point at two different styles.
     */
    public static final int BottomSheetStyle = com.ixdenix.user.R.style.BottomSheetStyle;
    private StyleRes() {
    }
    public static final int bottomSheetStyle = com.ixdenix.user.R.style.bottomSheetStyle;
    public static final int AtomConfirmDialogTheme = com.ixdenix.user.R.style.AtomConfirmDialogTheme;
}
