/*
 * Wraps an asynchronously loaded SupportMapFragment and offers camera, gesture, padding, marker,
 * route and animation operations. onCreateView inflates the layout, wraps it in a
 * TouchInterceptLayout, finds the child map fragment and builds the helpers. onViewCreated
 * requests the map, and onMapReady stores it, notifies readyListener, then applies zoom limits, UI
 * settings and a style. Many methods dereference map directly and need isMapReady to be true
 * first; a few return early on a null map, or catch and log errors. Marker creation goes through
 * MarkerFactory; ride markers and marker animation go through MapOverlayHelper, which shares one
 * cameraState.
 */
package com.ixdenix.user.ui.core.components.mapkit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ixdenix.sdk.wrapper.common.platform.PlatformUtils;
import com.ixdenix.sdk.wrapper.map.CameraUpdateFactory;
import com.ixdenix.sdk.wrapper.map.Map;
import com.ixdenix.sdk.wrapper.map.OnMapReadyCallback;
import com.ixdenix.sdk.wrapper.map.SupportMapFragment;
import com.ixdenix.sdk.wrapper.map.model.CameraPosition;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds;
import com.ixdenix.sdk.wrapper.map.model.Marker;
import com.ixdenix.sdk.wrapper.map.model.Polyline;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.entities.ridesentities.RideLocation;
import com.ixdenix.user.entities.ridesentities.map.route.PolylineFactory;
import com.ixdenix.user.utils.DimensionUtils;
import com.ixdenix.user.utils.AddressUtils;

import lib.common.map.style.util.MapStyleLoader;

import java.util.ArrayList;

public class MapKitView extends Fragment implements OnMapReadyCallback {

    private SupportMapFragment mapFragment;
    private Map map;
    /**
     * Must be set before the map loads to be notified; it is called only once, from onMapReady.
     */
    MapKitListener readyListener;
    /**
     * Returned by TouchInterceptLayout as whether each touch was handled.
     */
    private boolean touchEnabled = true;

    private MarkerFactory markerFactory;
    private MapOverlayHelper mapOverlayHelper;
    /**
     * Passed to every animateMarker and moveMarker call, so camera state carries over between
     * them.
     */
    private MarkerAnimator.CameraState cameraState;
    private Polyline routePolyline;
    private Polyline secondaryPolyline;
    private View rootView;

    private void initHelpers() {
        markerFactory = new MarkerFactory();
        mapOverlayHelper = new MapOverlayHelper(markerFactory);
        cameraState = new MarkerAnimator.CameraState();
    }

    /**
     * Returns early when there is no main route, so the secondary line is only ever removed
     * together with it.
     */
    private void removePolylines() {
        if (routePolyline == null)
            return;
        routePolyline.remove();
        routePolyline = null;
        if (secondaryPolyline != null) {
            secondaryPolyline.remove();
            secondaryPolyline = null;
        }

    }

