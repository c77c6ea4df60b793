/*
 * Declares the abstract data-binding base for a layout whose views are passed in by a subclass. It
 * holds 26 view references, with one variable, an OnTransitInfo, that the bound layout reads. The
 * constructor forwards the binding component, the root and the local field count to
 * ViewDataBinding, then stores each view. Setting the data is left to the abstract setTransitInfo,
 * so the concrete class decides how a new value reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.entities.parcel.OnTransitInfo;

/**
 * The class is abstract and the constructor is protected, so instances come only from a subclass
 * that implements setTransitInfo.
 */
public abstract class TransitInfoBinding extends ViewDataBinding {

    /**
     * Unlike the other fields, separator is typed only as View, so callers get no widget-specific
     * methods on it.
     */
    @NonNull
    public final View separator;
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final RelativeLayout detailsLayout;
    @NonNull
    public final RelativeLayout extraLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final RelativeLayout statusLayout;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView etaText;
    @NonNull
    public final TextView feeText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView receiverText;
    @NonNull
    public final TextView referenceText;
    @NonNull
    public final TextView senderText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    /**
     * This field holds the last value handed to the binding, for the subclass's setTransitInfo and
     * binding code to read. It is null until a value is set, and nothing in this class assigns it.
     */
    protected OnTransitInfo mTransitInfo;

    /**
     * The parameter order differs from the order in which the fields are declared. A subclass must
     * match the parameter order here, and views of the same type placed in the wrong slot would
     * still compile.
     */
    protected TransitInfoBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final View separator, final RelativeLayout headerLayout, final ShapeableImageView avatarImage, final LinearLayout containerLayout, final LinearLayout footerLayout, final RelativeLayout infoLayout, final RelativeLayout statusLayout, final RelativeLayout detailsLayout, final RelativeLayout actionLayout, final RelativeLayout extraLayout, final RecyclerView itemsList, final TextView titleText, final TextView subtitleText, final TextView priceText, final TextView feeText, final TextView etaText, final TextView statusText, final TextView dateText, final TextView timeText, final TextView referenceText, final TextView senderText, final TextView receiverText, final TextView addressText, final TextView noteText, final TextView amountText, final TextView footerText) {
        // The super call must come first. It hands the binding component, the root and the count
        // of observed local fields to ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.separator = separator;
        this.headerLayout = headerLayout;
        this.avatarImage = avatarImage;
        this.containerLayout = containerLayout;
        this.footerLayout = footerLayout;
        this.infoLayout = infoLayout;
        this.statusLayout = statusLayout;
        this.detailsLayout = detailsLayout;
        this.actionLayout = actionLayout;
        this.extraLayout = extraLayout;
        this.itemsList = itemsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.feeText = feeText;
        this.etaText = etaText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.referenceText = referenceText;
        this.senderText = senderText;
        this.receiverText = receiverText;
        this.addressText = addressText;
        this.noteText = noteText;
        this.amountText = amountText;
        this.footerText = footerText;
    }

    /**
     * The parameter is Nullable, so implementations must accept null, for example to clear the
     * bound values.
     */
    public abstract void setTransitInfo(@Nullable OnTransitInfo transitInfo);
}
