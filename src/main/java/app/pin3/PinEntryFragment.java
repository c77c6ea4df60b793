/*
 * Shows a masked PIN field and checks the typed PIN against one supplied through setExpectedPin
 * before reporting it. The host activity must implement PinListener, because onAttach casts the
 * context to it. initViews wires the field and the submit button, and onResume raises the
 * keyboard. A valid submit passes the trimmed text to onPinSubmit.
 */
package app.pin3;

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

import app.extensions.SimpleTextWatcher;
import app.wallet.util.TextFormatUtils;

public class PinEntryFragment extends Fragment {
    private PinEntryEditText pinEditText;
    private String expectedPin;
    private PinListener listener;

    private TextView errorText;

    private void initViews(View v) {

        pinEditText = (PinEntryEditText) v.findViewById(ViewIds.pinInput);
        pinEditText.setMask("*");
        errorText = (TextView) v.findViewById(ViewIds.pinErrorText);

        pinEditText.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides an error that is showing; INVISIBLE keeps its layout space, so
                // the field does not shift.
                if (errorText.getVisibility() == View.VISIBLE){
                    errorText.setVisibility(View.INVISIBLE);
                }
            }
        });

        v.findViewById(ViewIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatePin()) {
                    if (listener != null) {
                        listener.onPinSubmit(pinEditText.getText().toString().trim());
                    }
                }
            }
        });
    }

    private boolean validatePin() {
        // Rejects text that is blank after trimming or whose raw length is not 4; for example,
        // four spaces has length 4 but trims to empty, so it fails.
        if (TextUtils.isEmpty(pinEditText.getText().toString().trim()) || pinEditText.getText().length() != 4) {
            errorText.setText(getText(StringIds.pinLengthError));
            errorText.setVisibility(View.VISIBLE);
            return false;
        } else if (!TextFormatUtils.equalsNullSafe(expectedPin, pinEditText.getText().toString())){
            errorText.setText(getText(StringIds.pinMismatchError));
            errorText.setVisibility(View.VISIBLE);
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement PinListener.
        listener = (PinListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.layoutPinEntry, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted so the focus and soft keyboard requests run from the view's queue after the view
        // is attached, not during onResume itself.
        pinEditText.post(new Runnable() {
            @Override
            public void run() {
                pinEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(pinEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void setExpectedPin(String expectedPin) {
        this.expectedPin = expectedPin;
    }
}
