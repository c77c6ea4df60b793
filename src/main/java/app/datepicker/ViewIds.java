package app.datepicker;

/**
 * Holds the date picker dialog's view ids from the generated R class under neutral names.
 */
public final class ViewIds {
    public static final int titleView = R.id.titleView;
    public static final int dayRecycler = R.id.dayRecycler;
    public static final int monthRecycler = R.id.monthRecycler;
    public static final int yearRecycler = R.id.yearRecycler;
    public static final int highlightView = R.id.highlightView;
    public static final int confirmButton = R.id.confirmButton;
    public static final int cancelButton = R.id.cancelButton;
}
