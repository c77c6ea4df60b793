package com.ixdenix.user.ui.core.savedaddress.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.di.AppComponent;
import com.ixdenix.user.entities.ridesentities.RideAddress;
import com.ixdenix.user.modules.core.savedaddress.SavedAddressPresenter;
import com.ixdenix.user.modules.core.savedaddress.SavedAddressView;
import com.ixdenix.user.modules.rides.data.address.AddressPlace;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.addressedit.view.EditAddressActivity;
import com.ixdenix.user.ui.core.bookmarkaddress.view.AddressBookmarkActivity;
import com.ixdenix.user.ui.core.savedaddress.view.adapter.SavedAddressAdapter;
import com.ixdenix.user.utils.DeliveryAreaUtils;
import com.ixdenix.user.utils.DimensionUtils;

import ui.kit.common.base.dialog.info.InfoDialogBuilder;
import ui.kit.common.base.dialog.info.InfoDialogListener;
import ui.kit.common.base.dialog.confirm.ConfirmDialogBuilder;
import ui.kit.common.base.dialog.confirm.ConfirmDialogListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists saved addresses and reloads them on every resume. Delete asks for confirmation first. A
 * tap opens the bookmark screen only for addresses inside the service area.
 */
public class SavedAddressActivity extends BaseActivity implements View.OnClickListener, SavedAddressView,
        SavedAddressAdapter.AddressClickListener {
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView addressList;
    private CustomRedButton addAddressButton;
    private SavedAddressPresenter presenter;
    private SavedAddressAdapter adapter;
    private ArrayList<AddressPlace> addresses = new ArrayList<>();

    // Empties the list and asks the presenter to load it again.
    private void clearAddresses() {
        // Offline, nothing happens and the current entries stay on screen.
        if (isNetworkAvailable()) {
            // Notified before clearing because the count comes from size(); after clear() it would
            // be 0.
            this.adapter.notifyItemRangeRemoved(0, this.addresses.size());
            this.addresses.clear();
            this.presenter.loadAddresses();
        }
    }

    /**
     * The TypeToken keeps the element type in the JSON. The result goes to EditAddressActivity as
     * "addressListExtra".
     */
    private String addressesToJson() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AddressPlace>>() {
        }.getType();
        return gson.toJson(this.addresses, type);
    }

    private RideAddress toRideLocation(AddressPlace addressPlace) {
        RideAddress address = new RideAddress();
        address.setTitle(addressPlace.getTitle());
        address.setCoordinates(addressPlace.getLatitude(), addressPlace.getLongitude());
        address.setAddress(addressPlace.getAddress());
        // The numeric id is carried as a string.
        address.setId(String.valueOf(addressPlace.getId()));
        address.setPlaceId(addressPlace.getPlaceId());
        address.setDescription(addressPlace.getDescription());
        return address;
    }

    private boolean isWithinServiceArea(LatLng latLng) {
        return DeliveryAreaUtils.isInServiceArea(this, latLng, true);
    }

    /**
     * Title and message both embed the place title. Only the positive button deletes; cancel and
     * dismiss do nothing.
     */
    private void showDeleteConfirmation(final AddressPlace selectedPlace) {
        String title = String.format(getString(R.string.address_delete_title),
                selectedPlace.getTitle());
        String subtitle = String.format(getString(R.string.address_delete_message),
                selectedPlace.getTitle());
        ConfirmDialogBuilder confirmBuilder = new ConfirmDialogBuilder(title, subtitle);
        confirmBuilder.setPositiveButtonText(getString(R.string.text_delete));
        confirmBuilder.setNegativeButtonText(getString(R.string.cancel));
        confirmBuilder.setListener(new ConfirmDialogListener() {
            @Override
            public void onPositiveClicked() {
                presenter.deleteAddress(selectedPlace);
            }

            @Override
            public void onNegativeClicked() {

            }

            @Override
            public void onCanceled() {

            }
        });
        confirmBuilder.build().show(getSupportFragmentManager(), "addressDelete");
    }

    /**
     * Both strings take the "saved" label as their format argument. The dialog only informs; every
     * callback is empty.
     */
    private void showOutOfAreaDialog() {
        String title = String.format(getString(R.string.address_too_far),
                getString(R.string.saved));
        String subtitle = String.format(getString(R.string.address_too_far_message),
                getString(R.string.saved));
        InfoDialogBuilder infoDialogBuilder = new InfoDialogBuilder(title, subtitle);
        infoDialogBuilder.setButtonText(getString(R.string.got_it));
        infoDialogBuilder.setImage(R.drawable.img_change_pickup_illustration);
        infoDialogBuilder.setListener(new InfoDialogListener() {
            @Override
            public void onPrimaryClicked() {

            }

            @Override
            public void onSecondaryClicked() {

            }

            @Override
            public void onDismissed() {

            }

            @Override
            public void onCanceled() {

            }
        });
        infoDialogBuilder.build().show(getSupportFragmentManager(), "outOfArea");
    }

    private void initViews() {
        // Attached here, detached in onDestroy.
        this.presenter = AppComponent.getInstance().getSavedAddressPresenter();
        this.presenter.attachView(this);
        this.addAddressButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.addressList.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, so addresses is changed in place and never
        // reassigned.
        this.adapter = new SavedAddressAdapter(this.addresses, this);
        this.addressList.setAdapter(this.adapter);
    }

    @Override
    public void onAddressClicked(AddressPlace address) {
        try {
            if (isWithinServiceArea(address.getLatLng())) {
                Intent i = new Intent(this,
                        AddressBookmarkActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("key_selected_address",
                        toRideLocation(address));
                b.putString("key_address_additional_info", address.getAdditionalInfo());
                // The full current list goes along with the selected address.
                b.putSerializable("key_saved_addresses", this.addresses);
                b.putString("key_from_screen", getClass().getSimpleName());
                b.putBoolean("key_is_in_save_mode", false);
                i.putExtras(b);
                // 4001 identifies this screen's result in onActivityResult.
                startActivityForResult(i, 4001);
                return;
            }
            showOutOfAreaDialog();
        } catch (Exception e) {
            IxdenixApplication.getInstance().getAnalytics().logException(e);
        }
    }

    @Override
    public void openAddAddress(int addressBtn) {
        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.putExtra("addressType", addressBtn);
        intent.putExtra("addressListExtra", addressesToJson());
        intent.putExtra("addAddressFrom", "Saved Address List");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onAddressDeleted() {
        // The reload is skipped offline, but the success snackbar is still shown.
        clearAddresses();
        DimensionUtils.showSnackbar(findViewById(android.R.id.content),
                getString(R.string.address_delete_success), 3);
    }

    @Override
    public void showLoading(boolean showLoader) {
        this.shimmerLayout.setVisibility(showLoader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAddresses(ArrayList<AddressPlace> places) {
        // Sorts the caller's list in place by AddressPlace's natural order before copying it into
        // the shared list.
        Collections.sort(places);
        this.addresses.clear();
        this.addresses.addAll(places);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteAddressClicked(AddressPlace selectedPlace) {
        showDeleteConfirmation(selectedPlace);
    }

    @Override
    public void openSaveAddress() {
        try {
            Intent intent = new Intent(this,
                    EditAddressActivity.class);
            // Always address type 2 and opened in save mode.
            intent.putExtra("addressType", 2);
            intent.putExtra("addressListExtra", addressesToJson());
            intent.putExtra("addAddressFrom", "Saved Address List");
            intent.putExtra("key_is_in_save_mode", true);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            IxdenixApplication.getInstance().getAnalytics().logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled or failed results show nothing.
        if (resultCode == -1) {
            if (requestCode == 2) {
                DimensionUtils.showSnackbar(findViewById(android.R.id.content),
                        getString(R.string.address_save_success), 3);
            } else if (requestCode == 4001) {
                DimensionUtils.showSnackbar(findViewById(android.R.id.content),
                        getString(R.string.address_change_success), 3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddAddress) {
            // The presenter decides which add screen to open.
            this.presenter.onAddAddressRequested();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_address);
        this.shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.sfShimmer);
        this.addressList = (RecyclerView) findViewById(R.id.rvSavedAddress);
        this.addAddressButton = (CustomRedButton) findViewById(R.id.btnAddAddress);
        setupToolbar();
        setToolbarTitle(getString(R.string.saved_address));
        // Needs addAddressButton and addressList already found.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after returning from the edit or bookmark screens, so changes
        // made there appear.
        clearAddresses();
    }
}
