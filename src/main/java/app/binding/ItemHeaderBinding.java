/*
 * Binds the item_header views, which are inflated straight into a caller-supplied parent rather
 * than under a root of their own. inflate adds the layout's views to parent and then binds against
 * parent, so rootView is that parent and every lookup searches beneath it. No accessor for the
 * root is offered.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import res.LayoutRes;
import res.ResIds;

public final class ItemHeaderBinding {
    /**
     * Looked up under ResIds.card, here as a ConstraintLayout; CardButtonBinding and
     * InputCardBinding cast the same id to CardView, so the type depends on which layout is bound.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView trailingIcon;

    @NonNull
    private final View rootView;

    private ItemHeaderBinding(
        @NonNull View rootView,
        @NonNull ConstraintLayout content,
        @NonNull AppCompatImageView leadingIcon,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatImageView trailingIcon
    ) {
        this.rootView = rootView;
        this.content = content;
        this.leadingIcon = leadingIcon;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the thrown message names whichever of the four
        // views is missing first.
        int id;
        id = ResIds.card;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = ResIds.leading_icon;
            AppCompatImageView leadingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon != null) {
                id = ResIds.header_title;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResIds.trailing_icon;
                    AppCompatImageView trailingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (trailingIcon != null) {
                        return new ItemHeaderBinding(rootView, content, leadingIcon, titleText, trailingIcon);
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
        // parent fail with a NullPointerException whose message is "parent" before anything is
        // inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the views to parent and returns parent, which is why
        // bind is given parent instead of the return value.
        inflater.inflate(LayoutRes.item_header, parent);
        return bind(parent);
    }
}