    /**
     * Builds bounds from the two points, adjusts them through AddressUtils, animates with 32 px
     * padding over 500 ms, then locks gestures. Any exception, including one from a null map, is
     * logged rather than thrown.
     */
    public void fitBounds(LatLng first, LatLng second) {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(first);
            builder.include(second);
            LatLngBounds bounds = builder.build();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(AddressUtils.adjustBounds(
                    bounds), 32), 500, null);
            disableGestures();
        } catch (Exception ex) {
            ex.printStackTrace();
            IxdenixApplication.getInstance().logException(ex);
        }
    }

    public void clearRoute() {
        removePolylines();
    }

    public void disableGestures() {
        if (map == null)
            return;
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    public void showRideMarkers(ArrayList<RideLocation> allPoints) {
        try {
            if (map == null)
                return;
            mapOverlayHelper.showRideMarkers(getLifecycleActivity(), map, allPoints);
        } catch (Exception ex) {
            ex.printStackTrace();
            IxdenixApplication.getInstance().logException(ex);
        }
    }

    /**
     * Replaces any existing route, using a line width of 2 on Huawei and 4 elsewhere. With
     * fitCamera only the first and last points frame the view, and an empty list then throws
     * IndexOutOfBoundsException here. Needs a loaded map.
     */
    public void drawRoute(ArrayList<LatLng> points, boolean fitCamera) {
        if (routePolyline != null)
            removePolylines();

        int linWidth = PlatformUtils.isHuawei() ? 2 : 4;
        routePolyline = map.addPolyline(PolylineFactory.create(getLifecycleActivity(), points, linWidth, Color.parseColor("#5A6872")));

        if (fitCamera)
            fitBounds(points.get(0), points.get(points.size() - 1));
    }

    public void enableGestures() {
        if (map == null)
            return;
        map.getUiSettings().setAllGesturesEnabled(true);
        // Rotation stays off even when gestures are re-enabled, matching onMapReady.
        map.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Needs a loaded map; there is no null check.
     */
    public LatLng getCameraTarget() {
        CameraPosition cameraPosition = map.getCameraPosition();
        return cameraPosition.getTarget();
    }

    public Map getMap() {
        return map;
    }

    public boolean isMapReady() {
        return map != null;
    }

    public void animateToZoom(LatLng latLng, int zoom) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void animateTo(LatLng latLng) {
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    public void moveToZoom(LatLng latLng, int zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Each add*Marker method below hands the host activity and current map to MarkerFactory and
     * returns its marker; none checks for a null map.
     */
    public Marker addPickupMarker(LatLng position) {
        return markerFactory.addPickupMarker(getLifecycleActivity(), map, position);
    }

    public Marker addDropMarker(LatLng position) {
        return markerFactory.addDropMarker(getLifecycleActivity(), map, position);
    }

    public Marker addDriverMarker(LatLng position) {
        return markerFactory.addDriverMarker(getLifecycleActivity(), map, position);
    }

    public Marker addHomeMarker(LatLng position) {
        return markerFactory.addHomeMarker(getLifecycleActivity(), map, position);
    }

    public Marker addWorkMarker(LatLng position) {
        return markerFactory.addWorkMarker(getLifecycleActivity(), map, position);
    }

    public Marker addCustomerMarker(LatLng position) {
        return markerFactory.addCustomerMarker(getLifecycleActivity(), map, position);
    }

    public Marker addTitledMarker(LatLng position, String title, boolean isAnchor) {
        return markerFactory.addTitledMarker(getLifecycleActivity(), map, position, title, isAnchor);
    }

    public Marker addDetailedMarker(LatLng position, String title, String description,
                                    boolean isAnchor) {
        return markerFactory.addDetailedMarker(getLifecycleActivity(), map, position, title, description,
                isAnchor);
    }

    public Marker addLabeledMarker(LatLng position, String title, String description) {
        return markerFactory.addLabeledMarker(getLifecycleActivity(), map, position, title, description);
    }

    public Marker addLabelMarker(LatLng position, String title) {
        return markerFactory.addLabelMarker(getLifecycleActivity(), map, position, title);
    }

    public Marker addFlaggedMarker(LatLng position, String name, boolean isAnchor) {
        return markerFactory.addFlaggedMarker(getLifecycleActivity(), map, position, name, isAnchor);
    }

    public Marker addPlainMarker(LatLng position) {
        return markerFactory.addPlainMarker(getLifecycleActivity(), map, position);
    }

    public Marker addIconMarker(LatLng position) {
        return markerFactory.addIconMarker(getLifecycleActivity(), map, position);
    }

    public Marker addFlatMarker(LatLng position) {
        return markerFactory.addFlatMarker(getLifecycleActivity(), map, position);
    }

    public Marker addDotMarker(LatLng position) {
        return markerFactory.addDotMarker(getLifecycleActivity(), map, position);
    }

    public Marker addTextMarker(LatLng position, String title) {
        return markerFactory.addTextMarker(getLifecycleActivity(), map, position, title);
    }

    public void stopAnimation() {
        try {
            if (map == null)
                return;
            mapOverlayHelper.stopAnimation();
        } catch (Exception ex) {
            ex.printStackTrace();
            IxdenixApplication.getInstance().logException(ex);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Map event listeners
    public void setCameraListener(final CameraListener listener) {
        // Needs a loaded map. Each map callback is forwarded to the one listener, replacing any
        // previously set.
        map.setOnCameraIdleListener(() -> listener.onCameraIdle());
        map.setOnCameraMoveStartedListener(reason -> listener.onCameraMoveStarted(reason));
        map.setOnCameraMoveCanceledListener(() -> listener.onCameraMoveCanceled());
        map.setOnCameraChangeListener(position -> listener.onCameraChange(position));
    }

    public void setReadyListener(MapKitListener listener) {
        this.readyListener = listener;
    }

    public void setMapPadding(int left, int right, int top, int bottom) {
        // Accepts left, right, top, bottom and reorders them into the map's left, top, right,
        // bottom order.
        map.setPadding(left, top, right, bottom);
    }

    public void setMapPaddingDp(float left, float right, float top, float bottom) {
        // Converts each dp value through DimensionUtils before applying it, in the same argument
        // order.
        setMapPadding(DimensionUtils.dpToPx(left, getLifecycleActivity()),
                DimensionUtils.dpToPx(right, getLifecycleActivity()),
                DimensionUtils.dpToPx(top, getLifecycleActivity()),
                DimensionUtils.dpToPx(bottom, getLifecycleActivity()));
    }

    public void setLocationEnabled(boolean enabled) {
        // Passes only the activity, so the helper works without the map reference.
        mapOverlayHelper.setLocationEnabled(getLifecycleActivity(), enabled);
    }

    public void animateMarker(Marker marker, LatLng targetPosition,
                              MarkerAnimationListener animationListener) {
        try {
            if (map == null)
                return;
            mapOverlayHelper.animateMarker(map, marker, targetPosition, cameraState,
                    animationListener);
        } catch (Exception ex) {
            ex.printStackTrace();
            IxdenixApplication.getInstance().logException(ex);
        }
    }

    public void moveMarker(Marker marker, final LatLng targetPosition) {
        try {
            if (map == null)
                return;
            mapOverlayHelper.moveMarker(map, marker, targetPosition, cameraState);
        } catch (Exception ex) {
            ex.printStackTrace();
            IxdenixApplication.getInstance().logException(ex);
        }
    }

    // Lifecycle events
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, then added to the intercept frame so that frame becomes the
        // fragment's root.
        rootView = inflater.inflate(R.layout.common_map_support_fragment, container, false);
        FrameLayout rootFrame = new TouchInterceptLayout(getLifecycleActivity());

        rootFrame.addView(rootView);
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        initHelpers();
        return rootFrame;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requested only once the view exists, because mapFragment is found in onCreateView.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(Map map) {
        this.map = map;
        if (readyListener != null) {
            // The listener runs before the settings and style below, so anything it sets for those
            // is overwritten.
            readyListener.onMapReady();
        }
        // Clamps zoom to the range 6–18.
        this.map.setMinZoomPreference(6);
        this.map.setMaxZoomPreference(18);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);


        if (PlatformUtils.isHuawei()) {
            map.setMapStyle(MapStyleLoader.load(getLifecycleActivity(), R.raw.style_huawei_map));
        } else {
            map.setMapStyle(MapStyleLoader.load(getLifecycleActivity(), R.raw.style_json));
        }
    }

    /**
     * Always dispatches to its children first, so the map still gets every event. The return value
     * only tells the parent whether the event counts as consumed.
     */
    public class TouchInterceptLayout extends FrameLayout {

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            super.dispatchTouchEvent(ev);

            return touchEnabled;
        }
    }
}
