/*
 * Custom address field for a ride flow, made of a label, an icon, a text field, a clear button and
 * an add-stop button, that reports clicks and place-search results to one OnAddressClickListener.
 * Typing goes through a TextWatcher that cancels any pending lookup, updates the clear button and
 * posts a new lookup on a main-thread handler 700 ms later. The lookup calls the places search API
 * around the pickup location. It forwards results only if it is still the latest request. Text set
 * through setAddress skips one lookup because userEditing is cleared first. activate and
 * deactivate switch between an expanded, focusable look and a compact one.
 */
package com.ixdenix.user.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callbacks.ApiCallback;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.utils.ActivityUtils;

import errors.ApiError;

import java.util.ArrayList;

import rides.RideFareStore;
import rides.RideTypeStore;

import search.SearchResponse;

import styleables.InstructionsWidgetStyleable;

import subscriptions.SubscriptionBag;

import themes.ThemeResourceUtils;

import ui.RidesAddressWidgetBinding;

public final class AddressBarWidget extends RelativeLayout implements View.OnClickListener {

    private final RidesAddressWidgetBinding binding;
    /**
     * Centre of the place search; stays null until setPickupLocation is called, and while it is
     * null every lookup clears suggestions instead of searching.
     */
    private LatLng pickupLocation;
    /**
     * Single receiver of all widget events; every call site checks it for null, so events are
     * dropped while none is set.
     */
    private OnAddressClickListener clickListener;
    /**
     * Passed back unchanged in onAddressClicked; 0 until setAddressType is called.
     */
    private int addressType;

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * Bound to the main looper, so the delayed lookup runs on the UI thread, where the views are
     * read and the listener is called.
     */
    private final Handler handler;
    /**
     * The same Runnable instance is posted every time, which is what lets removeCallbacks in
     * onTextChanged cancel a lookup posted for earlier text.
     */
    private final Runnable autoCompleteRunnable;
    // False while the text is set programmatically, so the next text change skips the lookup
    private boolean userEditing = true;
    // Latest lookup; responses from any other request are ignored
    private SubscriptionBag currentRequest;

    //  region interface setup ---------------------------------------------------------------------------------------

    public interface OnAddressClickListener {
        void onAddressCleared();

        void onClearSuggestions();

        void onSearchResults(ArrayList results);

        void onSearchLoading();

        void onAddressClicked(int addressType);

        void onAddStoppageClicked();

        void onSearchStarted(String query);
    }
    //endregion

    public AddressBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching the inflated layout to this view adds it as its children; this must happen
        // before initialize, which writes to the bound views.
        RidesAddressWidgetBinding inflated = RidesAddressWidgetBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        this.binding = inflated;
        this.handler = new Handler(Looper.getMainLooper());

        AddressBarWidget addressBarWidget = this;
        this.autoCompleteRunnable = () -> runAutoComplete(addressBarWidget);

