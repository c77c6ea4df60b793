/*
 * Wraps DatePickerFragment.DatePickerBuilder so a caller can set options one at a time and then
 * show the picker from a FragmentActivity. The day, month and year given to the second constructor
 * are formatted into the builder's selected date only when show runs.
 */
package com.ixdenix.datepicker;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.datepicker.DateUtils;

public class DatePickerLauncher {

    private DatePickerFragment.DatePickerBuilder         builder;
    private Context                                 context;
    private DatePickerFragment.DatePickerType            type;
    /**
     * -1 marks each part as unset; applyPreset uses them only when all three are set.
     */
    private int year = -1;
    private int month = -1;
    private int day = -1;

    public DatePickerLauncher(Context context, DatePickerFragment.DatePickerListener listener) {
        configure(context, listener);
    }


    public void setDateFormat(String format){
        builder.setDateFormat(format);
    }

    public void setTitle(String title){
        builder.setTitle(title);
    }

    public void setAllowDismiss(boolean v){
        builder.setAllowDismiss(v);
    }

    /**
     * Creates the builder that the setters forward to. The type field is not assigned anywhere in
     * this class, so the builder starts with no type until setType is called.
     */
    private void configure(Context context, DatePickerFragment.DatePickerListener listener) {
        this.context = context;
        builder = new DatePickerFragment.DatePickerBuilder();
        builder.setListener(listener);
        builder.setType(type);
    }

    public void setMinDate(String min){
        builder.setMinDate(min);
    }

    public void setMaxDate(String max) {
        builder.setMaxDate(max);
    }

    public void setType(DatePickerFragment.DatePickerType type) {
        builder.setType(type);
    }

    private void applyPreset() {
        if (year == -1 || month == -1 || day == -1)
            return;
        // Formatted with the builder's current format, so setDateFormat must be called before show
        // for the preset to use it.
        builder.setSelectedDate(DateUtils.formatDate(day,month,year,builder.getDateFormat()));
    }

    public void show() {
        applyPreset();

        DialogFragment fFragment = builder.build();
        // context must be a FragmentActivity, or the cast throws ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        fFragment.show(fragmentManager, "");
        // With cancelable set to false, back presses and taps outside do not close the dialog.
        fFragment.setCancelable(false);
    }

    /**
     * year, month and day are stored before configure, which does not read them; they are applied
     * when show runs.
     */
    public DatePickerLauncher(Context context, DatePickerFragment.DatePickerListener listener, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        configure(context, listener);
    }

    public void setPreselected(boolean preselected) {
        builder.setPreselected(preselected);
    }
}
