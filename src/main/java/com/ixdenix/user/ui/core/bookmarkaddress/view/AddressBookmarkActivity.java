/*
 * Lets the user assign a type (home, work, other or campus) to a ride address, optionally re-pick
 * its location, and save it through a presenter. onCreate builds the binding, form state, store
 * and presenter. It then reads the intent extras, pre-selects the type from the address, and takes
 * the saved-address list from the intent or, when that is empty, from stored JSON. Tapping the
 * address border opens BookmarkAddressPickerActivity under request code 2001, and its result
 * overwrites the location fields of selectedAddress. Saving goes to the presenter, whose success
 * and error callbacks both return the form's selected address with RESULT_OK and finish.
 */
package com.ixdenix.user.ui.core.bookmarkaddress.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.databinding.AddressBookmarkBinding;
import com.ixdenix.user.di.Injector;
import com.ixdenix.user.entities.ridesentities.RideAddress;
import com.ixdenix.user.model.BuddiesPlaceEntity;
import com.ixdenix.user.modules.core.bookmark.AddressSavePresenter;
import com.ixdenix.user.modules.core.bookmark.AddressSaveView;
import com.ixdenix.user.modules.rides.places.search.AddressPlace;
import com.ixdenix.user.network.request.address.AddressSaveRequest;
import com.ixdenix.user.settings.AppSettings;
import com.ixdenix.user.storage.LocalAddressStore;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.bookmarkaddress.view.model.AddressFormState;
import com.ixdenix.user.ui.core.bookmarkaddresspicker.view.BookmarkAddressPickerActivity;
import com.ixdenix.user.utils.AddressUtils;
import com.ixdenix.user.utils.DimensionUtils;
import com.ixdenix.user.utils.ListUtils;

