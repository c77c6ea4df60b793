/*
 * Holds typed references to the views of the card_button layout, whose root must be a
 * CoordinatorLayout. Callers either inflate the layout through inflate, which then calls bind, or
 * pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order and wraps the summary and radio_card subtrees in their own nested bindings. It
 * builds the object only once every lookup succeeds, and the first missing id ends the chain with
 * a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import res.LayoutRes;
import res.ResIds;

public final class CardButtonBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CardView headerCard;

    /**
     * Nested binding built over the view with id summary, so its own fields reach into that
     * subtree.
     */
    @NonNull
    public final WalletItemBinding summary;

    @NonNull
    public final RadioCardBinding radioCard;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final FrameLayout footer;

    /**
     * Same object as the private rootView, exposed publicly under its own name; bind assigns both
     * from the one root.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    private final CoordinatorLayout rootView;

    private CardButtonBinding(
        @NonNull CoordinatorLayout rootView,
        @NonNull FrameLayout container,
        @NonNull CardView headerCard,
        @NonNull WalletItemBinding summary,
        @NonNull RadioCardBinding radioCard,
        @NonNull MaterialButton submitButton,
        @NonNull FrameLayout footer,
        @NonNull CoordinatorLayout coordinator,
        @NonNull ConstraintLayout bottomLayout
    ) {
        this.rootView = rootView;
        this.container = container;
        this.headerCard = headerCard;
        this.summary = summary;
        this.radioCard = radioCard;
        this.submitButton = submitButton;
        this.footer = footer;
        this.coordinator = coordinator;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardButtonBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup being attempted, so when a check fails the exception below
        // names exactly that id; for example, if the submit_button lookup returns null, id is
        // still ResIds.submit_button when control falls through to the throw.
        int id;
        id = ResIds.frame_container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ResIds.card;
            CardView headerCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (headerCard != null) {
                id = ResIds.summary;
                View summaryView = ViewBindings.findChildViewById(rootView, id);
                if (summaryView != null) {
                    // Built as soon as the summary view is found, before the later lookups; if a
                    // later check fails, this nested binding is simply dropped and the throw still
                    // happens.
                    WalletItemBinding summary = WalletItemBinding.bind(summaryView);
                    id = ResIds.radio_card;
                    View radioCardView = ViewBindings.findChildViewById(rootView, id);
                    if (radioCardView != null) {
                        // RadioCardBinding.bind throws its own NullPointerException if one of its
                        // required views is missing under radioCardView, so a failure can come
                        // from the nested binding rather than from the throw below.
                        RadioCardBinding radioCard = RadioCardBinding.bind(radioCardView);
                        id = ResIds.submit_button;
                        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (submitButton != null) {
                            id = ResIds.footer;
                            FrameLayout footer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                // The root is cast here, in the middle of the chain, so a root of
                                // the wrong type fails with ClassCastException before
                                // bottom_layout is checked.
                                CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
                                id = ResIds.bottom_layout;
                                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (bottomLayout != null) {
                                    return new CardButtonBinding(
                                        (CoordinatorLayout) rootView, container, headerCard, summary, radioCard, submitButton, footer, coordinator, bottomLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardButtonBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates with attachToRoot false so the returned view is the layout root, which bind
        // needs, rather than parent; parent only supplies layout params here. With attachToParent
        // true the root is added by hand, and parent must then be non-null.
        View root = inflater.inflate(LayoutRes.card_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
