/*
 * Splits two date-like strings into three integers each, using DateUtils with one shared template.
 * Alpha comes from parseDayOfMonth, Beta from parseMonth and Gamma from parseYear, for both first
 * and second. Either string may be skipped independently.
 */
package app.model4;

import android.text.TextUtils;

import app.datepicker.DateUtils;

public class DualStringMetrics {
    private int firstAlpha, secondAlpha;
    private int firstBeta, secondBeta;
    private int firstGamma, secondGamma;

    public DualStringMetrics(String first, String second, String template) {
        // TextUtils.isEmpty is true for null or "", so that side's three values keep their default
        // of 0 and DateUtils is never called with it.
        if (!TextUtils.isEmpty(first)) {
            firstAlpha = DateUtils.parseDayOfMonth(first, template);
            firstBeta = DateUtils.parseMonth(first, template);
            firstGamma = DateUtils.parseYear(first, template);
        }
        if (!TextUtils.isEmpty(second)) {
            secondAlpha = DateUtils.parseDayOfMonth(second, template);
            secondBeta = DateUtils.parseMonth(second, template);
            secondGamma = DateUtils.parseYear(second, template);
        }
    }

    public int getFirstAlpha() {
        return firstAlpha;
    }

    public int getFirstBeta() {
        return firstBeta;
    }

    public int getFirstGamma() {
        return firstGamma;
    }

    public int getSecondAlpha() {
        return secondAlpha;
    }

    public int getSecondBeta() {
        return secondBeta;
    }

    public int getSecondGamma() {
        return secondGamma;
    }
}
