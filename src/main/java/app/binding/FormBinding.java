/*
 * Binds the views of the form layout, whose root must be a CoordinatorLayout holding an app bar, a
 * toolbar, an action text and a form view. inflate creates the layout and hands its root to bind,
 * which finds each required child by id in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixdenix.pathaoformbuilder.form.IxdenixFormView;

import androidx.viewbinding.ViewBindings;
import res.LayoutRes;
import res.ResIds;

public final class FormBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final IxdenixFormView formView;

    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    private final CoordinatorLayout rootView;

    private FormBinding(
        @NonNull CoordinatorLayout rootView,
        @NonNull AppBarLayout appBar,
        @NonNull IxdenixFormView formView,
        @NonNull CoordinatorLayout container,
        @NonNull Toolbar toolbar,
        @NonNull AppCompatTextView actionText
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.formView = formView;
        this.container = container;
        this.toolbar = toolbar;
        this.actionText = actionText;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the exception reports the missing one; for
        // example, if the toolbar lookup returns null, the message carries the resource name of
        // ResIds.toolbar.
        int id;
        id = ResIds.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResIds.form_view;
            IxdenixFormView formView = (IxdenixFormView) ViewBindings.findChildViewById(rootView, id);
            if (formView != null) {
                // container is the root itself, not a child; casting here means a root that is not
                // a CoordinatorLayout fails with ClassCastException before toolbar and action_text
                // are looked up.
                CoordinatorLayout container = (CoordinatorLayout) rootView;
                id = ResIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = ResIds.action_text;
                    AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (actionText != null) {
                        return new FormBinding(
                            (CoordinatorLayout) rootView, appBar, formView, container, toolbar, actionText
                        );
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FormBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false so the call returns the layout root rather than parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutRes.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a parent and is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }
}
