package com.ixdenix.datepicker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

/**
 * Placeholder of the date picker dialog, which is not built yet (p02): it only lets built code (the
 * launcher, the identity questions' date rows) name the dialog and its builder. Opening it fails.
 */
public class DatePickerFragment extends DialogFragment {

    public enum DatePickerType {
        USER, DRIVER, PAY
    }

    public interface DatePickerListener extends DatePickerDialog.OnDateSetListener {

        void onCancel();

        @Override
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    public static class DatePickerBuilder {
        public DatePickerFragment build() { throw new UnsupportedOperationException("not built yet"); }
        public String getDateFormat() { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setDateFormat(String dateFormat) { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setSelectedDate(String calendar) { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setAllowDismiss(boolean allowDismiss) { throw new UnsupportedOperationException("not built yet"); }
        public void setListener(DatePickerListener listener) { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setMinDate(String minDate) { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setMaxDate(String maxDate) { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setTitle(String title) { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setType(DatePickerType type) { throw new UnsupportedOperationException("not built yet"); }
        public DatePickerBuilder setPreselected(boolean preselected) { throw new UnsupportedOperationException("not built yet"); }
    }
}
