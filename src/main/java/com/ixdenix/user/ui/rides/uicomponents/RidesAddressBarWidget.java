/*
 * Provides an address bar that switches between an editable field and a read-only label, and turns
 * typing into debounced address searches whose results go to an AddressClickListener. A text
 * watcher cancels any pending search on each change and reposts it 700 ms after the edit. The
 * search needs more than two characters and a location from setLocation, and it drops responses
 * for text that has changed since. setAddress fills the field without searching by clearing
 * autoCompleteEnabled, which the watcher resets on the next change.
 */
package com.ixdenix.user.ui.rides.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;

import java.util.ArrayList;

import apicallback.ApiCallback;
import apierror.ApiError;
import requests.RequestTracker;
import ridestore.RideFareStore;
import ridestore.RideTypeStore;
import searchresult.SearchResponse;
import styleable.InstructionsWidgetStyleable;
import ui.RidesAddressBarBinding;

public final class RidesAddressBarWidget extends RelativeLayout implements View.OnClickListener {

    public static final Companion Companion = new Companion();

    private final RidesAddressBarBinding binding;
    private AddressClickListener clickListener;
    private int addressType;
    /**
     * When false, the next text change counts as programmatic: the watcher skips its UI updates
     * and the search, then sets the flag back to true.
     */
    private boolean autoCompleteEnabled = true;

    private LatLng location;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable searchRunnable = () -> getAutoCompleteData();

