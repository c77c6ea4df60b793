package com.ixdenix.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date field: tapping it opens a date picker bounded by the min and max dates; the picked date
 * is shown in dateFormat and reported to the DateListener. All dates given in and read out use
 * the format of the last setter call.
 */
public class IxdenixDatePickerWidget extends RelativeLayout {

    public interface DateListener {
        void onPickerOpened();

        void onDateSelected();
    }

    private final TextView dateText;
    private DateListener listener;
    private String dateFormat = "dd-MM-yyyy";
    private String minDate;
    private String maxDate;
    private String defaultDate;
    private boolean futureDateEnabled = true;

    public IxdenixDatePickerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IxdenixDatePickerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dateText = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        dateText.setPadding(padding, padding, padding, padding);
        addView(dateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> openPicker());
    }

    private void openPicker() {
        if (listener != null) {
            listener.onPickerOpened();
        }
        // Opens on the current value, else the default date, else today.
        Calendar calendar = Calendar.getInstance();
        Date start = parse(getValue());
        if (start == null) {
            start = parse(defaultDate);
        }
        if (start != null) {
            calendar.setTime(start);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            dateText.setError(null);
            dateText.setText(new SimpleDateFormat(dateFormat, Locale.US).format(picked.getTime()));
            if (listener != null) {
                listener.onDateSelected();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Date min = parse(minDate);
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTime());
        }
        Date max = parse(maxDate);
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTime());
        } else if (!futureDateEnabled) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    private Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(dateFormat, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public void setListener(DateListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        return dateText.getText().toString();
    }

    public String getMinDate() {
        return minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMinDate(String value, String inputDateFormat) {
        minDate = value;
        dateFormat = inputDateFormat;
    }

    public void setMaxDate(String value, String inputDateFormat) {
        maxDate = value;
        dateFormat = inputDateFormat;
    }

    /** The date the picker opens on while the field is empty. */
    public void setDefaultDate(String value, String inputDateFormat) {
        defaultDate = value;
        dateFormat = inputDateFormat;
    }

    public void setInitialValue(String value, String inputDateFormat) {
        dateFormat = inputDateFormat;
        dateText.setError(null);
        dateText.setText(value);
    }

    /** Shows a date that is out of range together with the error. */
    public void setInvalidDateWithError(String value, String error) {
        dateText.setText(value);
        dateText.setError(error);
    }

    public void setFutureDateEnable(boolean enable) {
        futureDateEnabled = enable;
    }

    public void clearDate() {
        dateText.setText("");
    }

    public void setError(String error) {
        dateText.setError(error);
    }

    public void setHint(String hint) {
        dateText.setHint(hint);
    }
}
