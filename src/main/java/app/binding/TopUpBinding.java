/*
 * Binds the top_up layout, a FrameLayout root holding an icon, a divider, title, note and footer
 * texts, a TopUpAmountEditText amount field, a list and a ConstraintLayout content area. inflate
 * creates the layout and passes its root to bind. bind resolves the eight children by id one after
 * another, each step nested inside the previous one's null check, and builds the object only when
 * all are found. The first missing id ends the chain with a NullPointerException carrying that
 * id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.sdk.topup.widget.TopUpAmountEditText;

import androidx.viewbinding.ViewBindings;
import res.LayoutRes;
import res.ResIds;

public final class TopUpBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    /**
     * Typed as plain View since bind applies no cast to it, so any view class with id divider is
     * accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final TopUpAmountEditText amountInput;

    @NonNull
    public final RecyclerView optionList;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noteText;

    /**
     * Looked up by ResIds.content_layout, the same id ShimmerBinding binds; each lookup stays
     * within its own root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;

    /**
     * The root itself, identical to rootView, obtained by casting in bind rather than by id.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    private final FrameLayout rootView;

    private TopUpBinding(
        @NonNull FrameLayout rootView,
        @NonNull androidx.appcompat.widget.AppCompatImageView iconImage,
        @NonNull View divider,
        @NonNull androidx.appcompat.widget.AppCompatTextView titleText,
        @NonNull TopUpAmountEditText amountInput,
        @NonNull RecyclerView optionList,
        @NonNull androidx.appcompat.widget.AppCompatTextView noteText,
        @NonNull ConstraintLayout contentLayout,
        @NonNull androidx.appcompat.widget.AppCompatTextView footerText,
        @NonNull FrameLayout container
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.divider = divider;
        this.titleText = titleText;
        this.amountInput = amountInput;
        this.optionList = optionList;
        this.noteText = noteText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.container = container;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopUpBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so the throw reports the id that failed; for example, if
        // icon_image and divider are found but title_text is not, id is ResIds.title_text and the
        // message names that resource.
        int id;
        id = ResIds.icon_image;
        androidx.appcompat.widget.AppCompatImageView iconImage = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ResIds.title_text;
                androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResIds.amount_input;
                    // The cast to TopUpAmountEditText throws ClassCastException if the view under
                    // amount_input is some other class.
                    TopUpAmountEditText amountInput = (TopUpAmountEditText) ViewBindings.findChildViewById(rootView, id);
                    if (amountInput != null) {
                        id = ResIds.option_list;
                        RecyclerView optionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (optionList != null) {
                            id = ResIds.note_text;
                            androidx.appcompat.widget.AppCompatTextView noteText = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (noteText != null) {
                                id = ResIds.content_layout;
                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = ResIds.footer_text;
                                    androidx.appcompat.widget.AppCompatTextView footerText = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (footerText != null) {
                                        // The root is cast last, after all eight lookups succeed;
                                        // a root that is not a FrameLayout throws
                                        // ClassCastException here.
                                        FrameLayout container = (FrameLayout) rootView;
                                        return new TopUpBinding(
                                            (FrameLayout) rootView, iconImage, divider, titleText, amountInput, optionList, noteText, contentLayout, footerText, container);
                                    }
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
    public static TopUpBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false returns the FrameLayout root that bind needs rather than parent;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutRes.top_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
