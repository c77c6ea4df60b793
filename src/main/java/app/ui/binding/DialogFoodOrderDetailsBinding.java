/*
 * Binds the food order details dialog layout. inflate builds the tree under an optional parent and
 * passes its root to bind, which fetches six child views by id and wraps them together with the
 * RelativeLayout root. A missing id stops the lookups and raises a NullPointerException naming it,
 * so a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.common.FoodPriceBreakDownWidget;

/**
 * A view Binding object class for the {@link R.layout#dialog_food_order_details}
 * layout file.
 */
public final class DialogFoodOrderDetailsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomRedButton btnClose;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView ivTitle;
    @NonNull
    public final RecyclerView rvItems;
    /**
     * A plain View, looked up like the others, so a missing border also fails the whole bind.
     */
    @NonNull
    public final View vBorder;
    @NonNull
    public final FoodPriceBreakDownWidget widgetPriceBreakDown;

    private DialogFoodOrderDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomRedButton btnClose, @NonNull ImageView ivClose,
            @NonNull TextView ivTitle, @NonNull RecyclerView rvItems, @NonNull View vBorder,
            @NonNull FoodPriceBreakDownWidget widgetPriceBreakDown) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivClose = ivClose;
        this.ivTitle = ivTitle;
        this.rvItems = rvItems;
        this.vBorder = vBorder;
        this.widgetPriceBreakDown = widgetPriceBreakDown;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFoodOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's own root comes back. Attaching is done by
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_food_order_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Called by inflate, and also usable on its own for a view tree that already contains this
     * layout.
     */
    @NonNull
    public static DialogFoodOrderDetailsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnClose;
            // The generic lookup casts its result to the declared type, so an id bound to a
            // different view class throws ClassCastException here instead of the missing-view
            // exception.
            CustomRedButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivTitle;
            TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.vBorder;
            View vBorder = ViewBindings.findChildViewById(rootView, id);
            if (vBorder == null) {
                break missingId;
            }

            id = R.id.widgetPriceBreakDown;
            // FoodPriceBreakDownWidget is found like any other view; only its id and declared type
            // are checked.
            FoodPriceBreakDownWidget widgetPriceBreakDown = ViewBindings.findChildViewById(rootView, id);
            if (widgetPriceBreakDown == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new DialogFoodOrderDetailsBinding((RelativeLayout) rootView, btnClose, ivClose,
                    ivTitle, rvItems, vBorder, widgetPriceBreakDown);
        }
        // Example: if rvItems is absent, btnClose, ivClose and ivTitle are found first. The break
        // then leaves id as R.id.rvItems, and its name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
