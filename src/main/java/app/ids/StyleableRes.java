package app.ids;

/** Styleable ids, as the code names them. */
public final class StyleableRes {
    public static final int[] MessageWidget = com.ixdenix.user.R.styleable.MessageWidget;
    public static final int MessageWidget_isCompact = com.ixdenix.user.R.styleable.MessageWidget_isCompact;

    private StyleableRes() {
    }
}
