/*
 * Text view that composes price strings from spans: the count is appended in bold, and original
 * prices are struck through, greyed and, in some setters, shrunk by the caption-to-body size
 * ratio. Colours and sizes start from app resources, and styled attributes on the view can
 * override them. Every setter except setPrice resets the text before appending, so each call
 * replaces what an earlier one showed. setPrice instead leaves the text untouched when given an
 * empty price.
 */
package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdenix.user.R;

import app.resources.AttrIds;
import app.ui.util.TextSpanUtilsKt;

public class PriceTextView extends AppCompatTextView {
    /**
     * Used to grey every struck-through original price.
     */
    private int greyColor;
    private int blackColor;
    /**
     * bodySize and captionSize feed the ratio that shrinks struck-through prices in
     * setStrikethroughPrice and setPriceDetails.
     */
    private float bodySize;
    private float captionSize;

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyleAttributes(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStyleAttributes(context, attrs);
    }

    private void loadStyleAttributes(Context context, AttributeSet attrs) {

        // Resource values act as defaults for any attribute the XML leaves unset.
        greyColor = context.getResources().getColor(R.color.food_light_grey);
        blackColor = context.getResources().getColor(R.color.blackTextColor);
        bodySize = context.getResources().getDimensionPixelSize(R.dimen.abc_text_size_body_1_material);
        captionSize = context.getResources().getDimensionPixelSize(R.dimen.abc_text_size_caption_material);

        // Positions in AttrIds.priceTextViewAttrs map as follows: 0 is black, 1 is body size, 2 is
        // grey, 3 is caption size. The finally block recycles the array even if a read throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AttrIds.priceTextViewAttrs, 0, 0);
        try {
            greyColor = ta.getColor(2, greyColor);
            blackColor = ta.getColor(0, blackColor);
            bodySize = ta.getDimension(1, bodySize);
            captionSize = ta.getDimension(3, captionSize);
        } finally {
            ta.recycle();
        }
    }

    /**
     * The count is appended straight after the price with no separator. A price "$5 x" with count
     * 3 shows "$5 x3", with the 3 in bold. A count of 0 shows the price alone.
     */
    public void setPriceWithCount(String price, int count) {
        setText(price);
        if (count != 0) {
            SpannableString spanString = new SpannableString(String.valueOf(count));
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(spanString);
        }
    }

    public void setPriceWithOriginal(String price, int originalPrice, int count) {
        setText(price);
        if (count != 0) {
            SpannableString spanString = new SpannableString(String.valueOf(count));
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(spanString);
        }

        if (originalPrice != 0) {
            // The struck-out text is the price string followed by the number. A price "$" with
            // originalPrice 120 appends "$120", greyed and struck through, after two spaces.
            String tmpOriginalPrice = price + originalPrice;
            SpannableString spanString = new SpannableString(tmpOriginalPrice);
            spanString.setSpan(new StrikethroughSpan(), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(greyColor), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(" ");
            append(" ");
            append(spanString);
        }
    }

    /**
     * Both Doubles are unboxed for the zero checks, so neither may be null. A price of 0 leaves
     * only the struck original, and an original of 0 leaves only the bold price.
     */
    public void setCurrencyPrices(String currencySymbol, Double originalPrice, Double price){
        setText("");

        if (price != 0d) {
            SpannableString spanString = new SpannableString(TextSpanUtilsKt.formatPrice(price, getContext(), currencySymbol, true));
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(spanString);
        }

        if (originalPrice != 0d) {
            SpannableString spanString = new SpannableString(TextSpanUtilsKt.formatPrice(originalPrice, getContext(), currencySymbol, true));
            spanString.setSpan(new StrikethroughSpan(), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(greyColor), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(" ");
            append(" ");
            append(spanString);
        }
    }

    public void setStrikethroughPrice(String originalCurrencyString, String currencyString) {
        // With a caption of 12px and a body of 14px, the ratio is about 0.86, so the struck
        // original renders at 86% of the text size.
        float ratio = captionSize / bodySize;
        setText("");

        // Either part may be empty or null and is then skipped. With both empty, the view shows
        // blank text.
        if(!TextUtils.isEmpty(currencyString)){
            append(new SpannableString(currencyString));
        }

        if(!TextUtils.isEmpty(originalCurrencyString)) {
            SpannableString spanString = new SpannableString(originalCurrencyString);
            spanString.setSpan(new StrikethroughSpan(), 0, originalCurrencyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan(ratio), 0, originalCurrencyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(greyColor), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(" ");
            append(spanString);
        }
    }

    /**
     * The first argument is shown as plain leading text, then the symbol with the price, then the
     * symbol with the discount price, struck through, greyed and shrunk. ("Total", "80", "60",
     * "$") shows "Total $60 $80", with "$80" styled.
     */
    public void setPriceDetails(String originalPrice, String discountPrice, String price, String currencySymbol) {
        setText(originalPrice);
        append(" ");

        float ratio = captionSize / bodySize;

        if(!TextUtils.isEmpty(price)){
            append(new SpannableString(currencySymbol + price));
            append(" ");
        }

        if(!TextUtils.isEmpty(discountPrice)) {
            SpannableString spanString = new SpannableString(currencySymbol + discountPrice);
            spanString.setSpan(new StrikethroughSpan(), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan(ratio), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(greyColor), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(spanString);
        }
    }

    public void setPrice(String price) {
        // An empty or null price leaves whatever text is already shown.
        if(TextUtils.isEmpty(price)){
            return;
        }
        // The whole price is struck through but keeps the view's own colour and size.
        SpannableString spanString = new SpannableString(price);
        spanString.setSpan(new StrikethroughSpan(), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spanString);
    }
}
