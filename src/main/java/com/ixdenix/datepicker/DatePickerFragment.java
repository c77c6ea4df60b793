/*
 * Shows a full-screen dialog with three looping wheels for day, month and year, and reports the
 * chosen date to a DatePickerListener. onCreateView turns the optional minDate and maxDate into
 * dateRange, builds the item lists, attaches the adapters and jumps each wheel to selectedDate
 * before any scroll listener is attached. Whenever a wheel settles, the year wheel is pulled back
 * inside the bounds, updateMonthRangesByYear enables the allowed months and scrolls the month
 * wheel back into range, and updateDayRangesByMonthAndYear does the same for days, ending in
 * adjustDayPosition. The fields day, month and year hold the current choice, which the title, the
 * range check and confirm all read. DatePickerBuilder fills in a default selected date and copies
 * its settings into a new fragment.
 */
package com.ixdenix.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import datepicker.ColorIds;
import app.datepicker.DateUtils;
import app.datepicker.DrawableIds;
import app.datepicker.LayoutIds;
import app.datepicker.PickerItems;
import app.datepicker.ViewIds;
import app.model4.CapitalizedToggleItem;
import app.model4.DualStringMetrics;
import app.model4.ToggleItem;
import com.ixdenix.common.IxdenixRecyclerView;
import ui.looping.LoopingAdapter;

/**
 * Configuration comes through the setters or fromBuilder and must be in place before the view is
 * created, because onCreateView reads minDate, maxDate, dateFormat, selectedDate, type and
 * preselected once and builds everything from them.
 */
public class DatePickerFragment extends DialogFragment {

    // dependencies and conf
    private ArrayList<ToggleItem> dayItems, yearItems, monthItems;
    /**
     * May be null; cancel and confirm check it before calling it.
     */
    private DatePickerListener     listener;
    /**
     * When only maxDate is set, the range code uses the second values of dateRange and enables
     * months and days at or after them, so this string acts as the earliest allowed date. An empty
     * or null string means there is no such limit.
     */
    private String                 maxDate;
    /**
     * When only minDate is set, the range code uses the first values of dateRange and enables
     * months and days at or before them, so this string acts as the latest allowed date. An empty
     * or null string means there is no such limit.
     */
    private String                 minDate;
    /**
     * Picks the button styling in styleTypeViews; null keeps the layout as inflated.
     */
    private DatePickerType         type;
    /**
     * Built in onCreateView from minDate, maxDate and dateFormat. getFirstGamma and getSecondGamma
     * are compared with year values, the Beta getters with 0-based month indices, and the Alpha
     * getters minus one with 0-based day indices.
     */
    private DualStringMetrics      dateRange;
    private String                 title;
    /**
     * Taken from the inflated view, and set before bindViews because styleTypeViews resolves
     * colors through it.
     */
    private Context               context;
    private boolean allowDismiss    = true;
    /**
     * SimpleDateFormat pattern used to parse every date string and to format the current selection
     * in isDateInRange.
     */
    private String  dateFormat      = "dd/MM/yyyy";
    /**
     * Parsed without a null check in restoreScrollPositions, and in initData when preselected, so
     * it needs a value; DatePickerBuilder.build fills one in when it is empty.
     */
    private String  selectedDate;

    /**
     * state
     */
    private int     day           = 0;
    /**
     * Unlike day and year, which hold real values (day 1 to 31 and a full year), month holds the
     * 0-based index into monthItems. Calendar and onDateSet use that same base.
     */
    private int     month         = 0;
    private int     year          = 0;
    /**
     * When true, the item under the middle of each wheel carries the selected flag, and the
     * listeners move that flag as the wheels settle.
     */
    private boolean preselected   = false;
    /**
     * Index, in the matching item list, of the item carrying the selected flag; it stays -1 unless
     * preselected is true.
     */
    private int selectedDayIndex;
    private int selectedMonthIndex;
    private int selectedYearIndex;

    // view elements
    private IxdenixRecyclerView  dayRecycler;
    private IxdenixRecyclerView  monthRecycler;
    private IxdenixRecyclerView  yearRecycler;
    /**
     * Adapters over the item lists; a notify call is needed after each setEnabled or setSelected
     * change for the wheels to redraw.
     */
    private LoopingAdapter dayAdapter;
    private LoopingAdapter monthAdapter;
    private LoopingAdapter yearAdapter;
    private TextView        titleView;
    private TextView        confirmButton;
    private TextView        cancelButton;

    /**
     * Only affects the colors and backgrounds set in styleTypeViews; USER leaves the layout
     * unchanged.
     */
    public enum DatePickerType {
        USER, DRIVER, PAY
    }

    /**
     * onDateSet is called from confirm with a null DatePicker and a 0-based month; onCancel is
     * called after the dialog has been dismissed.
     */
    public interface DatePickerListener extends DatePickerDialog.OnDateSetListener {

        void onCancel();

        @Override
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }

