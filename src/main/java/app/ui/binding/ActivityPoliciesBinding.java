/*
 * Wraps the activity_policies layout, whose root is a CoordinatorLayout, and exposes its included
 * legal-links section as a nested LegalLinksBinding. Callers either inflate the layout here or
 * pass an already inflated root to bind. bind finds the section and fails at once if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ActivityPoliciesBinding {

    private final CoordinatorLayout rootView;

    public final LegalLinksBinding policies;

    private ActivityPoliciesBinding(CoordinatorLayout rootView, LegalLinksBinding policies) {
        this.rootView = rootView;
        this.policies = policies;
    }

    public static ActivityPoliciesBinding bind(@NonNull View view) {
        // The section's root is looked up beneath view by R.id.layoutPolicies. If it is null, the
        // resource name goes into the exception message, so a broken layout is reported by name
        // rather than as a bare null.
        View viewpolicies = ViewBindings.findChildViewById(view, R.id.layoutPolicies);
        if (viewpolicies == null) {
            String resourceName = view.getResources().getResourceName(R.id.layoutPolicies);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LegalLinksBinding policies = LegalLinksBinding.bind(viewpolicies);
        return new ActivityPoliciesBinding((CoordinatorLayout) view, policies);
    }

    public static ActivityPoliciesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPoliciesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_policies, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
