/*
 * A horizontal RecyclerView that shows a capped number of images, spaced by an item decoration,
 * plus a count label for the images left out. Sizes are read once from styled attributes in the
 * constructor, and showImages can be called again to replace the content.
 */
package com.melralio.usersdk.util.customview.widget.overlappingimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import overlap.OverlappingImageAdapter;
import overlap.OverlappingItemDecoration;

import res.Styleable;

import utils.FragmentUtils;

import java.util.List;

public final class OverlappingImageWidgetPay extends RecyclerView {
    /**
     * The constructor replaces both defaults with the attribute values, or with 16 dp and 40 dp
     * when the attributes are absent.
     */
    private int spacing = 40;
    private int imageSize = 72;

    public OverlappingImageWidgetPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }


    private final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.overlappingImageWidget);
        this.spacing = typedArray.getDimensionPixelSize(Styleable.overlappingImageWidgetSpacing, FragmentUtils.dpToPx(context, 16));
        this.imageSize = typedArray.getDimensionPixelSize(Styleable.overlappingImageWidgetImageSize, FragmentUtils.dpToPx(context, 40));
        typedArray.recycle();
    }

    // Shows at most maxVisible images; the rest are summarised as "+N".
    public final void showImages(List imageUrlList, int maxVisible) {
        int size = imageUrlList.size();
        Context context = getContext();
        setLayoutManager(new LinearLayoutManager(context, 0, false));
        // Example: 7 URLs with maxVisible 4 show the first four and pass "+3"; with 4 or fewer
        // URLs all are shown and the label is empty. subList returns a view backed by the caller's
        // list, and a negative maxVisible makes it throw.
        List listOf = size > maxVisible ? imageUrlList.subList(0, maxVisible) : imageUrlList;
        setAdapter(new OverlappingImageAdapter(this.imageSize, listOf, size > maxVisible ? "+" + (size - maxVisible) : ""));
        // Guarded so that repeated calls don't stack a second decoration onto the same view.
        if (getItemDecorationCount() == 0) addItemDecoration(new OverlappingItemDecoration(this.spacing));
    }
}
