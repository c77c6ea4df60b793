/*
 * Gives typed access to the views of R.layout.activity_terms_conditions, whose root is a
 * RelativeLayout: a button, a LinearLayout and two text views. inflate creates the view tree, and
 * bind resolves each child by id and builds the instance or throws naming the absent id. getRoot
 * returns the root for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class TermsConditionsBinding {
    private final RelativeLayout rootView;

    public final CustomRedButton btnAgreeContinue;

    public final LinearLayout linearLayout;

    public final RelativeLayout rootLayout;

    public final TextView tvTerms;

    public final TextView tvTermsCondition;

    private TermsConditionsBinding(RelativeLayout rootView,
            CustomRedButton btnAgreeContinue, LinearLayout linearLayout,
            RelativeLayout rootLayout, TextView tvTerms,
            TextView tvTermsCondition) {
        this.rootView = rootView;
        this.btnAgreeContinue = btnAgreeContinue;
        this.linearLayout = linearLayout;
        this.rootLayout = rootLayout;
        this.tvTerms = tvTerms;
        this.tvTermsCondition = tvTermsCondition;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    public static TermsConditionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TermsConditionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The root is added to the parent only when
        // attachToParent is true, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_terms_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TermsConditionsBinding bind(View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException before any absent child is reported. findChildViewById does not
            // match the root itself, so rootLayout ends up as this same root object.
            RelativeLayout rootView1 = (RelativeLayout) rootView;
            id = R.id.btnAgreeContinue;
            CustomRedButton btnAgreeContinue = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAgreeContinue == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.tvTerms;
            TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            id = R.id.tvTermsCondition;
            TextView tvTermsCondition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTermsCondition == null) {
                break missingId;
            }

            return new TermsConditionsBinding((RelativeLayout) rootView, btnAgreeContinue,
                    linearLayout, rootView1, tvTerms, tvTermsCondition);
        }
        // id still holds the lookup that failed. For example, if only tvTerms is absent, the
        // message names tvTerms.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