    /**
     * -1 marks that no item carries the selected flag yet.
     */
    public DatePickerFragment() {
        selectedDayIndex = -1;
        selectedMonthIndex = -1;
        selectedYearIndex = -1;
    }

    /**
     * Enables only the months allowed for the given year and scrolls the month wheel back inside
     * the range if the given month lies outside it. It then re-ranges the days for the month the
     * wheel ends on. previousMonth holds the nearest allowed month, or -1 when the given month is
     * already allowed. The first values of dateRange bound the range from above and the second
     * values from below.
     */
    private void updateMonthRangesByYear(int month, int year) {
        int previousMonth = -1;
        // Both bounds are set. For a year between them, every month is enabled. For a year outside
        // both, no branch runs and the enabled flags keep their last state.
        if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
            // Both bounds fall in this year, so only months from getSecondBeta to getFirstBeta
            // stay enabled. Example: with bounds in March (2) and September (8), month 10 gives
            // previousMonth 8.
            if (dateRange.getFirstGamma() == dateRange.getSecondGamma() && dateRange.getFirstGamma() == year) {
                if (month > dateRange.getFirstBeta()) {
                    previousMonth = dateRange.getFirstBeta();
                } else if (month < dateRange.getSecondBeta()) {
                    previousMonth = dateRange.getSecondBeta();
                }
                for (int i = 0; i < monthItems.size(); i++) {
                    if (i <= dateRange.getFirstBeta() && i >= dateRange.getSecondBeta()) {
                        monthItems.get(i).setEnabled(true);
                    } else {
                        monthItems.get(i).setEnabled(false);
                    }
                }
            } else if (dateRange.getFirstGamma() == year) {
                if (month > dateRange.getFirstBeta()) {
                    previousMonth = dateRange.getFirstBeta();
                }
                for (int i = 0; i < monthItems.size(); i++) {
                    if (i <= dateRange.getFirstBeta()) {
                        monthItems.get(i).setEnabled(true);
                    } else {
                        monthItems.get(i).setEnabled(false);
                    }
                }
            } else if (dateRange.getSecondGamma() == year) {
                if (month < dateRange.getSecondBeta()) {
                    previousMonth = dateRange.getSecondBeta();
                }
                for (int i = monthItems.size() - 1; i >= 0; i--) {
                    if (i >= dateRange.getSecondBeta()) {
                        monthItems.get(i).setEnabled(true);
                    } else {
                        monthItems.get(i).setEnabled(false);
                    }
                }
            } else if ((year < dateRange.getFirstGamma() && year > dateRange.getSecondGamma())) {
                for (int i = 0; i < monthItems.size(); i++) {
                    monthItems.get(i).setEnabled(true);
                }
            }
        } else if (!TextUtils.isEmpty(minDate)) {
            if (dateRange.getFirstGamma() == year) {
                if (month > dateRange.getFirstBeta()) {
                    previousMonth = dateRange.getFirstBeta();
                }
                for (int i = 0; i < monthItems.size(); i++) {
                    if (i <= dateRange.getFirstBeta()) {
                        monthItems.get(i).setEnabled(true);
                    } else {
                        monthItems.get(i).setEnabled(false);
                    }
                }
            } else {
                for (int i = 0; i < monthItems.size(); i++) {
                    monthItems.get(i).setEnabled(true);
                }
            }
        } else if (!TextUtils.isEmpty(maxDate)) {
            if (dateRange.getSecondGamma() == year) {
                if (month < dateRange.getSecondBeta()) {
                    previousMonth = dateRange.getSecondBeta();
                }
                for (int i = monthItems.size() - 1; i >= 0; i--) {
                    if (i >= dateRange.getSecondBeta()) {
                        monthItems.get(i).setEnabled(true);
                    } else {
                        monthItems.get(i).setEnabled(false);
                    }
                }
            } else {
                for (int i = 0; i < monthItems.size(); i++) {
                    monthItems.get(i).setEnabled(true);
                }
            }
        }
        monthAdapter.notifyDataSetChanged();
        // Scrolls by the gap between the current and the clamped month, plus one more step in the
        // same direction. Example: month 10 with previousMonth 8 gives offset 2 and a scroll to
        // getPositionActual() - 3; month 1 with previousMonth 4 gives offset -3 and
        // getPositionActual() + 4.
        if (previousMonth != -1 && previousMonth != month) {
            int offset = month - previousMonth;
            if (offset < 0) {
                monthRecycler.scrollToItem(monthRecycler.getPositionActual() - offset + 1);
            } else {
                monthRecycler.scrollToItem(monthRecycler.getPositionActual() - offset - 1);
            }
        }

