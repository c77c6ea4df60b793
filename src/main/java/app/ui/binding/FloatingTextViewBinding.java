/*
 * Wraps an inflated floating-title layout, a RelativeLayout root holding a CardView and a
 * TextView, in an object that exposes those two views as fields. inflate builds the view tree and
 * hands its root to bind, which looks up both children by id and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class FloatingTextViewBinding {
    private final RelativeLayout rootView;

    public final CardView cvFloatingTitle;

    public final TextView tvFloatingTitle;

    private FloatingTextViewBinding(RelativeLayout rootView, CardView cvFloatingTitle, TextView tvFloatingTitle) {
        this.rootView = rootView;
        this.cvFloatingTitle = cvFloatingTitle;
        this.tvFloatingTitle = tvFloatingTitle;
    }

    public static FloatingTextViewBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater use parent's layout params
        // without attaching; the attaching is done by the next step instead, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_floating_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FloatingTextViewBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cvFloatingTitle;
            CardView cvFloatingTitle = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvFloatingTitle == null) {
                break missingId;
            }

            id = R.id.tvFloatingTitle;
            TextView tvFloatingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFloatingTitle == null) {
                break missingId;
            }

            // The root cast runs only after both lookups succeed, so a root that is not a
            // RelativeLayout throws ClassCastException, not the missing-view error.
            return new FloatingTextViewBinding((RelativeLayout) rootView, cvFloatingTitle, tvFloatingTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
