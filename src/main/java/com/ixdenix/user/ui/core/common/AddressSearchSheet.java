/*
 * Drives a bottom-sheet address picker inside a host FrameLayout. It inflates a layout whose
 * labels and icons depend on an integer address type, lists saved and suggested addresses in a
 * RecyclerView, and reports choices through an AddressSheetListener. A BottomSheetBehavior
 * switches between a collapsed confirm card and an expanded search field. A separate translation
 * animation lowers the container by peekHeight and raises it back, with isRaised tracking which
 * position it is in. Typing is debounced through a Handler before the AddressPickerPresenter is
 * queried, and the presenter attached in initDependencies can call the AddressPickerView methods
 * near the end. A SheetState value set through setMode decides the address text, the hint and
 * whether confirming is allowed.
 */
package com.ixdenix.user.ui.core.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.LocationData;
import com.ixdenix.user.ui.core.missingaddressinput.view.MissingAddressInputActivity;

import java.util.ArrayList;
import java.util.List;

import ride.adapters.AddressItemListener;
import ride.adapters.AddressListAdapter;
import ride.model.RideItem;
import ride.model.RideLocations;

import app.address.picker.AddressPickerPresenter;
import app.address.picker.AddressPickerView;

import app.address6.BaseAddressItem;
import app.address6.DummyAddressItem;
import app.address6.SectionAddressItem;
import app.address6.SuggestedAddress;

import app.ui.binding.LayoutSheetSetAddressBinding;

import app.util2.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ListUtils;

import app.common.callback.MvpView;
import food.model.Injector;

public class AddressSearchSheet implements AddressPickerView, View.OnClickListener {

    /**
     * Modes passed to setMode. updateUi dims and disables confirming for any value below
     * STATE_SELECTED, so the numeric order matters; only STATE_PINNED with address type 9
     * overrides that afterwards.
     */
    public static class SheetState {
        public static int STATE_IDLE = 0;
        public static int STATE_LOCATING = 1;
        public static int STATE_FETCHING = 2;
        public static int STATE_PINNED = 3;
        public static int STATE_EDITING = 4;
        public static int STATE_SELECTED = 5;
    }

    /**
     * Callbacks to the host. Every call site checks for a null listener first, so with none set
     * these events are dropped.
     */
    public interface AddressSheetListener {
        /**
         * Receives the rank of a tapped RideItem that is not a favorite.
         */
        void onAddressIdSelected(int rank);

        void onListShown();

        void onBackPressed();

        /**
         * Sent when the bookmark icon is tapped, with initialLocation and the current
         * saved-address list.
         */
        void onAddressesConfirmed(LocationData location, List<RideItem> selectedAddresses);

        void onSearchOpened();

        void onSearchFieldShown();

        /**
         * Gets whatever text the confirm card's address view shows when the confirm button is
         * tapped.
         */
        void onLocationTextConfirmed(String address);

        /**
         * Gets a tapped SectionAddressItem or a favorite RideItem.
         */
        void onAddressPicked(BaseAddressItem baseAddressItem);
    }

    private final ViewGroup container;
    private final int addressType;
    private final LocationData initialLocation;
    /**
     * True while the container is shifted down by peekHeight. collapseSheet sets it and
     * restoreSheet clears it, and each does nothing when it already holds the value that call
     * would set.
     */
    private boolean isRaised;
    /**
     * Peek height given to the BottomSheetBehavior. It is read from layoutConfirm, which has no
     * height before layout, so setSheetState reads it again while it is still 0.
     */
    private int sheetHeight;
    /**
     * Current SheetState value; changed only through setMode.
     */
    private int state = SheetState.STATE_IDLE;
    /**
     * Distance the container is shifted down. A value of 0 means not yet measured and blocks both
     * collapseSheet and restoreSheet; measurePeekHeight sets it once.
     */
    private int peekHeight;

