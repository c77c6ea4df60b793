/*
 * Bottom sheet where the user types a promo code and picks a service (ride, parcel or food), then
 * hands both to a PromoCodeListener. When created with the deep-link flag, it pre-fills code and
 * service from a pending link whose authority is promo. After applying the code, the host calls
 * onPromoApplied or onPromoFailed. Each logs analytics built from the current input, then either
 * closes the sheet or shows the error under the field. Only services enabled by the stored flags
 * are offered.
 */
package com.ixdenix.user.ui.core.promotions.view;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;

import app.city.AppSettings;
import app.city.ServiceStatus;
import app.deeplink2.DeeplinkHandler;
import app.util2.AndroidUtils;
import analytics.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

public class PromoCodeDialog extends BottomSheetDialogFragment {

    private View rootView;
    private Button cancelButton;
    private Button applyButton;
    private RadioButton rideRadio;
    private RadioButton parcelRadio;
    private RadioButton foodRadio;
    private TextInputLayoutField promoInput;
    private PromoCodeListener listener;
    private String initialPromoCode;
    private String initialServiceType;

    /**
     * The flag is stored under "data", and onCreate treats a missing flag as true.
     */
    public static PromoCodeDialog newInstance(boolean isFromDeeplink) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("data", isFromDeeplink);
        PromoCodeDialog fragment = new PromoCodeDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().getBoolean("data", true)) {
            readPromoFromLink();
        }
    }

    /**
     * Reads the code and service query parameters only when the link authority is promo, in any
     * case. Absent parameters leave the fields null, which means no pre-fill and no preselected
     * service.
     */
    private void readPromoFromLink() {
        DeeplinkHandler locationManager = IxdenixApplication.getInstance().getLocationManager();
        if (locationManager.linkFor(getActivity()) == null) {
            return;
        }
        Uri linkUri = locationManager.linkFor(getActivity());
        if (linkUri != null && "promo".equalsIgnoreCase(linkUri.getAuthority())) {
            Set<String> queryParamNames = linkUri.getQueryParameterNames();
            if (queryParamNames.size() < 1) {
                return;
            }
            if (queryParamNames.contains("code")) {
                initialPromoCode = linkUri.getQueryParameter("code");
            }
            if (queryParamNames.contains("service")) {
                initialServiceType = linkUri.getQueryParameter("service");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_apply_promo, container, true);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        applyButton = rootView.findViewById(R.id.btnApplyCode);
        rideRadio = rootView.findViewById(R.id.rbRide);
        parcelRadio = rootView.findViewById(R.id.rbParcel);
        foodRadio = rootView.findViewById(R.id.rbFood);
        promoInput = rootView.findViewById(R.id.tifEnterPromoCode);
        bindServiceOptions();
        return rootView;
    }

    private void bindServiceOptions() {
        AppSettings appSettings = AppSettings.getInstance(getActivity());
        ServiceStatus serviceStatus = appSettings.loadServiceFlags();
        // Ride visibility comes from isRideAvailable and parcel from the parcel flag; food is
        // shown when any of food, pharma or tong is enabled.
        boolean isRidesAvailable = ServiceStatus.Companion.isRideAvailable(requireContext());
        rideRadio.setVisibility(isRidesAvailable ? View.VISIBLE : View.GONE);
        parcelRadio.setVisibility(serviceStatus.getParcel() ? View.VISIBLE : View.GONE);
        foodRadio.setVisibility(hasFoodOrParcel(serviceStatus) ? View.VISIBLE : View.GONE);

        // Runs after visibility is set, and each branch checks the same condition as its option's
        // visibility, so only a shown option gets checked.
        selectInitialService(serviceStatus);

        if (!TextUtils.isEmpty(initialPromoCode)) {
            promoInput.setText(initialPromoCode);
        }
    }

    private void selectInitialService(ServiceStatus serviceStatus) {
        boolean isRidesAvailable = ServiceStatus.Companion.isRideAvailable(requireContext());
        // Link values are "rides", "parcels" and "food" in any case, while getSelectedServiceType
        // returns "ride", "parcel" and "food". A null or unknown value checks nothing.
        if (isRidesAvailable && "rides".equalsIgnoreCase(initialServiceType)) {
            rideRadio.setChecked(true);
        }  else if (serviceStatus.getParcel() && "parcels".equalsIgnoreCase(initialServiceType)) {
            parcelRadio.setChecked(true);
        } else if (hasFoodOrParcel(serviceStatus) && "food".equalsIgnoreCase(initialServiceType)) {
            foodRadio.setChecked(true);
        }
    }

    private boolean hasFoodOrParcel(ServiceStatus serviceStatus) {
        return serviceStatus.getFood() || serviceStatus.getPharma() || serviceStatus.getTong();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        promoInput.getEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.blackTextColor));
        cancelButton.setOnClickListener(this::onCancelClicked);
        applyButton.setOnClickListener(this::onApplyClicked);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    private void onCancelClicked(View v) {
        dismissAllowingStateLoss();
    }

    private void onApplyClicked(View v) {
        // The trimmed code needs at least 4 characters; for example " ab1 " (3) shows the error.
        // The listener is called only when the device is online.
        if (getPromoCode().length() < 4) {
            promoInput.showError(getString(R.string.please_enter_promo_code));
        } else if (AndroidUtils.isConnected(getActivity())) {

            promoInput.refresh();
            if (this.listener != null) {
                this.listener.onPromoApply(getPromoCode(), getSelectedServiceType());
            }
        } else {
            AndroidUtils.showEnableWifiSnackbar(getActivity());
        }
    }

    public void setListener(PromoCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first checked option in ride, parcel, food order, or an empty string when none
     * is checked.
     */
    private String getSelectedServiceType() {
        if (rideRadio.isChecked()) {
            return "ride";
        } else if (parcelRadio.isChecked()) {
            return "parcel";
        } else if (foodRadio.isChecked()) {
            return "food";
        }
        return "";
    }

    private String getPromoCode() {
        return promoInput.getEditText().getText().toString().trim();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The event bundle is built before the input is cleared, so Promo Name holds the applied code.
     */
    public void onPromoApplied() {
        AnalyticsTracker tracker = IxdenixApplication.getInstance().getErrorLogger();
        Bundle bundle = createEventParams();
        tracker.logEvent("Promo Code Successfully Applied", null);
        bundle.putString("Status", "Success");
        tracker.logEvent("Promo Code Added", bundle);

        promoInput.setText("");
        dismissAllowingStateLoss();
    }

    /**
     * Keeps the sheet open with the message under the field and records the attempted code as a
     * custom key.
     */
    public void onPromoFailed(String message) {
        AnalyticsTracker tracker = IxdenixApplication.getInstance().getErrorLogger();
        Bundle bundle = createEventParams();
        tracker.setCustomKey("promo", getPromoCode());
        promoInput.showError(message);
        bundle.putString("Failure Message", message);
        bundle.putString("Status", "Failure");
        tracker.logEvent("Promo Code Added", bundle);
    }

    private Bundle createEventParams() {
        Bundle bundle = new Bundle();
        String promoCode = getPromoCode();
        String serviceType = getSelectedServiceType();
        bundle.putString("Service Type", serviceType);
        bundle.putString("Country Id", AppSettings.getInstance(getActivity()).getCountryId());
        bundle.putString("Timestamp", formatTimestamp());
        bundle.putString("Promo Name", promoCode);
        return bundle;
    }

    /**
     * Local time in a US-locale, 12-hour pattern, with the formatter created on every call.
     */
    private String formatTimestamp() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm a", Locale.US);
        return sdf.format(calendar.getTime());
    }

    /**
     * Package-private; PromotionActivity in this package implements it.
     */
    interface PromoCodeListener {
        void onPromoApply(String code, String serviceType);
    }

}