        // Days are ranged for the month the wheel is being moved to, not the out-of-range one, so
        // the day limits match the month that ends up centered.
        if (previousMonth != -1) {
            updateDayRangesByMonthAndYear(previousMonth, year);
        } else {
            updateDayRangesByMonthAndYear(month, year);
        }
    }

    /**
     * Reads the centered item of each wheel into day, month and year, then refreshes the title.
     * The centered positions index the item lists directly. Day and year are then replaced by the
     * item's value, while month keeps the index. Returns early while the day or year list is
     * missing or empty.
     */
    private void handleVisibleChanges() {
        if (dayItems == null || yearItems == null || dayItems.isEmpty() || yearItems.isEmpty()) {
            return;
        }
        // Positions are read first and turned into values afterwards, so day and year briefly hold
        // list positions.
        day = dayRecycler.getMiddleVisiblePosition();
        month = monthRecycler.getMiddleVisiblePosition();
        year = yearRecycler.getMiddleVisiblePosition();
        day = Integer.valueOf(dayItems.get(day).getValue());
        year = Integer.valueOf(yearItems.get(year).getValue());
        updateTitle(day, month, year);
    }

    /**
     * Scrolls the year wheel back inside the bounds when newYear lies past one of them, then
     * ranges the months for newMonth and newYear. Positions come from findYearIndex, and the
     * scroll target is taken relative to getPositionActual, one step further than the index gap.
     */
    private void updateYearAndPreviousMonth(int newMonth, int newYear){
        if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
            // Past the upper bound, so the wheel scrolls backwards. Example: upper-bound year at
            // index 5 and newYear at index 8 give diff 3 and a scroll to getPositionActual() - 4.
            if (newYear > dateRange.getFirstGamma()) {
                int minYearPos = findYearIndex(dateRange.getFirstGamma());
                int currentYearPos = findYearIndex(newYear);
                int diff = currentYearPos - minYearPos;
                int currentPosition = yearRecycler.getPositionActual();
                yearRecycler.scrollToItem(currentPosition - diff - 1);
            } else if (newYear < dateRange.getSecondGamma()) {
                // Before the lower bound, so the wheel scrolls forwards by the index gap plus one.
                int maxYearPos = findYearIndex(dateRange.getSecondGamma());
                int currentYearPos = findYearIndex(newYear);
                int diff = maxYearPos - currentYearPos;
                int currentPosition = yearRecycler.getPositionActual();
                yearRecycler.scrollToItem(currentPosition + diff + 1);
            }
        } else if (!TextUtils.isEmpty(minDate) && newYear > dateRange.getFirstGamma()) {
            // Only minDate is set: the same backward scroll as with both bounds.
            int minYearPos = findYearIndex(dateRange.getFirstGamma());
            int currentYearPos = findYearIndex(newYear);
            int diff = currentYearPos - minYearPos;
            int currentPosition = yearRecycler.getPositionActual();
            yearRecycler.scrollToItem(currentPosition - diff - 1);
        } else if (!TextUtils.isEmpty(maxDate) && newYear < dateRange.getSecondGamma()) {
            // Only maxDate is set: the same forward scroll as with both bounds.
            int maxYearPos = findYearIndex(dateRange.getSecondGamma());
            int currentYearPos = findYearIndex(newYear);
            int diff = maxYearPos - currentYearPos;
            int currentPosition = yearRecycler.getPositionActual();
            yearRecycler.scrollToItem(currentPosition + diff + 1);
        }
        // Runs on every call, with newYear as passed in.
        updateMonthRangesByYear(newMonth, newYear);

    }

    /**
     * After any wheel stops, the year is clamped and months and days are re-ranged from the
     * current month position and year value. onScrollStateChanged then refreshes the fields and the
     * title.
     */
    private void setScrollListeners() {
        // Each listener reads the month wheel's getPosition and the year item at the year wheel's
        // getPosition, so whichever wheel settled, clamping works from the current state of all
        // three wheels.
        dayRecycler.addScrollListener(new IxdenixRecyclerView.ScrollListener() {

            @Override
            public void onScrollSettled() {
                updateYearAndPreviousMonth(
                        monthRecycler.getPosition(),
                        Integer.parseInt(yearItems.get(yearRecycler.getPosition()).getValue()));
                int pos = dayRecycler.getMiddleVisiblePosition();
                // Moves the selected flag from the old day index to the centered one and redraws
                // just those two rows. When both indices are the same, the item ends up selected.
                if (preselected) {
                    dayItems.get(selectedDayIndex).setSelected(false);
                    dayItems.get(pos).setSelected(true);
                    dayAdapter.notifyItemChanged(selectedDayIndex);
                    dayAdapter.notifyItemChanged(pos);
                    selectedDayIndex = pos;
                }
            }

            @Override
            public void onScrollStateChanged() {
                handleVisibleChanges();
            }

        });
        monthRecycler.addScrollListener(new IxdenixRecyclerView.ScrollListener() {

            @Override
            public void onScrollSettled() {
                updateYearAndPreviousMonth(
                        monthRecycler.getPosition(),
                        Integer.parseInt(yearItems.get(yearRecycler.getPosition()).getValue()));
                int midPos = monthRecycler.getMiddleVisiblePosition();
                // Same flag move as for days, over the month list.
                if (preselected) {
                    monthItems.get(selectedMonthIndex).setSelected(false);
                    monthItems.get(midPos).setSelected(true);
                    monthAdapter.notifyItemChanged(selectedMonthIndex);
                    monthAdapter.notifyItemChanged(midPos);
                    selectedMonthIndex = midPos;
                }
            }

            @Override
            public void onScrollStateChanged() {
                handleVisibleChanges();
            }

        });

        yearRecycler.addScrollListener(new IxdenixRecyclerView.ScrollListener() {

            @Override
            public void onScrollSettled() {
                updateYearAndPreviousMonth(
                        monthRecycler.getPosition(),
                        Integer.parseInt(yearItems.get(yearRecycler.getPosition()).getValue()));
                // Same flag move for years, but the whole list is redrawn.
                if (preselected) {
                    int midPos = yearRecycler.getMiddleVisiblePosition();
                    yearItems.get(selectedYearIndex).setSelected(false);
                    yearItems.get(midPos).setSelected(true);
                    yearAdapter.notifyDataSetChanged();
                    selectedYearIndex = midPos;
                }
            }

            @Override
            public void onScrollStateChanged() {
                handleVisibleChanges();
            }

        });
    }

    /**
     * When the centered day is disabled, scrolls the day wheel to the nearest allowed day for the
     * given month and year. When it is enabled but larger than maxDay, scrolls back to the month's
     * last day. Targets go through scrollDayTo, and the fields and title are refreshed at the end.
     */
    private void adjustDayPosition(int month, int year, int maxDay){
        int middleItemPosition = dayRecycler.getPosition();
        // getPosition returns -1 when no item is centered, and nothing is adjusted then.
        if (middleItemPosition == -1) return;
        if (!dayItems.get(middleItemPosition).isEnabled()) {
            if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
                // Both bounds fall in this very month: the allowed days run from getSecondAlpha to
                // getFirstAlpha, and the wheel goes whichever way is shorter.
                if (year == dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getFirstBeta()
                        && month == dateRange.getSecondBeta()) {
                    // The backward distance is a plain difference, while the forward distance
                    // wraps around the looping 31-day list. Example: centered index 28,
                    // getFirstAlpha 20 and getSecondAlpha 3 give backward |28 - 19| = 9 and
                    // forward 31 - 28 + 2 = 5, so the wheel scrolls forward 5.
                    int diffBackward = absDistance(middleItemPosition, dateRange.getFirstAlpha() - 1);
                    int diffForward = wrapDistance(middleItemPosition, dateRange.getSecondAlpha() - 1);
                    if (diffForward < diffBackward) {
                        scrollDayTo(dayRecycler.getPositionActual() + diffForward);
                    } else {
                        scrollDayTo(dayRecycler.getPositionActual() - diffBackward - 1);
                    }
                } else if ((year == dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getFirstBeta())
                        || (year == dateRange.getFirstGamma() && year != dateRange.getSecondGamma() && month == dateRange.getFirstBeta())) {
                    // Upper-bound month: steps back to index getFirstAlpha - 1. Example: centered
                    // index 25 and getFirstAlpha 20 give diff 6 and a target of
                    // getPositionActual() - 7.
                    int diff = middleItemPosition - (dateRange.getFirstAlpha() - 1);
                    scrollDayTo(dayRecycler.getPositionActual() - diff - 1);
                } else if ((year == dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getSecondBeta())
                        || (year != dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getSecondBeta())) {
                    // Lower-bound month: wraps forward to index getSecondAlpha - 1, so a disabled
                    // day before the bound scrolls forward to it.
                    int diff = wrapDistance(middleItemPosition, dateRange.getSecondAlpha() - 1);
                    scrollDayTo(dayRecycler.getPositionActual() + diff);
                } else {
                    //not changed day
                    int middlePositionValue = Integer.parseInt(dayItems.get(middleItemPosition).getValue());
                    // Month not at a bound: only a day past the month's end is pulled back.
                    // Example: 31 in a 28-day February gives diff 3 and a target of
                    // getPositionActual() - 4.
                    if (middlePositionValue > maxDay) {
                        int diff = middlePositionValue - maxDay;
                        scrollDayTo(dayRecycler.getPositionActual() - diff - 1);
                    }
                }
            } else if (year == dateRange.getFirstGamma() && month == dateRange.getFirstBeta()) {
                // A single bound is set and this is the upper-bound month: the same backward step
                // as above.
                int diff = middleItemPosition - (dateRange.getFirstAlpha() - 1);
                scrollDayTo(dayRecycler.getPositionActual() - diff - 1);
            } else if (year == dateRange.getSecondGamma() && month == dateRange.getSecondBeta()) {
                // Lower-bound month with a single bound set: a negative diff means the centered
                // day is before the bound, so the wheel moves forward by -diff.
                int diff = middleItemPosition - (dateRange.getSecondAlpha() - 1);
                if (diff < 0) {
                    scrollDayTo(dayRecycler.getPositionActual() - diff);
                } else {
                    scrollDayTo(dayRecycler.getPositionActual() - diff - 1);
                }
            } else {
                //not changed day
                int middlePositionValue = Integer.parseInt(dayItems.get(middleItemPosition).getValue());
                if (middlePositionValue > maxDay) {
                    int diff = middlePositionValue - maxDay;
                    scrollDayTo(dayRecycler.getPositionActual() - diff - 1);
                }
            }
        } else {
            //not changed day
            int middlePositionValue = Integer.parseInt(dayItems.get(middleItemPosition).getValue());
            if (middlePositionValue > maxDay) {
                int diff = middlePositionValue - maxDay;
                scrollDayTo(dayRecycler.getPositionActual() - diff - 1);
            }
        }
        // Runs right away, before any delayed scroll from scrollDayTo has moved the wheel.
        handleVisibleChanges();
    }



    /**
     * Needs confirmButton and cancelButton bound and context set; a null type returns before
     * touching them.
     */
    private void styleTypeViews(View view, DatePickerType type) {
        if (type == null) {
            return;
        }
        switch (type) {
            case USER:
                break;
            case DRIVER:
                confirmButton.setBackgroundColor(Color.TRANSPARENT);
                confirmButton.setTextColor(ContextCompat.getColor(context, ColorIds.primaryTextColor));
                cancelButton.setBackgroundColor(Color.TRANSPARENT);
                cancelButton.setTextColor(ContextCompat.getColor(context, ColorIds.secondaryTextColor));
                view.findViewById(ViewIds.highlightView).setBackgroundColor(ContextCompat.getColor(context,ColorIds.highlightColor));
                break;
            case PAY:
                confirmButton.setBackgroundResource(DrawableIds.payConfirmBackground);
                cancelButton.setBackgroundResource(DrawableIds.payCancelBackground);
                cancelButton.setTextColor(ContextCompat.getColor(context, ColorIds.payTextColor));
                confirmButton.setAllCaps(false);
                cancelButton.setAllCaps(false);
                break;
        }
    }

    /**
     * A selection counts only when none of the three wheels reports isUserScrolled and the current
     * day, month and year lie within the bounds.
     */
    private boolean isSelectionValid() {
        return (!dayRecycler.isUserScrolled()
                && !monthRecycler.isUserScrolled()
                && !yearRecycler.isUserScrolled()) && isDateInRange();
    }

    private boolean isDateInRange() {
        Calendar calendar = Calendar.getInstance();
        // month is already 0-based, as Calendar.set expects. Out-of-month days are not rejected
        // here: Calendar is lenient by default, so 31 February rolls into March before the range
        // check.
        calendar.set(year, month, day);
        Date selected = calendar.getTime();
        // Locale.US keeps the formatted text independent of the device locale when it is compared
        // with the bound strings.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat, Locale.US);
        String date = dateFormat1.format(selected);
        if(!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)){
            return DateUtils.isBetween(date, maxDate, minDate, dateFormat);
        } else if (!TextUtils.isEmpty(minDate)) {
            return  DateUtils.isOnOrBefore(date, minDate, dateFormat);
        } else if (!TextUtils.isEmpty(maxDate)) {
            return DateUtils.isOnOrAfter(date, maxDate, dateFormat);
        }
        // With no bounds set, every date passes.
        return  true;
    }

    /**
     * Scrolls the day wheel to an adapter position after 150 ms. It checks both before posting and
     * when the delay ends, and scrolls nothing while isUserScrolled is true.
     */
    private void scrollDayTo(int position){
        if (!dayRecycler.isUserScrolled()) {
            // scroll after a short delay, unless the day list is moving by then
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dayRecycler.isUserScrolled()) {
                        // Forward targets get one extra step; backward targets are used as given.
                        if (position > dayRecycler.getPositionActual()) {
                            dayRecycler.scrollToItem(position + 1);
                        } else {
                            dayRecycler.scrollToItem(position);
                        }
                    }
                    return;
                }
            }, 150);
        }
    }

    /**
     * Copies every builder setting into a fresh fragment. build calls it after defaulting
     * selectedDate, so calling it directly skips that default.
     */
    public static DatePickerFragment fromBuilder(DatePickerBuilder builder) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setDateFormat(builder.dateFormat);
        fragment.setSelectedDate(builder.selectedDate);
        fragment.setMinDate(builder.minDate);
        fragment.setMaxDate(builder.maxDate);
        fragment.setAllowDismiss(builder.allowDismiss);
        fragment.setListener(builder.listener);
        fragment.setType(builder.type);
        fragment.setTitle(builder.title);
        fragment.setPreselected(builder.preselected);
        return fragment;
    }

    private void cancel() {
        // Dismisses first, then tells the listener, so onCancel runs with the dialog already
        // closing.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void confirm() {
        // An invalid selection leaves the dialog open and calls nothing. A valid one reports the
        // date if a listener is set, then dismisses.
        if (listener != null && isSelectionValid()) {
            listener.onDateSet(null, year, month, day);
        }
        if (isSelectionValid()) {
            dismiss();
        }
    }

    /**
     * Builds the item lists from the bounds and, when preselected, flags the items for
     * selectedDate. The day list is expected to hold 31 items, as setDayRange and wrapDistance
     * assume.
     */
    private void initData() {
        this.dayItems = PickerItems.dayOptions();
        this.monthItems = PickerItems.monthOptions();
        if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)){
            // Which year window gets built depends on which bounds are set; with none set, the
            // window is built around selectedDate.
            this.yearItems = PickerItems.yearsInWindow(minDate, maxDate, dateFormat);
        } else if (!TextUtils.isEmpty(minDate)) {
            this.yearItems = PickerItems.yearsBeforeCenter(minDate, dateFormat);
        } else if (!TextUtils.isEmpty(maxDate)) {
            this.yearItems = PickerItems.yearsAfterCenter(maxDate, dateFormat);
        } else {
            this.yearItems = PickerItems.yearsAroundCenter(selectedDate, dateFormat);
        }

        if (preselected) {
            int year = DateUtils.parseYear(selectedDate, dateFormat); // yyyy
            int month = DateUtils.parseMonth(selectedDate, dateFormat); // zero based (0=Jan)
            int day = DateUtils.parseDayOfMonth(selectedDate, dateFormat); // 1-based
            ArrayList<ToggleItem> dayItemList = this.dayItems;
            monthItems.get(month).setSelected(true);
            // Day items are 0-based, so day 15 is index 14; months are already 0-based.
            dayItemList.get(day - 1).setSelected(true);
            // The year index is the offset from the first item's year, which relies on the years
            // being consecutive and ascending. Example: a first item of 1990 and a selected year
            // of 2001 give index 11.
            int index = year - Integer.parseInt(yearItems.get(0).getValue());
            yearItems.get(index).setSelected(true);
            selectedYearIndex = index;
            selectedDayIndex = day - 1;
            selectedMonthIndex = month;
        }
    }

    /**
     * Jumps each wheel to selectedDate, sets day, month and year, and updates the title. It then
     * ranges months and days, which may scroll the wheels back inside the bounds.
     */
    private void restoreScrollPositions(){
        int year = DateUtils.parseYear(selectedDate, dateFormat); // yyyy
        int month = DateUtils.parseMonth(selectedDate, dateFormat); // zero based (0=Jan)
        int day = DateUtils.parseDayOfMonth(selectedDate, dateFormat); // 1-based
        int yearPosition = 0;
        for (int i = 0; i < yearItems.size(); i++) {
            ToggleItem y = yearItems.get(i);
            // Takes the first enabled year item with the parsed value; if none matches, index 0 is
            // used.
            if (y.isEnabled() && Integer.valueOf(y.getValue())==year) {
                yearPosition = i;
                break;
            }
        }
        // Each target is the wheel's initial visible position plus the item index, minus one.
        // Example: month 3 (April) gives getInitialVisiblePosition() + 2, and day 10 gives
        // getInitialVisiblePosition() + 8.
        int monthPosition = monthRecycler.getInitialVisiblePosition() + month - 1;
        int dayPosition = dayRecycler.getInitialVisiblePosition() + (day - 1) - 1;
        int yearPositionActual = yearRecycler.getInitialVisiblePosition() + yearPosition -1;
        monthRecycler.jumpToItem(monthPosition);
        dayRecycler.jumpToItem(dayPosition);
        yearRecycler.jumpToItem(yearPositionActual);
        this.day = day;
        this.month = month;
        // The year comes from the item, so with no match it is the first item's year, not the
        // parsed one.
        this.year = Integer.valueOf(yearItems.get(yearPosition).getValue());
        updateTitle(day, month, this.year);
        updateMonthRangesByYear(month, this.year);
    }

    /**
     * Shows the fixed title when one was set. Otherwise it joins the day value, the capitalized
     * month and the year as day, space, month, comma, space, year. Both lookups run even when a
     * fixed title is used, so day must be from 1 to the list size.
     */
    private void updateTitle(int day, int month, int year){
        String dayText = dayItems.get(day - 1).getValue();
        // Month items must be CapitalizedToggleItem instances, or the cast throws
        // ClassCastException.
        String monthText = ((CapitalizedToggleItem) monthItems.get(month)).getCapitalizedValue();

        if (this.title != null && !this.title.isEmpty()) {
            titleView.setText(this.title);
        } else {
            String title = dayText + " " + monthText + ", " + year;
            titleView.setText(title);
        }
    }


    /**
     * Binds the two buttons, wires their clicks and applies the type styling, which needs the
     * buttons found first.
     */
    private void bindViews(View view, DatePickerType type) {
        confirmButton = view.findViewById(ViewIds.confirmButton);
        cancelButton = view.findViewById(ViewIds.cancelButton);

        cancelButton.setOnClickListener(aView -> DatePickerFragment.this.onCancelClicked(aView));
        confirmButton.setOnClickListener(aView -> DatePickerFragment.this.onConfirmClicked(aView));
        styleTypeViews(view, type);



    }

    /**
     * @param currentMonth 0-based
     */
    private void updateDayRangesByMonthAndYear(final int currentMonth, final int currentYear){
        // Enables the days of the given 0-based month and narrows them in a bound month. It then
        // redraws and lets adjustDayPosition move the wheel off any disabled day.
        int month = currentMonth;
        int year = currentYear;
        // DateUtils.daysInMonth takes a 1-based month, hence month + 1; the 0-based value is used
        // everywhere else.
        int maxDay = DateUtils.daysInMonth(month + 1, year);

        // Enables corresponding days of month
        setDayRange(0, maxDay - 1);

        // Period restrictions
        if (!TextUtils.isEmpty(maxDate) && !TextUtils.isEmpty(minDate)) {
            // Both bounds fall in this month: only days from getSecondAlpha to getFirstAlpha stay
            // enabled. Example: getSecondAlpha 10 and getFirstAlpha 20 enable indices 9 to 19,
            // which are days 10 to 20.
            if (year == dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getFirstBeta()
                    && month == dateRange.getSecondBeta()) {
                for (int i = 0; i < maxDay; i++) {
                    if (i >= dateRange.getSecondAlpha() - 1 && i < dateRange.getFirstAlpha()) {
                        dayItems.get(i).setEnabled(true);
                    } else {
                        dayItems.get(i).setEnabled(false);
                    }
                }
            } else if ((year == dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getFirstBeta())
                    || (year == dateRange.getFirstGamma() && year != dateRange.getSecondGamma() && month == dateRange.getFirstBeta())) {
                // Upper-bound month: days up to getFirstAlpha stay enabled.
                for (int i = 0; i < maxDay; i++) {
                    if (i < dateRange.getFirstAlpha()) {
                        dayItems.get(i).setEnabled(true);
                    } else {
                        dayItems.get(i).setEnabled(false);
                    }
                }
            } else if ((year == dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getSecondBeta())
                    || (year != dateRange.getFirstGamma() && year == dateRange.getSecondGamma() && month == dateRange.getSecondBeta())) {
                // Lower-bound month: days from getSecondAlpha on stay enabled.
                for (int i = 0; i < maxDay; i++) {
                    if (i >= dateRange.getSecondAlpha() - 1) {
                        dayItems.get(i).setEnabled(true);
                    } else {
                        dayItems.get(i).setEnabled(false);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(minDate)) {
            if (year == dateRange.getFirstGamma() && month == dateRange.getFirstBeta()) {
                for (int i = 0; i < maxDay; i++) {
                    if (i < dateRange.getFirstAlpha()) {
                        dayItems.get(i).setEnabled(true);
                    } else {
                        dayItems.get(i).setEnabled(false);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(maxDate)) {
            if (year == dateRange.getSecondGamma() && month == dateRange.getSecondBeta()) {
                for (int i = 0; i < maxDay; i++) {
                    if (i >= dateRange.getSecondAlpha() - 1) {
                        dayItems.get(i).setEnabled(true);
                    } else {
                        dayItems.get(i).setEnabled(false);
                    }
                }
            } 
        }
        // Months at no bound keep only the month-length limit from setDayRange.
        dayAdapter.notifyDataSetChanged();
        adjustDayPosition(month, year,
                maxDay);
    }

    // ====================== Life  -cycle =======================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent theme, together with the full-screen size set in onStart, lets the
        // layout fill the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar before the content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(LayoutIds.datePickerLayout, container);
        // The order below matters. Context must be set before bindViews for the styling. dateRange
        // must exist before setupRecyclers, because restoreScrollPositions ranges the months with
        // it. initData must run before setupRecyclers, because the adapters wrap its lists.
        context = view.getContext();
        bindViews(view, type);
        yearRecycler = view.findViewById(ViewIds.yearRecycler);
        monthRecycler = view.findViewById(ViewIds.monthRecycler);
        dayRecycler = view.findViewById(ViewIds.dayRecycler);
        titleView = view.findViewById(ViewIds.titleView);
        dateRange = new DualStringMetrics(minDate, maxDate, dateFormat);
        initData();
        setupRecyclers();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sets the window size once the dialog exists so that it fills the screen; the null
            // check covers a fragment shown without a dialog.
            dialog.getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Attaches a LoopingAdapter and a LinearLayoutManager to each wheel, gives each wheel its item
     * count and positions it. Scroll listeners are added last, so they are not yet attached during
     * the initial jumps.
     */
    public void setupRecyclers() {

        yearAdapter = new LoopingAdapter(getActivity(), yearItems);
        yearRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        yearRecycler.setAdapter(yearAdapter);
        yearRecycler.setUpScroll();

        monthAdapter = new LoopingAdapter(getActivity(), monthItems);
        monthRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        monthRecycler.setAdapter(monthAdapter);
        monthRecycler.setUpScroll();

        dayAdapter = new LoopingAdapter(getActivity(), dayItems);
        dayRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        dayRecycler.setAdapter(dayAdapter);
        dayRecycler.setUpScroll();


        // Real list sizes, passed to each wheel separately from its adapter.
        dayRecycler.setItemCount(dayItems.size());
        monthRecycler.setItemCount(monthItems.size());
        yearRecycler.setItemCount(yearItems.size());
        restoreScrollPositions();
        setScrollListeners();
    }

    /**
     * Enables 0-based indices min to max and disables the rest. It loops a fixed 31 times, so
     * dayItems needs at least 31 items.
     */
    private void setDayRange(int min, int max) {
        for (int i = 0; i < 31; i++) {
            dayItems.get(i).setEnabled(i >= min && i <= max);
        }
    }

    private int absDistance(int pos, int newPos) {
        return Math.abs(pos - newPos);
    }

    /**
     * Forward steps from pos to newPos on a loop of 31 indices, 0 to 30. Example: pos 29 and
     * newPos 1 give 30 - 29 + 1 + 1 = 3, the steps 29 to 30 to 0 to 1.
     */
    private int wrapDistance(int pos, int newPos) {
        if (pos <= newPos) {
            return newPos - pos;
        }
        return Math.abs(30 - pos + newPos + 1);
    }

    /**
     * Linear search for the list index whose value equals year; returns -1 when not found.
     */
    private int findYearIndex(int year) {
        for (int i = 0; i < year; i++) {
            if (Integer.valueOf(yearItems.get(i).getValue())==year) {
                return i;
            }
        }
        return -1;
    }

    private void onCancelClicked(View v) {
        cancel();
    }

    private void onConfirmClicked(View v) {
        confirm();
    }

    public void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setSelectedDate(String d) {
        this.selectedDate = d;
    }

    public void setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public void setType(DatePickerType type) {
        this.type = type;
    }

    public void setPreselected(boolean preselected) {

        this.preselected = preselected;
    }

    /**
     * Collects options before build; its defaults match the fragment's, with dd/MM/yyyy as the
     * format and allowDismiss true.
     */
    public static class DatePickerBuilder {

        // dependencies and conf
        private DatePickerListener     listener;
        private String                 minDate;
        private String                 maxDate;
        private String                 title;
        private boolean allowDismiss    = true;
        private String  dateFormat      = "dd/MM/yyyy";
        private DatePickerType         type;
        private boolean preselected     = false;
        private String  selectedDate;

        /**
         * When selectedDate is empty, fills it in before creating the fragment: today if it lies
         * within the set bounds, otherwise a bound date.
         */
        public DatePickerFragment build() {

            // Check date range for setting the default date picker date
            if(TextUtils.isEmpty(this.selectedDate) && !TextUtils.isEmpty(maxDate) && !TextUtils.isEmpty(minDate)) {
                // If user sets both, we will consider a date is in-between two dates or not
                if(DateUtils.isTodayBetween(maxDate, minDate, dateFormat)){
                    // today is in-between, that's why set today as date
                    this.selectedDate = DateUtils.formatNow(dateFormat);
                } else {
                    // today is not in between on two dates, that's why set first value as date
                    this.selectedDate = minDate;
                }
            } else if(TextUtils.isEmpty(this.selectedDate) && !TextUtils.isEmpty(minDate)){
                // Only minDate is set: today is used if DateUtils finds it on or before minDate,
                // otherwise minDate itself.
                boolean isOnOrBefore = DateUtils.isOnOrBefore(DateUtils.formatNow(dateFormat), minDate,dateFormat);
                if (isOnOrBefore) {
                    this.selectedDate = DateUtils.formatNow(dateFormat);
                } else {
                    this.selectedDate = minDate;
                }
            } else if(TextUtils.isEmpty(this.selectedDate) && !TextUtils.isEmpty(maxDate)){
                boolean isOnOrAfter = DateUtils.isOnOrAfter(DateUtils.formatNow(dateFormat), maxDate,dateFormat);
                if (isOnOrAfter) {
                    this.selectedDate = DateUtils.formatNow(dateFormat);
                } else {
                    this.selectedDate = maxDate;
                }
            } else {
                // No bounds: today is used, but only when no date was given; a given selectedDate
                // is never replaced.
                if(TextUtils.isEmpty(this.selectedDate))
                    this.selectedDate = DateUtils.formatNow(dateFormat);
            }
            return fromBuilder(this);
        }

        public DatePickerBuilder() {

        }

        public String getDateFormat() {
            return dateFormat;
        }

        public DatePickerBuilder setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        public DatePickerBuilder setSelectedDate(String calendar) {
            this.selectedDate = calendar;
            return this;
        }
        public DatePickerBuilder setAllowDismiss(boolean allowDismiss) {
            this.allowDismiss = allowDismiss;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setListener(DatePickerListener listener) {
            this.listener = listener;
        }

        public DatePickerBuilder setMinDate(String minDate) {
            this.minDate = minDate;
            return this;
        }

        public DatePickerBuilder setMaxDate(String maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public DatePickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DatePickerBuilder setType(DatePickerType type) {
            this.type = type;
            return this;
        }

        public DatePickerBuilder setPreselected(boolean preselected) {
            this.preselected = preselected;
            return this;
        }
    }

}