    public RidesAddressBarWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The binding must exist before initialize, because initialize writes attributes into its
        // views and attaches listeners to them.
        binding = RidesAddressBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        initialize(attributeSet);
    }

    public RidesAddressBarWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        binding = RidesAddressBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        initialize(attributeSet);
    }

    private void getAutoCompleteData() {
        // Needs more than two characters and a known location. For example, "ab" reports
        // onSearchCleared, while "abc" with a location set starts a search.
        if (binding.etAddress.getText().toString().length() > 2 && location != null) {
            if (autoCompleteEnabled) {
                if (clickListener != null) {
                    clickListener.onQueryChanged(binding.etAddress.getText().toString());
                }
                // The query is captured here so both callbacks can compare it with the current
                // text and ignore answers to an older query.
                String query = binding.etAddress.getText().toString();
                RequestTracker tracker = new RequestTracker();
                tracker.track(IxdenixApplication.getInstance().getComponent().getAddressSearchService()
                        .search(location.latitude, location.longitude, binding.etAddress.getText().toString(), new ApiCallback<SearchResponse>() {
                            @Override
                            public void onSuccess(SearchResponse searchResponse) {
                                // The text changed while the request was in flight, so this
                                // response is stale. The tracker is still finished, but no
                                // suggestions are delivered.
                                if (!query.equals(binding.etAddress.getText().toString())) {
                                    tracker.finish();
                                    return;
                                }
                                // The search key is stored before the suggestions are delivered,
                                // and a null suggestion list is passed on as an empty one.
                                RideTypeStore.INSTANCE.setSearchKey(searchResponse.getSearchKey());
                                if (clickListener != null) {
                                    clickListener.onSuggestionsLoaded(searchResponse.getSuggestions() == null ? new ArrayList<>() : searchResponse.getSuggestions());
                                }
                                tracker.finish();
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                // On failure the listener gets an empty list, but only if the
                                // failed query is still the current text.
                                if (clickListener != null && query.equals(binding.etAddress.getText().toString())) {
                                    clickListener.onSuggestionsLoaded(new ArrayList<>());
                                }
                                tracker.finish();
                            }
                        }));
            } else {
                // Reached when autocomplete is disabled at the moment the search runs. The field
                // tag is cleared and the listener sees a cleared search instead of results.
                binding.etAddress.setTag(null);
                if (clickListener != null) {
                    clickListener.onSearchCleared();
                }
            }
        } else {
            if (clickListener != null) {
                clickListener.onSearchCleared();
            }
        }
    }

    private void addTextWatcher() {
        binding.etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change cancels the pending search, so together with the repost in
                // afterTextChanged a search runs only after 700 ms with no edits.
                handler.removeCallbacks(searchRunnable);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text set by setAddress arrives here once. The flag is restored and the method
                // returns, so no search is posted for it.
                if (!autoCompleteEnabled) {
                    autoCompleteEnabled = true;
                    return;
                }

                String searchTerm = editable.toString();


                if (searchTerm.length() > 0) {
                    binding.ivActionClear.setVisibility(VISIBLE);
                    binding.vClearBorder.setVisibility(binding.ivActionAdd.getVisibility());
                } else {
                    binding.ivActionClear.setVisibility(GONE);
                    binding.vClearBorder.setVisibility(GONE);
                    if (clickListener != null) {
                        clickListener.onSearchCleared();
                    }
                }


                if (searchTerm.length() > 2) {
                    if (clickListener != null) {
                        clickListener.onSearchStarted();
                    }

                }

                // Posted for every user edit, including empty text. The delayed search checks
                // length and location again before it runs.
                handler.postDelayed(searchRunnable, 700);
            }
        });
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, InstructionsWidgetStyleable.STYLEABLE);
        // Attribute index 1 supplies the hint string and index 0 the icon drawable, falling back
        // to the pickup hint and pickup icon when they are not set.
        binding.etAddress.setHint(getContext().getString(typedArray.getResourceId(
                1, R.string.what_is_your_pickup_location)));
        binding.ivAddressIcon.setImageResource(typedArray.getResourceId(0,
                R.drawable.ic_pickup_address));
        typedArray.recycle();
    }

    public String getAddress() {
        return binding.etAddress.getText().toString();
    }


    /**
     * Shows the read-only label, but only when there is text. The field then stops taking focus by
     * touch until focusForEditing enables it again.
     */
    public void releaseFocus() {
        showAddressLabel();
        binding.etAddress.setFocusableInTouchMode(false);
        binding.etAddress.clearFocus();
    }

    public void updateActionButtons() {
        binding.ivActionClear.setVisibility(binding.etAddress.getText().toString().length() > 0 ? VISIBLE : GONE);

        binding.vClearBorder.setVisibility(binding.ivActionClear.getVisibility() == VISIBLE && binding.ivActionAdd.getVisibility() == VISIBLE ? VISIBLE : GONE);

        binding.tvAddress.setVisibility(GONE);
        binding.etAddress.setVisibility(VISIBLE);
    }


    public void initialize(AttributeSet attrs) {
        setAttributes(attrs);
        binding.rlAddress.setOnClickListener(this);
        binding.etAddress.setOnClickListener(this);
        binding.ivActionClear.setOnClickListener(this);
        binding.ivActionAdd.setOnClickListener(this);


        addTextWatcher();
    }

    public void focusForEditing() {
        updateActionButtons();
        binding.etAddress.setFocusableInTouchMode(true);
        binding.etAddress.requestFocus();
        binding.etAddress.selectAll();
    }

    public void setLocation(double latitude, double longitude) {
        this.location = new LatLng(latitude, longitude);
    }

    public void setHintAndStoppageCount(int hintRes, int imageRes, int stoppageCount) {
        binding.ivAddressIcon.setImageResource(imageRes);
        // ride type 4 formats the hint with the stoppage number
        if (RideTypeStore.INSTANCE.getRideType() == 4) {
            // The stoppage index starts at zero, so index 0 is shown as stop 1.
            binding.etAddress.setHint(getContext().getString(hintRes, RideFareStore.INSTANCE.getStoppageIndex() + 1));
        } else {
            binding.etAddress.setHint(getContext().getString(hintRes));
        }
        binding.tvStoppageCount.setVisibility(stoppageCount == 0 ? GONE : VISIBLE);
        binding.tvStoppageCount.setText(String.valueOf(stoppageCount));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the field and on the surrounding row are handled the same way and report the
            // configured address type.
            case R.id.etAddress:
            case R.id.rlAddress:
                if (clickListener != null) {
                    clickListener.onAddressClick(addressType);
                }

                break;
            case R.id.ivActionAdd:
                if (clickListener != null) {
                    clickListener.onAddClicked();
                }
                break;

            case R.id.ivActionClear:
                if (binding.etAddress.getText().toString().length() > 0) {
                    // The tag is set only while the text is cleared. With autocomplete enabled,
                    // setText("") runs the watcher at once, which hides the clear icon, reports
                    // onSearchCleared and posts a search that later reports a cleared search
                    // again. onClearClicked follows the explicit onSearchCleared below.
                    binding.etAddress.setTag("tag");
                    binding.etAddress.setText("");
                    binding.etAddress.setTag(null);
                    binding.ivActionClear.setVisibility(GONE);
                    binding.vClearBorder.setVisibility(GONE);
                    binding.etAddress.requestFocus();

                    if (clickListener != null) {
                        clickListener.onSearchCleared();
                    }
                    if (clickListener != null) {
                        clickListener.onClearClicked();
                    }
                }
                break;

        }
    }

    public void setAddButtonVisible(boolean isVisible) {
        binding.ivActionAdd.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void showAddressLabel() {
        if (binding.etAddress.getText().toString().length() > 0) {
            // Only a non-empty field is swapped for the label. The cursor is moved to the start,
            // and the field's text is copied into the label.
            binding.etAddress.setSelection(0);
            binding.ivActionClear.setVisibility(GONE);
            binding.vClearBorder.setVisibility(GONE);
            binding.tvAddress.setVisibility(VISIBLE);
            binding.tvAddress.setText(binding.etAddress.getText());
            binding.etAddress.setVisibility(GONE);
        }
    }

    public void setAddress(String address) {
        binding.etAddress.setTag("tag");
        // Disabling autocomplete before setText makes the watcher treat this change as
        // programmatic, so no search, clear or start callbacks fire. The tag set above stays in
        // place until a clear click or a disabled search run resets it.
        autoCompleteEnabled = false;
        binding.tvAddress.setText(address);
        binding.etAddress.setText(address);
        binding.etAddress.setSelection(binding.etAddress.getText().toString().length());

        binding.etAddress.setVisibility(TextUtils.isEmpty(address) ? VISIBLE : GONE);
        binding.tvAddress.setVisibility(TextUtils.isEmpty(address) ? GONE : VISIBLE);
    }

    public void setAddressType(int type) {
        addressType = type;
    }

    public void setOnAddressClickListener(AddressClickListener addressClickListener) {
        this.clickListener = addressClickListener;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public interface AddressClickListener {
        void onAddressClick(int addressType);

        void onSearchStarted();

        void onSuggestionsLoaded(ArrayList suggestions);

        void onSearchCleared();

        void onQueryChanged(String query);

        void onClearClicked();

        void onAddClicked();
    }
}