import lib.common.ui.widget.dialog.confirm.ConfirmDialogBuilder;
import lib.common.ui.widget.dialog.confirm.ConfirmDialogListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookmarkActivity extends BaseActivity implements View.OnClickListener, AddressSaveView {

    private AddressBookmarkBinding binding;
    /**
     * Attached in setUpDependencies and detached in onDestroy; the AddressSaveView callbacks below
     * are driven by it.
     */
    private AddressSavePresenter presenter;
    /**
     * Read from the intent and then mutated in place by applyPickedAddress, so later getters
     * return the picked location.
     */
    private RideAddress selectedAddress;
    private String fromScreen;
    /**
     * Starts empty, is replaced by the intent extra when present, otherwise loaded from the store,
     * and is passed on to the picker.
     */
    private ArrayList<AddressPlace> savedAddresses = new ArrayList<>();
    /**
     * Created before readIntentExtras because that method writes straight into it.
     */
    private AddressFormState addressForm;
    private LocalAddressStore addressStore;

    /**
     * Binds the form only after the intent values are in it, and hits the store only when
     * ListUtils.isEmpty reports no list came with the intent.
     */
    private void prepareSavedAddresses() {
        binding.setAddressForm(addressForm);

        if (ListUtils.isEmpty(savedAddresses)) {
            savedAddresses = loadSavedAddressesFromJson();
        }
    }

    private void readIntentExtras() {
        // Assumes the launching intent carries extras; every read below dereferences them.
        Bundle extras = getIntent().getExtras();
        selectedAddress = (RideAddress) extras.getSerializable("key_selected_address");
        // Defaults to "N/A" and is used only as the analytics source name.
        fromScreen = extras.getString("key_from_screen", "N/A");

        if (extras.containsKey("key_saved_addresses"))
            savedAddresses = (ArrayList<AddressPlace>) extras.getSerializable("key_saved_addresses");

        addressForm.setAdditionalInfo(extras.getString("key_address_additional_info", ""));
        // Without the extra the screen opens in save mode.
        addressForm.setSaveMode(extras.getBoolean("key_is_in_save_mode", true));
    }

    // The stored JSON is parsed into the saved-address list; an empty list is returned if it cannot be read.
    private ArrayList<AddressPlace> loadSavedAddressesFromJson() {
        Type type = new TypeToken<ArrayList<AddressPlace>>() {
        }.getType();
        String jsonStr = addressStore.getSavedAddressesJson();
        ArrayList<AddressPlace> places = new ArrayList<>();
        try {
            // Expects an object whose "data" field is an array; a JSONException leaves places as
            // the empty list created above.
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            places = gson.fromJson(jsonArray.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return places;
    }

    // Address types: 0 home, 1 work, 2 other, 3 campus.
    private int getAddressType() {
        // Defaults to 2 (other) when no flag is set. The checks run home, work, campus in turn, so
        // if home and work were both true the result is 0.
        int addressType = 2;

        if (addressForm.isHomeSelected())
            addressType = 0;
        else if (addressForm.isWorkSelected())
            addressType = 1;
        else if (addressForm.isCampusSelected())
            addressType = 3;

        return addressType;
    }

    /**
     * Routes all seven views to onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        binding.ivAddressHome.setOnClickListener(this);
        binding.ivAddressCampus.setOnClickListener(this);
        binding.ivAddressWork.setOnClickListener(this);
        binding.ivAddressOther.setOnClickListener(this);
        binding.btnSaveAddress.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.vAddressBorder.setOnClickListener(this);
    }

    private void setUpDependencies() {
        // Creates the binding and sets the layout in one step; it must run first because
        // everything after it uses binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_address);
        addressForm = new AddressFormState();
        addressStore = new LocalAddressStore();

        presenter = Injector.getInstance().getAddressSavePresenter();
        presenter.attachView(this);
    }

    /**
     * A type of -1 selects "other" and leaves every option enabled. Any other type disables all
     * four options and re-enables only the matching one, locking the choice; case 2 also restores
     * the custom label. A value outside 0–3 leaves all four disabled with none selected.
     */
    private void applySelectedAddressType() {
        addressForm.setAddressText(selectedAddress.getAddress());
        if (selectedAddress.getAddressType() != -1) {
            addressForm.setWorkEnabled(false);
            addressForm.setCampusEnabled(false);
            addressForm.setHomeEnabled(false);
            addressForm.setOtherEnabled(false);

            switch (selectedAddress.getAddressType()) {
                case 0:
                    addressForm.setHomeSelected(true);
                    addressForm.setHomeEnabled(true);
                    break;
                case 1:
                    addressForm.setWorkSelected(true);
                    addressForm.setWorkEnabled(true);
                    break;
                case 2:
                    addressForm.setOtherSelected(true);
                    addressForm.setOtherEnabled(true);
                    addressForm.setCustomLabel(selectedAddress.getCustomLabel());
                    break;
                case 3:
                    addressForm.setCampusSelected(true);
                    addressForm.setCampusEnabled(true);
                    break;
            }
        } else {
            addressForm.setOtherSelected(true);
        }
    }

    private void returnResultAndFinish() {
        Intent intent = new Intent();
        // Returns the form's address under the same key the picker uses, not the selectedAddress
        // field.
        intent.putExtra("key_selected_address", addressForm.getSelectedAddress());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An address with a title goes out as a full AddressSaveRequest; an untitled one is handed to
     * saveNewAddress with the raw RideAddress.
     */
    private void saveAddress() {
        int addressType = getAddressType();

        if (hasAddressTitle()) {
            AddressSaveRequest request =
                    new AddressSaveRequest(selectedAddress.getTitle(), addressType, selectedAddress.getAddress(),
                            selectedAddress.getLatitude(), selectedAddress.getLongitude(), addressForm.getAdditionalInfo(),
                            addressForm.getCustomLabel(), selectedAddress.getPlaceId());

            presenter.saveAddress(request);
        } else {
            presenter.saveNewAddress(selectedAddress, addressType, addressForm.getCustomLabel(), addressForm.getAdditionalInfo());
        }
    }

    private void trackAddressAdded(AddressSaveRequest request) {
        // The same bundle feeds two events. The type-specific event is logged before "Source" is
        // added, so only "Address Added" carries it.
        Bundle bundle = new Bundle();
        bundle.putString("Country Id", AppSettings.getInstance(IxdenixApplication.getInstance()).getCountryId());
        bundle.putString("Address", request.getAddress());
        bundle.putDouble("Address Latitude", request.getLatitude());
        bundle.putDouble("Address Longitude", request.getLongitude());
        bundle.putString("Type", AddressUtils.getAddressTypeName(request.getAddressType()));
        String eventName = AddressUtils.getAddressEventName(request.getAddressType());
        IxdenixApplication.getInstance().getAnalytics().logEvent(eventName, bundle);

        bundle.putString("Source",
                AddressUtils.getSourceName(fromScreen));
        IxdenixApplication.getInstance().getAnalytics().logEvent("Address Added", bundle);
    }

    private boolean hasAddressTitle() {
        // True only when the title is neither null nor empty.
        return TextUtils.isEmpty(selectedAddress.getTitle()) ? false : true;
    }

    private void openAddressPicker() {
        Intent intent = new Intent(this, BookmarkAddressPickerActivity.class);
        intent.putExtra("addressType", getAddressType());
        intent.putExtra("addressListExtra", savedAddresses);
        intent.putExtra("key_ride_address_entity", selectedAddress);
        // The request code 2001 is matched in onActivityResult.
        startActivityForResult(intent, 2001);
    }

    /**
     * Copies only the address text, coordinates, short address and place id. Title, type and
     * custom label keep their old values.
     */
    private void applyPickedAddress(Bundle extras) {
        if (extras == null)
            return;

        RideAddress address =
                (RideAddress) extras.getSerializable("key_selected_address");
        selectedAddress.setAddress(address.getAddress());
        selectedAddress.setLatitude(address.getLatitude());
        selectedAddress.setLongitude(address.getLongitude());
        selectedAddress.setShortAddress(address.getShortAddress());
        selectedAddress.setPlaceId(address.getPlaceId());
        addressForm.setAddress(selectedAddress.getAddress());
    }

    @Override
    public void showConfirmDialog(final String title, final String msg, final AddressSaveRequest request) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(title, msg);
        builder.setPositiveButtonText(getString(R.string.yes));
        builder.setNegativeButtonText(getString(R.string.no));
        builder.setListener(new ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                if (isNetworkConnected()) presenter.saveAddress(request);
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onCanceled() {
            }
        });

        builder.build().show(getSupportFragmentManager(), "tag");
    }

    @Override
    public void onAddressSaved(AddressSaveRequest request) {
        trackAddressAdded(request);
        presenter.refreshSavedAddresses();

        returnResultAndFinish();
    }

    @Override
    public void onSaveError(String msg) {
        returnResultAndFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks. applyPickedAddress itself returns early
        // on null extras.
        if (requestCode != 2001 || resultCode != RESULT_OK)
            return;

        applyPickedAddress(data.getExtras());
    }

    @Override
    public void onClick(View v) {
        // The type icons only set a flag on the form; the choice is read by getAddressType when
        // saving. Save hides the keyboard first.
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSaveAddress:
                DimensionUtils.hideKeyboard(this);
                saveAddress();
                break;
            case R.id.iv_address_campus:
                addressForm.setCampusSelected(true);
                break;

            case R.id.iv_address_work:
                addressForm.setWorkSelected(true);
                break;

            case R.id.iv_address_home:
                addressForm.setHomeSelected(true);
                break;

            case R.id.iv_address_other:
                addressForm.setOtherSelected(true);
                break;

            case R.id.v_address_border:
                openAddressPicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setUpDependencies creates the binding, form and store; readIntentExtras
        // fills the form and sets selectedAddress, which applySelectedAddressType reads;
        // prepareSavedAddresses needs both the form and the store.
        setUpDependencies();
        readIntentExtras();
        applySelectedAddressType();

        prepareSavedAddresses();
        initToolbar();
        setToolbarTitle(getString(R.string.text_save_address));
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in setUpDependencies.
        presenter.detachView();
    }
}
