/*
 * Lists the user's saved addresses and sends each action on them to another screen or to the
 * presenter. The presenter is attached in initViews and detached in onDestroy, and it drives the
 * list through setLoading, showItems and showEmpty. onResume empties the list and asks for a
 * reload, so the list is fetched again whenever the screen comes back. Tapping a row inside the
 * service area opens the submit screen, the add and type actions open the picker, and a confirmed
 * delete hands the row to the presenter. Results from those screens only show a success snackbar.
 */
package com.ixdenix.user.ui.core.savedaddress.view;

import android.app.Activity;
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
import food.model.Injector;
import com.ixdenix.user.ui.base.LocationData;
import orderdetail.contract.OrderDetailPresenter;
import orderdetail.contract.OrderDetailView;
import ride.model.RideItem;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity;
import app.address4.SavedAddressAdapter;
import app.util2.AndroidUtils;
import app.util2.AppUtils;
import app.util2.GeofenceChecker;

import confirm.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class SavedAddressActivity extends BaseActivity implements View.OnClickListener, OrderDetailView,
        SavedAddressAdapter.SavedAddressClickListener {
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView addressList;
    private CustomRedButton addAddressButton;
    private OrderDetailPresenter presenter;
    private SavedAddressAdapter adapter;
    /**
     * This is the list given to the adapter; each change to it here is followed by a notify call
     * so the rows match.
     */
    private ArrayList<RideItem> addresses = new ArrayList<>();

    // Empties the list and asks the presenter to load it again.
    private void clearAddresses() {
        // Does nothing offline, leaving the current rows and asking for no reload. The removed
        // range uses the size read before clear(), e.g. 3 rows are reported as positions 0 to 2.
        if (AndroidUtils.isConnected(this)) {
            this.adapter.notifyItemRangeRemoved(0, this.addresses.size());
            this.addresses.clear();
            this.presenter.onRetry();
        }
    }

    /**
     * The TypeToken keeps the element type in the JSON. The result goes to SaveAddressPickerActivity as
     * "addressListExtra".
     */
    private String addressesToJson() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<RideItem>>() {
        }.getType();
        // An empty list becomes the JSON array [].
        return gson.toJson(this.addresses, type);
    }

    /**
     * Maps a saved row to the LocationData the submit screen expects. The row's text becomes the
     * title, its label the additional info and its index the address type. The timestamp is turned
     * into a string id, e.g. 42 becomes "42".
     */
    private LocationData toRideLocation(RideItem addressPlace) {
        LocationData address = new LocationData();
        address.setAddressTitle(addressPlace.getText());
        address.setLatLng(addressPlace.getLatLng());
        address.setAddressName(addressPlace.getAddress());
        address.setLocationId(String.valueOf(addressPlace.getTimestamp()));
        address.setPlaceId(addressPlace.getPlaceId());
        address.setShortAddress(addressPlace.getShortAddress());
        address.setAdditionalInfo(addressPlace.getLabel());
        address.setAddressType(addressPlace.getIndex());
        return address;
    }

    private boolean isWithinServiceArea(LatLng latLng) {
        // Only the first zone counts; a point outside it leads to the out-of-area dialog in
        // onAddressClicked.
        return GeofenceChecker.isWithinZoneOne(this, latLng);
    }

    private void showDeleteConfirmation(final RideItem selectedPlace) {
        // Both the title and the message are filled with the row's text. Only the positive button
        // acts, handing the row to the presenter; the other callbacks are left empty.
        String title = String.format(getString(R.string.address_delete_title),
                selectedPlace.getText());
        String subtitle = String.format(getString(R.string.address_delete_message),
                selectedPlace.getText());
        ConfirmDialog.Builder confirmBuilder = new ConfirmDialog.Builder(title, subtitle);
        confirmBuilder.positiveText(getString(R.string.text_delete));
        confirmBuilder.negativeText(getString(R.string.cancel));
        confirmBuilder.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositive() {
                presenter.onItemClick(selectedPlace);
            }

            @Override
            public void onNegative() {

            }

            @Override
            public void onNeutral() {

            }

            @Override
            public void onCanceled() {

            }
        });
        confirmBuilder.build().show(getSupportFragmentManager(), "addressDelete");
    }

    private void showOutOfAreaDialog() {
        String title = String.format(getString(R.string.address_too_far),
                getString(R.string.saved));
        String subtitle = String.format(getString(R.string.address_too_far_message),
                getString(R.string.saved));
        // Fully qualified because this dialog type shares the simple name ConfirmDialog with the
        // imported confirm.ConfirmDialog. Its listener does nothing, so the dialog only informs.
        dialog.ConfirmDialog.Builder infoDialogBuilder = new dialog.ConfirmDialog.Builder(title, subtitle);
        infoDialogBuilder.setButtonText(getString(R.string.got_it));
        infoDialogBuilder.setType(R.drawable.img_change_pickup_illustration);
        infoDialogBuilder.setListener(new dialog.ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onNeutral() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onCanceled() {

            }
        });
        infoDialogBuilder.build().show(getSupportFragmentManager(), "outOfArea");
    }

    private void initViews() {
        // Runs from onCreate, before onResume first calls clearAddresses, so the presenter and
        // adapter exist by then.
        this.presenter = Injector.component().getBillingApi();
        this.presenter.attachView(this);
        this.addAddressButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.addressList.setLayoutManager(layoutManager);
        this.adapter = new SavedAddressAdapter(this.addresses, this, true);
        this.addressList.setAdapter(this.adapter);
    }

    @Override
    public void onAddressClicked(RideItem address) {
        try {
            // Request code 4001 is what onActivityResult matches to show the change-success
            // message. Save mode is false here, unlike the add-new path. Any exception is logged
            // and the tap has no further effect.
            if (isWithinServiceArea(address.getLatLng())) {
                Intent i = new Intent(this,
                        SaveAddressSubmitActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("key_selected_address",
                        toRideLocation(address));
                b.putString("key_address_additional_info", address.getLabel());
                b.putSerializable("key_saved_addresses", this.addresses);
                b.putString("key_from_screen", getClass().getSimpleName());
                b.putBoolean("key_is_in_save_mode", false);
                i.putExtras(b);
                startActivityForResult(i, 4001);
                return;
            }
            showOutOfAreaDialog();
        } catch (Exception e) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e);
        }
    }

    @Override
    public void onPositionChanged(int addressBtn) {
        // The adapter's value is passed through as the address type. Request code 2 is shared with
        // onAddNewClicked, so both paths end in the save-success snackbar.
        Intent intent = new Intent(this, SaveAddressPickerActivity.class);
        intent.putExtra("addressType", addressBtn);
        intent.putExtra("addressListExtra", addressesToJson());
        intent.putExtra("addAddressFrom", "Saved Address List");
        startActivityForResult(intent, 2);
    }

    @Override
    public void showEmpty() {
        // Shows the delete-success message and, when online, empties and reloads the list.
        clearAddresses();
        AppUtils.showSnackbar(findViewById(android.R.id.content),
                getString(R.string.address_delete_success), 3);
    }

    @Override
    public void setLoading(boolean showLoader) {
        // GONE rather than INVISIBLE, so the hidden shimmer takes no space.
        this.shimmerLayout.setVisibility(showLoader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showItems(ArrayList<RideItem> places) {
        // Sorts the caller's list in place by RideItem's natural order before copying it into
        // the shared list.
        Collections.sort(places);
        this.addresses.clear();
        this.addresses.addAll(places);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddressDefaultSet(RideItem selectedPlace) {
        // Whatever the callback's name, the only action taken is showing the delete confirmation.
        showDeleteConfirmation(selectedPlace);
    }

    /** Reported for rows that are not editable; this screen's rows are, so it never comes. */
    @Override
    public void onAddressDeleted(RideItem address) {
    }

    @Override
    public void onAddNewClicked() {
        try {
            Intent intent = new Intent(this,
                    SaveAddressPickerActivity.class);
            // A new address always starts with type 2 and save mode on.
            intent.putExtra("addressType", 2);
            intent.putExtra("addressListExtra", addressesToJson());
            intent.putExtra("addAddressFrom", "Saved Address List");
            intent.putExtra("key_is_in_save_mode", true);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results show nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 2 comes from both picker paths and 4001 from the submit screen; other codes
            // show nothing.
            if (requestCode == 2) {
                AppUtils.showSnackbar(findViewById(android.R.id.content),
                        getString(R.string.address_save_success), 3);
            } else if (requestCode == 4001) {
                AppUtils.showSnackbar(findViewById(android.R.id.content),
                        getString(R.string.address_change_success), 3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddAddress) {
            // The button adds another address, as the list's add-new row does.
            onAddNewClicked();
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
        // The views are looked up first because initViews uses the button and the list.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter from calling back into this finished screen.
        this.presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from the picker or submit screen, so their changes appear after
        // the reload.
        clearAddresses();
    }
}