    /**
     * Bound to the looper of the constructing thread, so the sheet must be built on a looper
     * thread such as the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one instance so removeCallbacks can cancel the search that afterTextChanged posted.
     */
    private final Runnable searchRunnable=()-> searchIfChanged();
    private LayoutSheetSetAddressBinding binding;
    private AddressPickerPresenter locationService;
    private AddressListAdapter addressAdapter;
    private BottomSheetBehavior<View> sheetBehavior;

    private AddressSheetListener listener;

    /**
     * Created once and handed to the adapter's setDummyAddress each time a suggestion query is
     * sent.
     */
    private DummyAddressItem autocompleteResults;
    /**
     * Last list received by showSavedAddresses, empty at start. It is reused for an empty or
     * unchanged query, as the fallback for an empty suggestion list, and as the payload of
     * onAddressesConfirmed.
     */
    private ArrayList<RideItem> savedAddresses;

    /**
     * Non-express variant, so the current location is requested unless the address type is 9.
     */
    public AddressSearchSheet(FrameLayout addressSheet, int type, LocationData initialLocation) {
        this(addressSheet, type, initialLocation, false);
    }

    /**
     * The call order matters. inflateLayout creates binding and sheetBehavior, initDependencies
     * creates addressAdapter, and setupListeners and setupRecycler need all three. container and
     * addressType are assigned first because inflateLayout reads them.
     */
    public AddressSearchSheet(FrameLayout addressSheet, int type, LocationData initialLocation, boolean isExpressType) {
        this.container = addressSheet;
        this.addressType = type;
        this.initialLocation = initialLocation;

        inflateLayout(addressSheet.getContext());

        initDependencies();
        setupListeners();
        setupRecycler();

        // Express sheets skip the initial location request; refreshLocation is the only other path
        // to it.
        if (!isExpressType) fetchCurrentLocation();
    }

    /**
     * Shifts the whole container down by peekHeight over 300 ms and disables confirming; the
     * behavior's state is left unchanged.
     */
    private void collapseSheet() {
        // Guard clause: Exit if peekHeight is 0 (not measured yet)
        if (peekHeight <= 0 || isRaised) return;
        isRaised = true;
        disableConfirm();
        container.animate().translationY(peekHeight).setDuration(300);
    }

    private void disableConfirm() {
        binding.buttonConfirm.setEnabled(false);
    }

