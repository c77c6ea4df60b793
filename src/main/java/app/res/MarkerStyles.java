package app.res;

/** Resource ids of the marker icon generator: the maps-utils library's text bubble. */
public final class MarkerStyles {
    public static final int coloredTextAppearance = com.ixdenix.user.R.style.amu_Bubble_TextAppearance_Light;
    public static final int defaultTextAppearance = com.ixdenix.user.R.style.amu_Bubble_TextAppearance_Dark;

    private MarkerStyles() {
    }
}
