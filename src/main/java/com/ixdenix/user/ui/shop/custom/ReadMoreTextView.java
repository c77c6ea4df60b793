/*
 * Text view that shortens long text and ends it with a clickable, coloured see-more label. Limits
 * come from styled attributes: trimMode 1 cuts by character count (maxLength) and trimMode 0 cuts
 * by line count (maxLines). In line mode every setText clears lineEnd and first shows the full
 * text. A one-shot global layout listener then measures where line maxLines ends and redraws the
 * text trimmed. Tapping the label calls the registered SeeMoreListener.
 */
package com.ixdenix.user.ui.shop.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixdenix.user.R;

import app.resources.AttrIds;

public class ReadMoreTextView extends AppCompatTextView {

    private final int maxLines;
    private final CharSequence seeMoreText;
    private final int maxLength;
    private final int seeMoreColor;
    // 0 trims by line count, 1 trims by character count
    private final int trimMode;
    private final SeeMoreSpan seeMoreSpan;

    private TextView.BufferType bufferType;
    private CharSequence text;
    private int lineEnd;

    private SeeMoreListener seeMoreListener;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index with defaults of 240 characters, 2 lines, line mode and the
        // app theme colour.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.READ_MORE_TEXT_VIEW);
        maxLength = a.getInt(4, 240);
        seeMoreText = getResources().getString(a.getResourceId(2, R.string.see_more));
        maxLines = a.getInt(5, 2);
        seeMoreColor = a.getColor(0, ContextCompat.getColor(context, R.color.colorAppTheme));

        trimMode = a.getInt(6, 0);

        a.recycle();

        seeMoreSpan = new SeeMoreSpan();
        addLayoutListener();
        updateText();
    }

    private CharSequence trimText(CharSequence text) {
        if (text == null) {
            return null;
        }

        if (trimMode == 1) {
            if (text.length() > maxLength) {
                return buildTrimmedText();
            }
        } else if (trimMode == 0) {
            // lineEnd is 0 before the first layout and -1 when the text fits, so the text is
            // trimmed only after a layout found at least maxLines lines.
            if (lineEnd > 0 && getLayout().getLineCount() > maxLines) {
                return buildTrimmedText();
            }
        }

        return text;
    }

    private void addLayoutListener() {
        if (trimMode == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once per setText, so each text is trimmed against the lineEnd from
                    // its own layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    computeLineEnd();
                    updateText();
                }
            });
        }
    }

    private void computeLineEnd() {
        try {
            if (maxLines == 0) {
                // A maxLines of 0 is treated like one line and keeps the end offset of the first
                // line.
                lineEnd = getLayout().getLineEnd(0);
            } else if (maxLines > 0 && getLineCount() >= maxLines) {
                lineEnd = getLayout().getLineEnd(maxLines - 1);
            } else {
                // -1 marks text that fits and so needs no trimming.
                lineEnd = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateText() {
        // bufferType is the type passed to the last setText and is null before any setText call
        // reaches this class.
        super.setText(getDisplayableText(), bufferType);
        // A ClickableSpan only gets clicks when the view uses a link movement method; the
        // transparent highlight hides the tap highlight.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private CharSequence buildTrimmedText() {
        int end_index = text.length();

        if (trimMode == 0) {
            // leave room for "... " and the see-more label
            end_index = (lineEnd - (1 + seeMoreText.length() + 4));
            if (end_index < 0) {
                // When the label is longer than the visible lines allow, it falls back to the
                // character limit, capped at the text length.
                end_index = Math.min(maxLength + 1, text.length());
            }
        } else if (trimMode == 1) {
            // Keeps maxLength + 1 characters; with maxLength 240, a 300-character text shows 241
            // characters, then "... " and the label.
            end_index = maxLength + 1;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, end_index).append("... ")
                .append(seeMoreText);

        return appendSeeMore(builder, seeMoreText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        this.bufferType = type;
        // Resetting lineEnd means this text is shown untrimmed until its own layout measures it,
        // instead of being cut with the previous text's offset.
        lineEnd = 0;
        addLayoutListener();
        updateText();
    }

    private CharSequence getDisplayableText() {
        return trimText(text);
    }

    private CharSequence appendSeeMore(SpannableStringBuilder ssb, CharSequence seeMoreText) {
        // The span covers exactly the trailing label, so only the label is clickable and coloured.
        ssb.setSpan(seeMoreSpan, ssb.length() - seeMoreText.length(), ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public void setOnSeeMoreClickedListener(SeeMoreListener listener) {
        seeMoreListener = listener;
    }

    private class SeeMoreSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (seeMoreListener != null) {
                seeMoreListener.onSeeMoreClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set, so the label keeps the text's other paint settings.
            ds.setColor(seeMoreColor);
        }
    }

    public interface SeeMoreListener {
        void onSeeMoreClick();
    }
}
