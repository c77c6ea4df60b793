/*
 * Shows ATM booths for the chosen withdrawal channel on a map centred on the user. onCreate reads
 * the ChannelInfo extra and sets up the views, then adds the map fragment after 100 ms. onMapReady
 * looks up the user's location, which moves the camera and asks the presenter for nearby booths.
 * The presenter answers through showAtmBooths, which adds markers and fits the camera to the user
 * and the booths. The kept booth list is passed to the list screen, and both buttons start their
 * next screen with the same ChannelInfo.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.nearbyatm.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixdenix.sdk.wallet.customer.model.api.withdrawbalance.atmbooth.WithdrawAtmBootDataResponse;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.obteno.view.ObteNoActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.nearbyatmlist.NearbyAtmListActivity;

import java.util.ArrayList;

import app.model.payment.ChannelInfo;
import app.api.error.ApiError;
import app.session.SessionManager;
import location.LocationRequestCallback;
import app.wallet.util.LocationPermissions;
import app.wallet.util.PinDialogUtils;
import app.wallet.util.WalletUtils;

import contract.NearbyAtmBoothPresenter;
import contract.NearbyAtmBoothView;
import presenter.NearbyAtmBoothPresenterImpl;

import pay.analytics.DrawableRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

public class NearbyAtmBoothActivity extends WalletBaseActivity<NearbyAtmBoothView, NearbyAtmBoothPresenter>
        implements NearbyAtmBoothView,
        OnMapReadyCallback,
        View.OnClickListener {
    /**
     * Intent key shared by createIntent and readIntentExtras; the ChannelInfo travels as a
     * Serializable.
     */
    private static final String EXTRA_METHOD_MODEL = "methodModel";

    /**
     * Set only by onLocationReceived; until a location arrives both stay 0.0, and showAtmBooths
     * includes this point in the bounds either way.
     */
    private double userLatitude, userLongitude;

    private GoogleMap googleMap;

    private LinearLayout atmInfoLayout;

    private TextView titleText, listButton, withdrawButton;
    private ProgressDialog progressDialog;

    private ChannelInfo methodModel;

    /**
     * Created empty in initViews and refilled by each showAtmBooths call, so the list screen
     * always receives the latest result.
     */
    private ArrayList<WithdrawAtmBootDataResponse> atmBooths;

    public static Intent createIntent(Activity activity, final ChannelInfo channelInfo) {
        Intent i = new Intent(activity, NearbyAtmBoothActivity.class);
        i.putExtra(EXTRA_METHOD_MODEL, channelInfo);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityNearbyAtmBooth);
        setupToolbar(getString(StringIds.nearbyAtmBoothTitle));
        // Must run before initViews, which reads methodModel's name for the title.
        readIntentExtras();
        initViews();
        setupProgressDialog();
        setClickListeners();
        // The map fragment is added after a short delay
        new Handler().postDelayed(this::addMapFragment, 100);
    }

    @Override
    public void onMapReady(GoogleMap g) {
        googleMap = g;

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // 12 dp of padding on every side keeps markers and map controls away from the screen
        // edges.
        googleMap.setPadding(PinDialogUtils.dpToPx(12.0f, this), PinDialogUtils.dpToPx(12.0f, this), PinDialogUtils.dpToPx(12.0f, this), PinDialogUtils.dpToPx(12.0f, this));

        // With permission, the my-location layer is shown and the last known location is read;
        // otherwise the session's location client is asked for a location through a
        // LocationRequestCallback.
        if (LocationPermissions.hasPermission(this)) {
            googleMap.setMyLocationEnabled(true);
            requestLastLocation();
        } else {
            requestLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen closes once the session token has expired, also when the user returns from a
        // later screen.
        if (SessionManager.getInstance().isTokenExpired()) {
            finish();
        }
    }

    @Override
    public NearbyAtmBoothPresenter createPresenter() {
        return new NearbyAtmBoothPresenterImpl();
    }

    @Override
    public void showAtmBooths(ArrayList<WithdrawAtmBootDataResponse> booths) {
        // Clearing first keeps atmBooths equal to the latest result instead of appending a second
        // copy of the booths.
        atmBooths.clear();
        atmBooths.addAll(booths);
        atmInfoLayout.setVisibility(View.VISIBLE);

        // The user's position is always included, so the bounds hold at least one point and
        // build() succeeds even when every booth is skipped.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(userLatitude, userLongitude));

        for (WithdrawAtmBootDataResponse atm : booths) {
            // Only non-zero coordinates get a marker and count toward the bounds. Skipped
            // booths stay in atmBooths and still show in the list.
            if (atm.getLocation().getLat() != 0 && atm.getLocation().getLng() != 0) {
                builder.include(new LatLng(
                        atm.getLocation().getLat(),
                        atm.getLocation().getLng()));

                // set marker to the location in the map
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(atm.getLocation().getLat(),
                                atm.getLocation().getLng()))
                        .icon(createMarkerIcon(DrawableRes.atmMarker)));
            }
        }

        zoomToBounds(builder);
    }

    @Override
    public void onAtmBoothSelected(ApiError e) {
        showApiError(e);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == listButton) {
            PayAnalyticsEvents.sendShowBoothList();
            // atmBooths is passed as it is at the moment of the click; before the first result
            // arrives it is empty, so the list screen shows no rows.
            startActivity(NearbyAtmListActivity.createIntent(this, methodModel, atmBooths));
        } else if (v == withdrawButton) {
            PayAnalyticsEvents.sendNextFromNearbyBooth();
            startActivity(ObteNoActivity.createIntent(this, methodModel));
        }
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        methodModel = (ChannelInfo) i.getSerializableExtra(EXTRA_METHOD_MODEL);
    }

    private void initViews() {
        atmInfoLayout = findViewById(ViewIds.atmInfoLayout);
        titleText = findViewById(ViewIds.titleText);
        listButton = findViewById(ViewIds.listButton);
        withdrawButton = findViewById(ViewIds.withdrawButton);

        atmBooths = new ArrayList<>();
        titleText.setText(getString(StringIds.atmBoothMethodTitle, methodModel.getName()));
    }

    private void setClickListeners() {
        listButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    private void requestLocationUpdates() {
        SessionManager.getInstance().getLocationClient().requestLocation(new LocationRequestCallback(this));
    }

    private void requestLastLocation() {
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The success listener is bound to this activity, so it is removed when the activity
        // stops; getLastLocation may deliver null, which onLocationReceived ignores.
        locationClient.getLastLocation().addOnSuccessListener(
                this,
                this::onLocationReceived
        );
    }

    private void onLocationReceived(Location location) {
        // A null location leaves the map where it is and fetches no booths.
        if (location != null) {
            userLatitude = location.getLatitude();
            userLongitude = location.getLongitude();
            moveToUserLocation();
        }
    }

    private void moveToUserLocation() {
        // Zoom level 16 gives a close view around the user; showAtmBooths later replaces it with a
        // camera that fits all marked booths.
        CameraUpdate cameraUpdate = CameraUpdateFactory.
                newLatLngZoom(new LatLng(userLatitude, userLongitude),
                        16);
        googleMap.moveCamera(cameraUpdate);
        // The booth request is sent only after the camera is placed, using the channel of
        // methodModel and the user's coordinates.
        getPresenter().fetchNearbyAtms(methodModel.getChannel(), userLatitude, userLongitude);
    }

    private void zoomToBounds(LatLngBounds.Builder builder) {
        LatLngBounds bounds = builder.build();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                bounds,
                100));
    }

    private void addMapFragment() {
        // An IllegalArgumentException here is only printed; the screen then has no map, so no
        // location or booth request is made.
        try{
            FragmentManager fm = getSupportFragmentManager();
            SupportMapFragment fragment = new SupportMapFragment();
            fm.beginTransaction()
                    .replace(ViewIds.mapContainer, fragment)
                    .commit();

            fragment.getMapAsync(this);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(StringIds.progressMessage));
        // Back presses and outside taps cannot dismiss the dialog, so only hideProgressDialog
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap so any drawable type can
     * serve as a marker icon; for example, a 48x48 drawable gives a 48x48 marker.
     */
    public BitmapDescriptor createMarkerIcon(int drawableId) {
        final Drawable jpDrawable = ContextCompat.getDrawable(this, drawableId);
        jpDrawable.setBounds(0, 0, jpDrawable.getIntrinsicWidth(), jpDrawable.getIntrinsicHeight());

        final Bitmap bitmap = Bitmap.createBitmap(jpDrawable.getIntrinsicWidth(), jpDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        jpDrawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void showProgressDialog() {
        // The null and isShowing checks mean repeated calls show the dialog once, and calls made
        // before setupProgressDialog do nothing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        WalletUtils.dismissDialog(progressDialog);
    }
}
