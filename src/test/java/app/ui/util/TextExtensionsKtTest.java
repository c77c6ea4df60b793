/*
 * Checks that unboldText draws a chosen part of a TextView's text plain. It covers two cases: the
 * whole view is bold through its typeface, or a bold span covers the part. styleAt rebuilds what
 * the view would draw over a range. It seeds a paint with the view's typeface and fake-bold flag,
 * then applies the character spans found in that range.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextExtensionsKtTest {

    /** The style the view draws its text from start to end in: its paint with the spans there applied in order. */
    private static int styleAt(TextView view, int start, int end) {
        // Starting from the view's own typeface means a bold typeface counts as bold unless a span
        // overrides it.
        TextPaint paint = new TextPaint();
        paint.setTypeface(view.getTypeface());
        paint.setFakeBoldText(view.getPaint().isFakeBoldText());
        // Spans are applied in the order getSpans returns them, so a later span's typeface or
        // fake-bold setting replaces an earlier one.
        for (CharacterStyle span : ((Spanned) view.getText()).getSpans(start, end, CharacterStyle.class)) {
            span.updateDrawState(paint);
        }
        Typeface typeface = paint.getTypeface();
        // Fake bold counts as bold. Otherwise only the BOLD bit of the typeface style is kept, so
        // italic does not affect the result.
        return paint.isFakeBoldText() ? Typeface.BOLD : typeface == null ? Typeface.NORMAL : typeface.getStyle() & Typeface.BOLD;
    }

    @Test
    public void unboldTextDrawsThePartPlainWhetherABoldTypefaceOrABoldSpanMadeItBold() {
        Application app = RuntimeEnvironment.getApplication();
        TextView boldView = new TextView(app);
        boldView.setTypeface(null, Typeface.BOLD);
        // "120" sits at 13 to 16 and "100" at 9 to 12; only the first should change.
        boldView.setText("Offering 100 120");
        TextExtensionsKtKt.unboldText(boldView, "120");
        assertEquals(Typeface.NORMAL, styleAt(boldView, 13, 16));
        assertEquals(Typeface.BOLD, styleAt(boldView, 9, 12));

        SpannableString text = new SpannableString("Offering 100 120");
        // The bold span covers both numbers, 9 to 16, so unbolding "120" must leave 9 to 12 bold.
        text.setSpan(new StyleSpan(Typeface.BOLD), 9, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextView spanView = new TextView(app);
        spanView.setText(text);
        TextExtensionsKtKt.unboldText(spanView, "120");
        assertEquals(Typeface.NORMAL, styleAt(spanView, 13, 16));
        assertEquals(Typeface.BOLD, styleAt(spanView, 9, 12));
    }
}
