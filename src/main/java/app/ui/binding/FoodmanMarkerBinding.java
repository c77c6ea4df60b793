/*
 * Wraps the view tree of a marker layout rooted at a RelativeLayout and exposes five descendants:
 * two ShapeableImageViews, a CardView, an inner RelativeLayout and a TextView. Both inflate
 * overloads inflate the layout and then call bind. bind finds each child by id and throws on the
 * first one missing, so every field of a returned instance is non-null. getRoot returns the same
 * root view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;

/**
 * ViewBinding wrapper for {@code R.layout.layout_foodman_marker}.
 */
public final class FoodmanMarkerBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShapeableImageView logo;

    @NonNull
    public final ShapeableImageView logoBorder;

    @NonNull
    public final CardView etaCard;

    @NonNull
    public final RelativeLayout logoContainer;

    @NonNull
    public final TextView etaText;

    /**
     * Private, so instances come only from bind. The two ShapeableImageView parameters sit next to
     * each other and share a type, so they must stay in the order logo then logoBorder.
     */
    private FoodmanMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView logo,
            @NonNull ShapeableImageView logoBorder, @NonNull CardView etaCard,
            @NonNull RelativeLayout logoContainer, @NonNull TextView etaText) {
        this.rootView = rootView;
        this.logo = logo;
        this.logoBorder = logoBorder;
        this.etaCard = etaCard;
        this.logoContainer = logoContainer;
        this.etaText = etaText;
    }

    /**
     * Returns the view passed to bind. For an instance built through inflate this is the layout
     * root, never the parent.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FoodmanMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach. The root is added to parent only when attachToParent
     * is true, and that requires parent to be non-null.
     */
    @NonNull
    public static FoodmanMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_foodman_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodmanMarkerBinding bind(@NonNull View view) {
        int id;

        // Each id is checked right after its lookup, so the exception names exactly the first
        // missing id in this order.
        id = R.id.ivFoodmanLogo;
        ShapeableImageView logo = ViewBindings.findChildViewById(view, id);
        if (logo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.ivFoodmanLogoBorder;
        ShapeableImageView logoBorder = ViewBindings.findChildViewById(view, id);
        if (logoBorder == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.llEta;
        CardView etaCard = ViewBindings.findChildViewById(view, id);
        if (etaCard == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rlFoodmanLogo;
        RelativeLayout logoContainer = ViewBindings.findChildViewById(view, id);
        if (logoContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvEta;
        TextView etaText = ViewBindings.findChildViewById(view, id);
        if (etaText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The cast to RelativeLayout comes only after all five lookups succeed, so a wrong root
        // type shows up as a ClassCastException after the id checks pass.
        return new FoodmanMarkerBinding((RelativeLayout) view, logo, logoBorder, etaCard,
                logoContainer, etaText);
    }
}