    /**
     * Any exception is logged and reported instead of propagating, so handleBack and openMapPicker
     * still go on to collapse the sheet.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) binding.editTextAddress.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.editTextAddress.getWindowToken(), 0);
        } catch (Exception e) {
            AndroidUtils.logDebug(e.getMessage());
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    /**
     * Wires sheet state changes, list taps, typing and the bookmark icon onto the binding,
     * behavior and adapter that already exist.
     */
    private void setupListeners() {
        // The values received here are BottomSheetBehavior states, and STATE_HIDDEN is not handled.
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheetBehavior, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        onDragStarted();
                        break;

                    // Expanding, whether through onSearchCardClicked or a drag, puts the sheet
                    // into search mode.
                    case BottomSheetBehavior.STATE_EXPANDED:
                        showSearchField();
                        break;

                    // peekHeight is measured after resetToList, so on the first collapse
                    // resetToList still works with the unmeasured value of 0.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        resetToList();
                        measurePeekHeight();
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View sheetBehavior, float slideOffset) {

            }
        });

        addressAdapter.setAddressListener(new AddressItemListener() {
            @Override
            public void onItemClicked(BaseAddressItem baseAddressItem, int index) {

                // Position 4 always opens MissingAddressInputActivity, whatever item sits there,
                // and the listener is not told.
                if (index == 4) {
                    getBaseActivity().startActivity(new Intent(getContext(), MissingAddressInputActivity.class));

                    return;
                }

                // Section items, such as those built in showNearbyAddresses, go straight to
                // onAddressPicked. Types 7 and 8 also log an analytics event.
                if (baseAddressItem instanceof SectionAddressItem) {
                    if (null != listener) {
                        listener.onAddressPicked(baseAddressItem);
                        if (addressType == 7 || addressType == 8) {
                            IxdenixApplication.getInstance().getErrorLogger().logEvent("PV2_ParcelSavedAddressClicked", null);
                        }
                    }
                } else if (baseAddressItem instanceof RideItem) {
                    if (null != listener) {
                        RideItem rideItem = (RideItem) baseAddressItem;
                        // Favorite saved addresses are picked like suggestions, while other saved
                        // addresses are reported only by rank.
                        if (rideItem.isFavorite()) {
                            listener.onAddressPicked(baseAddressItem);
                            if (addressType == 7 || addressType == 8) {
                                IxdenixApplication.getInstance().getErrorLogger().logEvent("PV2_ParcelSavedAddressClicked", null);
                            }
                        } else {
                            listener.onAddressIdSelected(rideItem.getRank());
                        }
                    }
                } else {
                    // Any other item type opens the map picker, even with no listener set.
                    if (addressType == 7 || addressType == 8) {
                        IxdenixApplication.getInstance().getErrorLogger().logEvent("PV2_ParcelSetOnMap", null);
                    }
                    openMapPicker();
                }
            }

            @Override
            public void onItemLongClicked(BaseAddressItem baseAddressItem) {
            }
        });

        binding.editTextAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit cancels the pending search, so only the last edit in a burst leads to
                // a query.
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restarts the 700 ms debounce. Typing "ma" and then "main" within 700 ms runs a
                // single search for "main", 700 ms after the last change. The icon is the clear
                // button only while the field has text.
                handler.postDelayed(searchRunnable, 700);
                binding.imageViewClear.setImageResource(s.length() > 0
                        ? R.drawable.ic_rides_text_clear
                        : R.drawable.ic_rides_search_grey);
            }
        });

        binding.ivBookmarkAddress.setOnClickListener(this::confirmSelection);

    }

    /**
     * Gets the presenter from the injector and registers this sheet as its view. It also creates
     * the adapter and the empty starting lists.
     */
    private void initDependencies() {
        locationService = Injector.component().getAdsApi();
        locationService.attachView(this);
        autocompleteResults = new DummyAddressItem();
        savedAddresses = new ArrayList<>();
        addressAdapter = new AddressListAdapter();
    }

    /**
     * The list sent is empty until showSavedAddresses has run.
     */
    private void confirmSelection(View view) {
        if (null != listener)
            listener.onAddressesConfirmed(initialLocation, savedAddresses);
    }

    /**
     * Clears any downward shift without touching isRaised, swaps to the search layout and expands;
     * the expanded-state callback then calls showSearchField.
     */
    private void onSearchCardClicked() {
        container.setTranslationY(0);
        binding.layoutConfirm.setVisibility(View.INVISIBLE);
        binding.layoutSearch.setVisibility(View.VISIBLE);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (null != listener) {
            listener.onSearchOpened();
        }
    }

    private void onBackClicked() {
        if (null != listener) listener.onBackPressed();
    }

    /**
     * Emptying the field also schedules searchIfChanged, which shows the saved addresses after the
     * debounce because the query is empty.
     */
    private void clearSearch() {
        binding.editTextAddress.setText("");
        binding.editTextAddress.requestFocus();
        AppUtils.showKeyboard(getBaseActivity());
    }

    /**
     * Confirms whatever updateUi last put in textViewAddress, which may be empty.
     */
    private void onConfirmClicked() {
        if (null != listener)
            listener.onLocationTextConfirmed(binding.textViewAddress.getText().toString());
    }

    private void resetToList() {
        binding.layoutTitle.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_top_radius));

        if (null != listener) listener.onListShown();
        // This also fires the text watcher, so 700 ms later searchIfChanged refills the list with
        // saved addresses even though the list is cleared below.
        binding.editTextAddress.setText("");
        binding.layoutConfirm.setVisibility(View.VISIBLE);
        binding.layoutSearch.setVisibility(View.INVISIBLE);

        // onSearchCardClicked and setSheetState reset translationY to 0 without clearing isRaised.
        // A sheet that was lowered, with confirming still off, is therefore lowered again here.
        if (!binding.buttonConfirm.isEnabled() && isRaised) {
            container.animate()
                    .translationY(peekHeight)
                    .setDuration(300);
        }
        addressAdapter.clearItems();
    }

    private void showSearchField() {
        binding.layoutTitle.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white));
        binding.editTextAddress.requestFocus();
        if (null != listener) listener.onSearchFieldShown();
        binding.layoutConfirm.setVisibility(View.INVISIBLE);
        binding.layoutSearch.setVisibility(View.VISIBLE);
        // Prefills the current address and selects all of it so typing replaces it.
        // searchIfChanged recognises this unchanged text and shows saved addresses instead of
        // querying.
        if (null != initialLocation && null != initialLocation.getAddressName()) {
            binding.editTextAddress.setText(initialLocation.getAddressName());
            binding.editTextAddress.setSelection(0, initialLocation.getAddressName().length());
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.recyclerViewAddressList.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerViewAddressList.setLayoutManager(layoutManager);

        // Type 9 hides the list footer.
        if (addressType == 9) {
            addressAdapter.setShowFooter(false);
        }
        addressAdapter.setSelectionMode(0);
        binding.recyclerViewAddressList.setAdapter(addressAdapter);

    }

    /**
     * Reverse of collapseSheet: moves the container back to 0, re-enables confirming and clears
     * isRaised. It does nothing before peekHeight is measured or when the sheet is not lowered.
     */
    private void restoreSheet() {
        if (peekHeight <= 0 || !isRaised) return;
        isRaised = false;
        enableConfirm();
        container.animate().translationY(0).setDuration(300);
    }

    /**
     * Computed once as the confirm button's height plus 6 dp and 12 dp in pixels. With a 96 px
     * button and a density where those become 12 px and 24 px, peekHeight is 132. Once it is
     * non-zero it is never recomputed, even if the button measured 0 px at the time.
     */
    private void measurePeekHeight() {
        if (peekHeight != 0) return;
        peekHeight = binding.buttonConfirm.getHeight()
                + AppUtils.dpToPx(6.0f, container.getContext())
                + AppUtils.dpToPx(12.0f, container.getContext());
    }

    private void enableConfirm() {
        binding.buttonConfirm.setEnabled(true);
    }

    /**
     * Runs after the debounce. An empty query, or one equal to initialLocation's address name,
     * shows the saved list; anything else asks for suggestions.
     */
    private void searchIfChanged() {
        String query = binding.editTextAddress.getText().toString();
        if (query.isEmpty() || (null != initialLocation && query.equals(initialLocation.getAddressName()))) {
            addressAdapter.setAddresses(savedAddresses, 1);
        } else {
            fetchSuggestions(query);
        }
    }

    /**
     * Suggestions are requested around initialLocation's coordinates. Without a location or LatLng
     * the query is dropped and the list stays as it was.
     */
    private void fetchSuggestions(String search) {
        if (null != initialLocation && null != initialLocation.getLatLng()) {
            locationService.selectLocation(initialLocation.getLatitude(), initialLocation.getLongitude(), search);
            addressAdapter.setDummyAddress(autocompleteResults);
        }
    }

    private void fetchCurrentLocation() {
        // Type 9 never asks the presenter to refresh.
        if (addressType != 9) {
            locationService.refresh();
        }
    }

    /**
     * Replaces the container's children with a new binding, labels it for the address type and
     * sets up a hidden, hideable bottom sheet. setupListeners later wires the binding and
     * sheetBehavior created here.
     */
    public void inflateLayout(Context context) {
        binding = LayoutSheetSetAddressBinding.inflate(LayoutInflater.from(context));
        container.removeAllViews();
        container.addView(binding.getRoot());

        String confirmButtonName;
        String title;
        String address_type;

        // Types 0, 1, 2 and 3 share two format strings: the type's name is upper-cased in the
        // button and used as is in the title. Types not handled below keep the layout's own text
        // and icons.
        if (addressType == 0) {
            address_type = getContext().getString(R.string.home);
            confirmButtonName = String.format(getContext().getString(R.string.confirm__s__address), address_type.toUpperCase());
            title = String.format(getContext().getString(R.string.set__s__address), address_type);
            binding.buttonConfirm.setText(confirmButtonName);
            binding.textViewTitle.setText(title);
            binding.imageViewLeft.setImageResource(R.drawable.ic_home);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_rides_home_address);

        } else if (addressType == 1) {
            address_type = getContext().getString(R.string.work);
            confirmButtonName = String.format(getContext().getString(R.string.confirm__s__address), address_type.toUpperCase());
            title = String.format(getContext().getString(R.string.set__s__address), address_type);
            binding.buttonConfirm.setText(confirmButtonName);
            binding.textViewTitle.setText(title);
            binding.imageViewLeft.setImageResource(R.drawable.ic_work);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_rides_work_address);

        } else if (addressType == 3) {
            address_type = getContext().getString(R.string.campus);
            confirmButtonName = String.format(getContext().getString(R.string.confirm__s__address), address_type.toUpperCase());
            title = String.format(getContext().getString(R.string.set__s__address), address_type);
            binding.buttonConfirm.setText(confirmButtonName);
            binding.textViewTitle.setText(title);
            binding.imageViewLeft.setImageResource(R.drawable.ic_campus);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_rides_campus_address);
        } else if (addressType == 4 || addressType == 6) {
            binding.imageViewAddressType.setImageResource(R.drawable.ic_rides_other_address);
            binding.buttonConfirm.setText(R.string.set_location);
            binding.textViewTitle.setText(R.string.set_your_location);
            binding.imageViewLeft.setImageResource(R.drawable.pickup_black_circular_left);
        } else if (addressType == 2) {
            address_type = getContext().getString(R.string.other);
            confirmButtonName = String.format(getContext().getString(R.string.confirm__s__address), address_type.toUpperCase());
            title = String.format(getContext().getString(R.string.set__s__address), address_type);
            binding.buttonConfirm.setText(confirmButtonName);
            binding.textViewTitle.setText(title);
            binding.imageViewLeft.setImageResource(R.drawable.ic_drawer_saved_address);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_rides_other_address);
        } else if (addressType == 5) {
            binding.buttonConfirm.setAllCaps(true);
            binding.buttonConfirm.setText(R.string.food_set_delivery);
            binding.textViewTitle.setText(R.string.food_delivery_hint);
            binding.imageViewLeft.setImageResource(R.drawable.destination_red_circular_left);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_delivery_address);
        } else if (addressType == 7) {
            binding.textViewTitle.setText(R.string.txt_set_pickup_address);
            binding.buttonConfirm.setText(R.string.txt_set_pickup_address);
            binding.imageViewLeft.setImageResource(R.drawable.ic_delivery_address);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_delivery_address);
        } else if (addressType == 8) {
            binding.imageViewLeft.setImageResource(R.drawable.ic_parcel_delivery_address);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_parcel_delivery_address);
            binding.textViewTitle.setText(R.string.txt_where_are_you_sending);
            binding.buttonConfirm.setText(R.string.txt_set_delivery_address);
        } else if (addressType == 9) {
            // Type 9 also hides the bookmark icon, so onAddressesConfirmed cannot be sent from
            // this sheet.
            String confirmLocation = binding.getRoot().getContext().getString(R.string.confirm_location);
            binding.buttonConfirm.setText(confirmLocation);
            binding.ivBookmarkAddress.setVisibility(View.GONE);
            binding.imageViewLeft.setImageResource(R.drawable.ic_destination_address);
            binding.imageViewAddressType.setImageResource(R.drawable.ic_destination_address);
        }

        binding.layoutConfirm.setVisibility(View.VISIBLE);
        binding.layoutSearch.setVisibility(View.INVISIBLE);
        binding.buttonConfirm.setOnClickListener(this);
        binding.cvAddress.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.imageViewClear.setOnClickListener(this);

        sheetBehavior = BottomSheetBehavior.from(container);
        // The new layout has not been laid out at this point, so this height is 0.
        sheetHeight = binding.layoutConfirm.getHeight();
        sheetBehavior.setPeekHeight(sheetHeight);
        sheetBehavior.setHideable(true);
        // The sheet starts hidden; setSheetState later shows it and makes it non-hideable.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // state is still STATE_IDLE here, so this clears the address text and disables confirming.
        updateUi();
    }

    @Override
    public void showSavedAddresses(ArrayList<RideItem> rideItems) {
        // Keeps the list for the later fallbacks and replaces the adapter's content with it.
        savedAddresses = rideItems;
        addressAdapter.setAddresses(rideItems, 1);
    }

    @Override
    public void showNearbyAddresses(ArrayList<SuggestedAddress> suggestedAddresses) {
        // Turns each suggestion into a SectionAddressItem, which the click listener sends to
        // onAddressPicked. With no suggestions, the saved addresses are shown instead.
        ArrayList<BaseAddressItem> addressItemList = new ArrayList<>();
        if (!ListUtils.isEmpty(suggestedAddresses)) {
            for (SuggestedAddress data : suggestedAddresses) {
                String shortName=null;
                // The short name stays null when the suggestion has none.
                if (null!=data.getShortAddress()){
                    shortName=data.getShortAddress().localize(getContext());
                }
                BaseAddressItem item = new SectionAddressItem();
                item.setPlaceId(data.getPlaceId());
                item.setAddress(data.getName());
                item.setLatLng(data.getLat(), data.getLon());
                item.setShortAddress(shortName);
                addressItemList.add(item);
            }
        } else {
            addressItemList.addAll(savedAddresses);
        }

        // The shared RideLocations lat/lng is set only around setDataList and reset to null right
        // after it.
        RideLocations rl = RideLocations.INSTANCE;
        // Requires a non-null initialLocation.
        rl.setLatLng(initialLocation.getLatLng());
        addressAdapter.setDataList(addressItemList);
        rl.setLatLng(null);
    }

    /**
     * Returns true when it consumes the back press by collapsing an expanded sheet; the collapse
     * then fires resetToList through the state callback. Otherwise it returns false so the caller
     * handles back.
     */
    public boolean handleBack() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            binding.layoutConfirm.setVisibility(View.VISIBLE);
            binding.layoutSearch.setVisibility(View.INVISIBLE);
            hideKeyboard();
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return false;
    }

    /**
     * Marks the address as selected, which enables confirming, then brings a lowered sheet back
     * up.
     */
    public void resetToSelected() {
        setMode(SheetState.STATE_SELECTED);
        restoreSheet();
    }

    /**
     * Lowers the sheet, which disables confirming, and shows a searching hint in place of any
     * address.
     */
    public void showSearching() {
        collapseSheet();
        binding.textViewAddress.setText("");
        binding.textViewAddress.setHint(R.string.searching);
    }

    /**
     * Same steps as handleBack's expanded branch, but unconditional; the collapse callback then
     * resets the list.
     */
    public void openMapPicker() {
        binding.layoutConfirm.setVisibility(View.VISIBLE);
        binding.layoutSearch.setVisibility(View.INVISIBLE);
        hideKeyboard();
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void setMode(int state) {
        this.state = state;
        updateUi();
    }

    /**
     * Takes BottomSheetBehavior state numbers, not SheetState values. 3 (expanded) shows the
     * search layout, 4 (collapsed) also measures peekHeight, and any other value shows the confirm
     * card. Afterwards the user can no longer hide the sheet.
     */
    public void setSheetState(int state) {
        if(sheetHeight == 0)
            sheetHeight = binding.layoutConfirm.getHeight();
        container.setTranslationY(0);
        binding.layoutConfirm.setVisibility(state == 3 ? View.INVISIBLE : View.VISIBLE);
        binding.layoutSearch.setVisibility(state == 3 ? View.VISIBLE : View.INVISIBLE);
        sheetBehavior.setPeekHeight(sheetHeight);
        sheetBehavior.setState(state);

        if(state == 4) {
            measurePeekHeight();
        }
        sheetBehavior.setHideable(false);
    }

    public void hideCurrentLocationButton() {
        binding.ivBookmarkAddress.setVisibility(View.GONE);
    }

    public void updateUi() {
        // For example, STATE_FETCHING (2) is below 5, so the card is drawn at 0.7 alpha with
        // confirming disabled and the getting_your_address hint.
        if (state < SheetState.STATE_SELECTED) {
            binding.layoutConfirm.setAlpha(0.7f);
            disableConfirm();
        } else {
            binding.layoutConfirm.setAlpha(1f);
            enableConfirm();
        }

        if (state == SheetState.STATE_IDLE) {
            binding.textViewAddress.setHint("");
            binding.textViewAddress.setText("");
        } else if (state == SheetState.STATE_LOCATING) {
            binding.textViewAddress.setHint(R.string.getting_your_location);
            binding.textViewAddress.setText("");
        } else if (state == SheetState.STATE_FETCHING) {
            binding.textViewAddress.setHint(R.string.getting_your_address);
            binding.textViewAddress.setText("");
        } else if (state == SheetState.STATE_PINNED) {
            // Only type 9 reacts to STATE_PINNED. isRaised is forced true so restoreSheet passes
            // its guard, moves the container to 0 and re-enables the button disabled above,
            // provided peekHeight is positive.
            if(addressType == 9) {
                if(null != initialLocation && !TextUtils.isEmpty(initialLocation.getAddressName())) {
                    binding.textViewAddress.setText(initialLocation.getAddressName());
                }
                else
                    binding.textViewAddress.setText(R.string.pinned_location);

                binding.layoutConfirm.setAlpha(1f);
                measurePeekHeight();
                isRaised = true;
                restoreSheet();
            }
        } else if (state == SheetState.STATE_EDITING) {
            binding.textViewAddress.setHint("");
            binding.textViewAddress.setText("");

        } else if (state == SheetState.STATE_SELECTED) {
            binding.textViewAddress.setHint("");
            // Expects a non-null initialLocation in this state; a null address name leaves the
            // text empty.
            if (null != initialLocation.getAddressName()) {
                binding.textViewAddress.setSelected(false);
                binding.textViewAddress.setText(initialLocation.getAddressName());
            } else {
                binding.textViewAddress.setText("");
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Routes the four views registered in inflateLayout to their handlers.
        switch (v.getId()) {
            case R.id.buttonConfirm:
                onConfirmClicked();
                break;
            case R.id.cvAddress:
                onSearchCardClicked();
                break;
            case R.id.imageViewClear:
                clearSearch();
                break;
            case R.id.ivBack:
                onBackClicked();
                break;
        }
    }

    private void onDragStarted() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Can be set or replaced at any time; events before that are dropped.
     */
    public void setListener(AddressSheetListener listener) {
        this.listener = listener;
    }

    public void refreshLocation() {
        fetchCurrentLocation();
    }

    @Override
    public Activity getBaseActivity() {
        // Requires the container to have been inflated with an Activity context; any other context
        // makes this cast throw ClassCastException.
        return (Activity) container.getContext();
    }

    @Override
    public Context getContext() {
        return container.getContext();
    }

    @Override
    public void showEmptyState() {
        // Clears the list by giving the adapter an empty data list.
        addressAdapter.setDataList(new ArrayList<>());
    }

    // The sheet's other view calls are the host screen's.
    @Override
    public void hideProgress() {
        ((MvpView) getBaseActivity()).hideProgress();
    }

    /**
     * Like hideProgress, this and the methods below forward to the host Activity, which must
     * implement MvpView or the cast throws ClassCastException.
     */
    @Override
    public void showProgress() {
        ((MvpView) getBaseActivity()).showProgress();
    }

    @Override
    public void showSnackbar(String message, int duration) {
        ((MvpView) getBaseActivity()).showSnackbar(message, duration);
    }

    @Override
    public void showMessage(String message) {
        ((MvpView) getBaseActivity()).showMessage(message);
    }

    @Override
    public boolean checkInternet() {
        return ((MvpView) getBaseActivity()).checkInternet();
    }
}
