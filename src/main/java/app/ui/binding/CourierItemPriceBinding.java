/*
 * Binds the item price form layout: category and price input fields, a submit button, a close
 * icon, an inner linear container and a category view. inflate creates the layout and forwards it
 * to bind, which looks up the required children in order and throws naming the first missing id.
 * The root must be a RelativeLayout; getRoot returns it, and it is also exposed as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class CourierItemPriceBinding {
    @NonNull
    public final CustomRedButton btnSubmit;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextInputLayoutField etCategory;

    @NonNull
    public final TextInputLayoutField etPrice;

    @NonNull
    public final ImageView ivCross;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final View vCategory;

    /**
     * Private; instances come from bind, which passes the root twice, as rootView and as
     * container.
     */
    private CourierItemPriceBinding(@NonNull RelativeLayout rootView, @NonNull CustomRedButton btnSubmit,
                                    @NonNull RelativeLayout container, @NonNull TextInputLayoutField etCategory,
                                    @NonNull TextInputLayoutField etPrice, @NonNull ImageView ivCross,
                                    @NonNull LinearLayout llContainer, @NonNull View vCategory) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.container = container;
        this.etCategory = etCategory;
        this.etPrice = etPrice;
        this.ivCross = ivCross;
        this.llContainer = llContainer;
        this.vCategory = vCategory;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public static CourierItemPriceBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and never attaches, so bind receives the
        // inflated root; attaching is done below.
        View root = inflater.inflate(R.layout.fragment_courier_item_price, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourierItemPriceBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it identifies the missing view.
        int id;
        missingId: {
            id = R.id.btnSubmit;
            CustomRedButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // container is the root itself, taken by cast rather than a child lookup, so it needs
            // no null check and is the same object as rootView.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.etCategory;
            TextInputLayoutField etCategory = ViewBindings.findChildViewById(rootView, id);
            if (etCategory == null) {
                break missingId;
            }

            id = R.id.etPrice;
            TextInputLayoutField etPrice = ViewBindings.findChildViewById(rootView, id);
            if (etPrice == null) {
                break missingId;
            }

            id = R.id.ivCross;
            ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) {
                break missingId;
            }

            id = R.id.llContainer;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.vCategory;
            // vCategory is typed as plain View, so a view of any class with this id satisfies the
            // lookup.
            View vCategory = ViewBindings.findChildViewById(rootView, id);
            if (vCategory == null) {
                break missingId;
            }

            return new CourierItemPriceBinding((RelativeLayout) rootView, btnSubmit, container,
                    etCategory, etPrice, ivCross, llContainer, vCategory);
        }
        // Example: if etPrice is missing, the lookups stop there, ivCross and the later ids are
        // never checked, and the message names etPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
