/*
 * Fragment that collects an existing PIN. bindViews masks the input and hides the error text on
 * any edit. On submit it checks that the entry is non-blank and exactly four characters, then
 * hands the trimmed PIN to the host's onEnterPin. No other check is made here. onResume moves
 * focus to the field and opens the soft keyboard.
 */
package app.pin;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdenix.sdk.wallet.customer.ui.other.PinEntryEditText;

import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import ui.scroll.SimpleTextWatcher;

public class PinEntryFragment extends Fragment {
    /**
     * The listener that is notified for entering pin.
     */
    private PinListener listener;
    /**
     * the pin input
     */
    private PinEntryEditText pinInput;
    /**
     * the pin error view
     */
    private TextView errorView;

    private void bindViews(View view) {
        pinInput = (PinEntryEditText) view.findViewById(ViewIds.pinInput);
        pinInput.setMask("*");
        errorView = (TextView) view.findViewById(ViewIds.pinError);
        pinInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (errorView.getVisibility() == View.VISIBLE) {
                    errorView.setVisibility(View.INVISIBLE);
                }
            }
        });
        view.findViewById(ViewIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed validation leaves the error visible and skips the listener.
                if (validatePin() && listener != null) {
                    listener.onEnterPin(pinInput.getText().toString().trim());
                }
            }
        });
    }

    private boolean validatePin() {
        // The length is counted before trimming, so an entry passes only with four raw characters;
        // for example, 1234 passes and 123 shows the error.
        if (TextUtils.isEmpty(pinInput.getText().toString().trim()) || pinInput.getText().length() != 4) {
            errorView.setText(getText(StringIds.invalidPin));
            errorView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PinListener, or this cast throws ClassCastException.
        listener = (PinListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layoutPinEntry, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred with post so the focus and keyboard calls run after pending view work, once the
        // input is attached.
        pinInput.post(new Runnable() {
            @Override
            public void run() {
                pinInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
