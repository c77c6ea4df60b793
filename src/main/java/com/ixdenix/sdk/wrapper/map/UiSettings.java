package com.ixdenix.sdk.wrapper.map;

/**
 * The map's controls and gestures, from Google's defaults. Each setting is kept here and handed on
 * to Google's settings when a Google map stands behind the wrapper.
 */
public final class UiSettings {
    private final com.google.android.gms.maps.UiSettings google;
    /**
     * The only flag that starts off; the seven others start on.
     */
    private boolean zoomControlsEnabled;
    private boolean compassEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    /**
     * Package-private, so only the map wrapper's package creates it, passing Google's settings or
     * null.
     */
    UiSettings(com.google.android.gms.maps.UiSettings google) {
        this.google = google;
    }

    /**
     * Goes through the four gesture setters, so each value is both stored and forwarded. Zoom
     * controls, compass, location button and toolbar keep their values.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        setScrollGesturesEnabled(enabled);
        setZoomGesturesEnabled(enabled);
        setTiltGesturesEnabled(enabled);
        setRotateGesturesEnabled(enabled);
    }

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }

    public void setZoomControlsEnabled(boolean enabled) {
        // The local value is stored before forwarding, so the getter reflects the call even when
        // no Google object exists.
        zoomControlsEnabled = enabled;
        if (google != null) google.setZoomControlsEnabled(enabled);
    }

    public boolean isCompassEnabled() { return compassEnabled; }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        if (google != null) google.setCompassEnabled(enabled);
    }

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        if (google != null) google.setMyLocationButtonEnabled(enabled);
    }

    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
        if (google != null) google.setMapToolbarEnabled(enabled);
    }

    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        if (google != null) google.setScrollGesturesEnabled(enabled);
    }

    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        if (google != null) google.setZoomGesturesEnabled(enabled);
    }

    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        if (google != null) google.setTiltGesturesEnabled(enabled);
    }

    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }

    /**
     * Rotation is the last of the four gestures that setAllGesturesEnabled changes.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        if (google != null) google.setRotateGesturesEnabled(enabled);
    }
}