        this.initialize(attrs);
    }

    public AddressBarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Same setup as the two-argument constructor, with defStyle passed on to the superclass.
        RidesAddressWidgetBinding inflated = RidesAddressWidgetBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
        this.binding = inflated;
        this.handler = new Handler(Looper.getMainLooper());

        AddressBarWidget addressBarWidget = this;
        this.autoCompleteRunnable = () -> runAutoComplete(addressBarWidget);

        this.initialize(attrs);
    }

    //  region Set setup ---------------------------------------------------------------------------------------
    private final void getAutoCompleteData() {
        // Runs 700 ms after the last edit. Two characters or fewer, for example "ab", or no pickup
        // location clears the suggestions; "abc" with a pickup set starts a search.
        if (this.binding.etAddress.getText().toString().length() <= 2 || pickupLocation == null) {
            OnAddressClickListener listener = this.clickListener;
            if (listener != null) {
                listener.onClearSuggestions();
            }

        } else if (this.userEditing) {
            // Reports the query before the request goes out; onSearchLoading was already sent by
            // the text watcher.
            OnAddressClickListener listener = this.clickListener;
            if (listener != null) {
                listener.onSearchStarted(this.binding.etAddress.getText().toString());
            }

            // A fresh bag per lookup serves as the request's identity. onTextChanged nulls
            // currentRequest and a newer lookup replaces it, so a late response from this one
            // fails the identity check below and is dropped.
            SubscriptionBag request = new SubscriptionBag();
            this.currentRequest = request;

            LatLng latLng = pickupLocation;

            double lat = latLng.latitude;
            latLng = pickupLocation;

            ApiCallback callback = new ApiCallback() {
                public void onResponse(SearchResponse response) {
                    AddressBarWidget.OnAddressClickListener clickListener;
                    // Results reach the listener only while this is still the latest lookup; a
                    // null results list is passed on as an empty list.
                    if (AddressBarWidget.this.currentRequest == request && (clickListener = AddressBarWidget.this.clickListener) != null) {
                        ArrayList results;
                        if ((results = response.getResults()) != null) {
                            clickListener.onSearchResults(results);
                        } else {
                            clickListener.onSearchResults(new ArrayList());
                        }
                    }

                    // The bag is disposed after every response, whether or not it was delivered.
                    request.disposeAll();
                }

                @Override
                public void onError(ApiError error) {
                    AddressBarWidget.OnAddressClickListener clickListener;
                    // Errors are reported as an empty result list, again only for the latest
                    // lookup.
                    if (AddressBarWidget.this.currentRequest == request && (clickListener = AddressBarWidget.this.clickListener) != null) {
                        clickListener.onSearchResults(new ArrayList());
                    }
                    request.disposeAll();
                }

                @Override
                public void onSuccess(Object o) {
                    // Generic success path; the payload is cast to SearchResponse, so a payload of
                    // any other type throws ClassCastException here.
                    onResponse((SearchResponse) o);
                }
            };
            // The value returned by searchPlaces is added to the bag so that disposeAll releases
            // it; the query is the field's text at the time the runnable fires.
            request.add(IxdenixApplication.getInstance().getApiClient().getPlacesApi().searchPlaces(lat, latLng.longitude, this.binding.etAddress.getText().toString(), callback));


        } else {
            // Reached only when userEditing is false at the time the runnable fires; this clears
            // the field's tag and the suggestions.
            this.binding.etAddress.setTag(null);
            OnAddressClickListener listener = this.clickListener;
            if (listener != null) {
                listener.onClearSuggestions();
            }

        }
    }

    /**
     * Installs the widget's text watcher; initialize is the only caller.
     */
    private final void addTextWatcher() {
        this.binding.etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                AddressBarWidget.OnAddressClickListener clickListener;
                // A programmatic setText from setAddress lands here: the flag is reset and nothing
                // else happens, so the clear button is not updated and the next user edit behaves
                // normally.
                if (!AddressBarWidget.this.userEditing) {
                    AddressBarWidget.this.userEditing = true;
                } else {
                    String searchedTerm = s.toString();
                    // The clear button tracks whether any text is present; emptying the field also
                    // clears suggestions at once instead of waiting for the lookup.
                    if (searchedTerm.length() > 0) {
                        AddressBarWidget.this.binding.ivActionClear.setVisibility(VISIBLE);
                    } else {
                        AddressBarWidget.this.binding.ivActionClear.setVisibility(GONE);
                        if ((clickListener = AddressBarWidget.this.clickListener) != null) {
                            clickListener.onClearSuggestions();
                        }
                    }
                    // Loading is signalled as soon as three or more characters are present, before
                    // the 700 ms delay; if no pickup is set, the later lookup clears suggestions
                    // instead.
                    if (searchedTerm.length() > 2 && (clickListener = AddressBarWidget.this.clickListener) != null) {
                        clickListener.onSearchLoading();
                    }
                    // Debounce the autocomplete lookup while the user is typing
                    AddressBarWidget.this.handler.postDelayed(autoCompleteRunnable, 700L);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before afterTextChanged on every change, including programmatic ones: it
                // drops the pending lookup and forgets the in-flight request, so that request's
                // response is ignored.
                AddressBarWidget.this.handler.removeCallbacks(autoCompleteRunnable);
                AddressBarWidget.this.currentRequest = null;
            }
        });
    }

    /**
     * Static bridge used by the runnable built in the constructors.
     */
    private static final void runAutoComplete(final AddressBarWidget widget) {
        widget.getAutoCompleteData();
    }

    /**
     * Size is in scaled pixels, so it follows the system font-size setting.
     */
    private final void setEditTextSize(EditText editText, int size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) size);
    }

    /**
     * Reads the label, hint and icon from XML at styleable indexes 2, 1 and 0. It falls back to
     * the pickup label, pickup search hint and pickup icon. The TypedArray is recycled once it has
     * been read.
     */
    private final void setAttributes(AttributeSet attrs) {
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, InstructionsWidgetStyleable.ADDRESS_BAR_WIDGET);
        this.binding.tvAddressLabel.setText(this.getContext().getString(array.getResourceId(2, R.string.pickup)));
        this.binding.etAddress.setHint(this.getContext().getString(array.getResourceId(1, R.string.search_pickup)));
        this.binding.ivAddressIcon.setImageResource(array.getResourceId(0, R.drawable.ic_pickup_address));
        array.recycle();
    }

    public final String getAddress() {
        return this.binding.etAddress.getText().toString();
    }

    public final ImageView getStoppageAddIconView() {
        ImageView addIcon = this.binding.ivActionAdd;
        return addIcon;
    }

    /**
     * Leaves editing mode: the field can no longer take focus by touch, the row gets the inactive
     * background and the layout is compacted.
     */
    public final void deactivate() {
        this.binding.etAddress.setFocusableInTouchMode(false);
        this.binding.etAddress.clearFocus();
        View addressRow = this.binding.rlAddress;
        Context context = this.getContext();
        addressRow.setBackground(ThemeResourceUtils.getDrawable(context, R.drawable.bg_rides_address_widget));
        this.compactLayout();
    }

    /**
     * Editing look: 16sp text, label hidden, and the clear button shown only when there is text.
     */
    public final void expandLayout() {
        RidesAddressWidgetBinding views = this.binding;
        EditText addressField = views.etAddress;
        this.setEditTextSize(addressField, 16);
        views.tvAddressLabel.setVisibility(GONE);
        views = this.binding;
        views.ivActionClear.setVisibility(views.etAddress.getText().toString().length() > 0 ? VISIBLE : GONE);
    }

    /**
     * Both constructors call this once; calling it again would add a second text watcher, so every
     * edit would post the lookup twice.
     */
    public final void initialize(AttributeSet attrs) {
        this.setAttributes(attrs);
        this.binding.rlAddress.setOnClickListener(this);
        this.binding.tvAddressLabel.setOnClickListener(this);
        this.binding.etAddress.setOnClickListener(this);
        this.binding.ivActionClear.setOnClickListener(this);
        this.binding.ivActionAdd.setOnClickListener(this);
        this.addTextWatcher();
    }

    /**
     * Enters editing mode: focus is requested and the whole text is selected, so typing replaces
     * the current address.
     */
    public final void activate() {
        this.binding.etAddress.setFocusableInTouchMode(true);
        this.binding.etAddress.requestFocus();
        this.binding.etAddress.selectAll();
        View addressRow = this.binding.rlAddress;
        Context context = this.getContext();
        addressRow.setBackground(ThemeResourceUtils.getDrawable(context, R.drawable.bg_rides_address_widget_active));
        this.expandLayout();
    }
    //endregion

    //  region Custom Getters and setter ---------------------------------------------------------------------------------------

    public final void setPickupLocation(double lat, double lng) {
        // Later lookups use the new point, including one already posted but not yet run; a request
        // already sent keeps the old point.
        this.pickupLocation = new LatLng(lat, lng);
    }

    @Override
    public void onClick(View view) {
        // The row and the field both report onAddressClicked with the stored addressType; the add
        // icon requests a new stop.
        switch (view.getId()) {
            case R.id.rlAddress:
            case R.id.etAddress:
                OnAddressClickListener listener = this.clickListener;
                if (listener != null) {
                    listener.onAddressClicked(this.addressType);
                }
                break;
            case R.id.ivActionAdd:
                listener = this.clickListener;
                if (listener != null) {
                    listener.onAddStoppageClicked();
                }
                break;
            case R.id.ivActionClear:
                // Clearing an already empty field does nothing. Otherwise setText("") also runs
                // the text watcher, which hides the button and clears suggestions, so the listener
                // can get onClearSuggestions more than once before onAddressCleared.
                if (this.binding.etAddress.getText().toString().length() > 0) {
                    this.binding.etAddress.setTag("tag");
                    this.binding.etAddress.setText("");
                    this.binding.etAddress.setTag(null);
                    this.binding.ivActionClear.setVisibility(View.GONE);
                    this.binding.etAddress.requestFocus();
                    listener = this.clickListener;
                    if (listener != null) {
                        listener.onClearSuggestions();
                    }

                    listener = this.clickListener;
                    if (listener != null) {
                        listener.onAddressCleared();
                    }
                }
        }

    }

    public final void setLabels(int stoppageLabelId, int hintId, int iconId) {
        this.binding.ivAddressIcon.setImageResource(iconId);
        // For ride type 4, the label and hint are format strings filled with the stoppage count
        // plus one; with 2 stops stored, the argument is 3.
        if (RideTypeStore.INSTANCE.getRideType() == 4) {
            this.binding.tvAddressLabel.setText(this.getContext().getString(stoppageLabelId, new Object[]{RideFareStore.INSTANCE.getStoppageCount() + 1}));
            this.binding.etAddress.setHint(this.getContext().getString(hintId, new Object[]{RideFareStore.INSTANCE.getStoppageCount() + 1}));
        } else {
            this.binding.tvAddressLabel.setText(this.getContext().getString(stoppageLabelId));
            this.binding.etAddress.setHint(this.getContext().getString(hintId));
        }

    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space.
     */
    public final void setStoppageAddIconVisible(boolean isVisible) {
        this.binding.ivActionAdd.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Summary look for a filled field: the selection moves to the start so the beginning of the
     * address shows, the text shrinks to 12sp, the label shows and the clear button hides. With
     * empty text, nothing changes.
     */
    public final void compactLayout() {
        if (this.binding.etAddress.getText().toString().length() > 0) {
            this.binding.etAddress.setSelection(0);
            EditText addressField = this.binding.etAddress;
            this.setEditTextSize(addressField, 12);
            this.binding.tvAddressLabel.setVisibility(View.VISIBLE);
            this.binding.ivActionClear.setVisibility(View.GONE);
        }
    }

    public final void setAddress(String address) {
        // userEditing is cleared before setText, so the watcher skips the lookup for this text;
        // onTextChanged still cancels any pending one. The cursor then moves to the end of the new
        // text.
        this.binding.etAddress.setTag("tag");
        this.userEditing = false;
        this.binding.etAddress.setText(address);
        EditText addressField = this.binding.etAddress;
        addressField.setSelection(addressField.getText().toString().length());
    }

    public final void setAddressType(int type) {
        this.addressType = type;
    }

    public final void setIconSize(float size) {
        // Width and height get the same size converted from dp to px; requestLayout makes the
        // changed layout params take effect.
        this.binding.ivAddressIcon.getLayoutParams().height = ActivityUtils.dpToPx(size, this.getContext());
        this.binding.ivAddressIcon.getLayoutParams().width = ActivityUtils.dpToPx(size, this.getContext());
        this.binding.ivAddressIcon.requestLayout();
    }

    public final void setOnAddressClickListener(OnAddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setWidgetStyle(int widgetStyle) {
        // Style 3 removes the add icon's background and uses the grey hint colour; any other value
        // restores the background and the normal hint colour.
        if (widgetStyle == 3) {
            this.binding.ivActionAdd.setBackgroundResource(0);
            TextView addressField = this.binding.etAddress;
            Context context = this.getContext();
            addressField.setHintTextColor(ThemeResourceUtils.getColor(context, R.color.text_color_grey));
        } else {
            this.binding.ivActionAdd.setBackgroundResource(R.drawable.bg_rides_address_widget);
            TextView addressField = this.binding.etAddress;
            Context context = this.getContext();
            addressField.setHintTextColor(ThemeResourceUtils.getColor(context, R.color.text_color_normal));
        }

    }
    //endregion
}
