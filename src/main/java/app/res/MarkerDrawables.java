package app.res;

/** Resource ids of the marker icon generator: the maps-utils library's text bubble. */
public final class MarkerDrawables {
    public static final int background = com.ixdenix.user.R.drawable.amu_bubble_mask;
    public static final int foreground = com.ixdenix.user.R.drawable.amu_bubble_shadow;

    private MarkerDrawables() {
    }
}
