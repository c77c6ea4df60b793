package app.res;

/** Resource ids of the marker icon generator: the maps-utils library's text bubble. */
public final class MarkerViewIds {
    public static final int text = com.ixdenix.user.R.id.amu_text;

    private MarkerViewIds() {
    }
}
