/*
 * Binds the views of the input_card layout, a LinearLayout root with two cards, a list, an input
 * field, a hint text and a button. Both entry points end in bind: inflate creates the tree and
 * passes its root, and bind resolves the six child views by id in a fixed order before building
 * the object. The first id not found causes a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixdenix.inputfield.TextInputLayoutField;

import androidx.viewbinding.ViewBindings;
import res.LayoutRes;
import res.ResIds;

public final class InputCardBinding {
    @NonNull
    public final CardView topCard;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Looked up under the id submit_button, the same id CardButtonBinding uses for its own button;
     * each binding resolves it only within its own root.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextInputLayoutField inputField;

    @NonNull
    public final CardView bottomCard;

    @NonNull
    public final TextView hintText;

    /**
     * Same object as rootView; both come from casting the root in bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    private final LinearLayout rootView;

    private InputCardBinding(
        @NonNull LinearLayout rootView,
        @NonNull CardView topCard,
        @NonNull RecyclerView itemList,
        @NonNull MaterialButton actionButton,
        @NonNull TextInputLayoutField inputField,
        @NonNull CardView bottomCard,
        @NonNull TextView hintText,
        @NonNull LinearLayout container
    ) {
        this.rootView = rootView;
        this.topCard = topCard;
        this.itemList = itemList;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.bottomCard = bottomCard;
        this.hintText = hintText;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputCardBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so the error message names the id that returned null;
        // if input_field is absent, the message carries the resource name of ResIds.input_field.
        int id;
        id = ResIds.card;
        CardView topCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (topCard != null) {
            id = ResIds.item_list;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList != null) {
                id = ResIds.submit_button;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ResIds.input_field;
                    TextInputLayoutField inputField = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
                    if (inputField != null) {
                        id = ResIds.bottom_card;
                        CardView bottomCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                        if (bottomCard != null) {
                            id = ResIds.hint_text;
                            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (hintText != null) {
                                // The root is cast only after all six lookups succeed, so a root
                                // that is not a LinearLayout raises ClassCastException rather than
                                // the missing-view exception.
                                LinearLayout container = (LinearLayout) rootView;
                                return new InputCardBinding(
                                    (LinearLayout) rootView, topCard, itemList, actionButton, inputField, bottomCard, hintText, container);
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
    public static InputCardBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns the layout root that bind expects; parent,
        // when given, only provides layout params, and it must be non-null if attachToParent is
        // true.
        View root = inflater.inflate(LayoutRes.input_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
