/*
 * Resolves the six required children of the widget_mov_discount layout under a RelativeLayout root
 * and holds them in final fields. bind looks the children up in a fixed order and either builds
 * the binding or throws naming the first missing ID; inflate creates the view tree detached,
 * optionally adds it to the parent, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixdenix.user.R;

/**
 * View binding for {@code widget_mov_discount}.
 */
public final class MovDiscountWidgetBinding {

    /**
     * The root passed to bind, cast to RelativeLayout in the return statement; it is private and
     * set only in the constructor.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView discountTypeImage;

    /**
     * Must be a Material LinearProgressIndicator at lpiAvailableDiscount; another view class with
     * that ID fails the typed assignment in bind with ClassCastException.
     */
    @NonNull
    public final LinearProgressIndicator availableDiscountProgress;

    @NonNull
    public final TextView discountMessageText;

    @NonNull
    public final TextView endTimeText;

    /**
     * Declared as plain View, so any view class placed at vTopGap satisfies bind.
     */
    @NonNull
    public final View topGapView;

    @NonNull
    public final ImageView dotPatternImage;

    private MovDiscountWidgetBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView dotPatternImage,
            @NonNull ImageView discountTypeImage,
            @NonNull LinearProgressIndicator availableDiscountProgress,
            @NonNull TextView discountMessageText,
            @NonNull TextView endTimeText,
            @NonNull View topGapView
    ) {
        this.rootView = rootView;
        this.dotPatternImage = dotPatternImage;
        this.discountTypeImage = discountTypeImage;
        this.availableDiscountProgress = availableDiscountProgress;
        this.discountMessageText = discountMessageText;
        this.endTimeText = endTimeText;
        this.topGapView = topGapView;
    }

    @NonNull
    public static MovDiscountWidgetBinding bind(@NonNull View view) {
        // Lookup order is ivDotPattern, ivMovDiscountType, lpiAvailableDiscount,
        // tvDiscountMessage, tvEndTime, vTopGap; id is reassigned before each step so it names
        // whichever lookup returned null.
        int id = R.id.ivDotPattern;
        ImageView dotPatternImage = ViewBindings.findChildViewById(view, R.id.ivDotPattern);
        if (dotPatternImage != null) {
            id = R.id.ivMovDiscountType;
            ImageView discountTypeImage = ViewBindings.findChildViewById(view, R.id.ivMovDiscountType);
            if (discountTypeImage != null) {
                id = R.id.lpiAvailableDiscount;
                LinearProgressIndicator availableDiscountProgress = ViewBindings.findChildViewById(view, R.id.lpiAvailableDiscount);
                if (availableDiscountProgress != null) {
                    id = R.id.tvDiscountMessage;
                    TextView discountMessageText = ViewBindings.findChildViewById(view, R.id.tvDiscountMessage);
                    if (discountMessageText != null) {
                        id = R.id.tvEndTime;
                        TextView endTimeText = ViewBindings.findChildViewById(view, R.id.tvEndTime);
                        if (endTimeText != null) {
                            id = R.id.vTopGap;
                            View topGapView = ViewBindings.findChildViewById(view, R.id.vTopGap);
                            if (topGapView != null) {
                                // Reached only with all six children non-null; the RelativeLayout
                                // cast runs last, so a wrong root type surfaces only after every
                                // child was found.
                                return new MovDiscountWidgetBinding(
                                        (RelativeLayout) view,
                                        dotPatternImage,
                                        discountTypeImage,
                                        availableDiscountProgress,
                                        discountMessageText,
                                        endTimeText,
                                        topGapView
                                );
                            }
                        }
                    }
                }
            }
        }
        // For example, if tvEndTime is missing, the four earlier lookups succeeded and the message
        // carries the resource name of R.id.tvEndTime.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static MovDiscountWidgetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is false here even when attachToParent is true; the addView below does the
        // attaching, and it needs a non-null parent.
        View view = inflater.inflate(R.layout.widget_mov_discount, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
