package app.res;

/** Resource ids of the marker icon generator: the maps-utils library's text bubble. */
public final class MarkerLayouts {
    public static final int iconLayout = com.ixdenix.user.R.layout.amu_text_bubble;

    private MarkerLayouts() {
    }
}
