/*
 * Declares the common shape of a data binding for a layout with a Group, five ImageViews, seven
 * TextViews, eight divider Views, a RecyclerView and a HorizontalScrollView. The constructor
 * passes the binding component, root and local field count to ViewDataBinding and stores each view
 * reference. A concrete subclass supplies the views and implements the two abstract setters, which
 * take an OrderStatus and a ProgressStatus. Protected fields of those two types are available to
 * subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.status.OrderStatus;
import app.status.ProgressStatus;

public abstract class ServiceDetailBinding extends ViewDataBinding {

    /**
     * The parameter order differs from both the field order and the assignment order. Images come
     * first, then recyclerView and scrollView, then the seven texts, then the eight dividers.
     * Subclasses must pass views in this parameter order, because a mismatch among same-typed
     * views compiles but wires the wrong view.
     */
    protected ServiceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Group group, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, RecyclerView recyclerView, HorizontalScrollView scrollView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, View firstDivider, View secondDivider, View thirdDivider, View fourthDivider, View fifthDivider, View sixthDivider, View seventhDivider, View eighthDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.firstDivider = firstDivider;
        this.firstText = firstText;
        this.secondDivider = secondDivider;
        this.secondText = secondText;
        this.thirdDivider = thirdDivider;
        this.thirdText = thirdText;
        this.fourthDivider = fourthDivider;
        this.fourthText = fourthText;
        this.fifthDivider = fifthDivider;
        this.fifthText = fifthText;
        this.sixthDivider = sixthDivider;
        this.sixthText = sixthText;
        this.seventhDivider = seventhDivider;
        this.seventhText = seventhText;
        this.eighthDivider = eighthDivider;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public abstract void setSecondData(@Nullable ProgressStatus secondData);

    public abstract void setFirstData(@Nullable OrderStatus firstData);

    /**
     * Null until a setter assigns it, so any code that reads it must handle null.
     */
    @Nullable
    protected ProgressStatus secondData;

    @Nullable
    protected OrderStatus firstData;

    /**
     * The view fields are final and marked non-null, but the constructor stores what it is given
     * without checking.
     */
    public final @NonNull Group group;
    public final @NonNull ImageView firstImage;
    public final @NonNull ImageView secondImage;
    public final @NonNull ImageView thirdImage;
    public final @NonNull ImageView fourthImage;
    public final @NonNull ImageView fifthImage;
    public final @NonNull TextView firstText;
    public final @NonNull TextView secondText;
    public final @NonNull TextView thirdText;
    public final @NonNull TextView fourthText;
    public final @NonNull TextView fifthText;
    public final @NonNull TextView sixthText;
    public final @NonNull TextView seventhText;
    public final @NonNull View firstDivider;
    public final @NonNull View secondDivider;
    public final @NonNull View thirdDivider;
    public final @NonNull View fourthDivider;
    public final @NonNull View fifthDivider;
    public final @NonNull View sixthDivider;
    public final @NonNull View seventhDivider;
    public final @NonNull View eighthDivider;
    public final @NonNull RecyclerView recyclerView;
    public final @NonNull HorizontalScrollView scrollView;
}
