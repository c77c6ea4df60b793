/*
 * Binds the dialog_loader_courier_intercity layout: a RelativeLayout root holding a progress bar,
 * a description text and a title text. inflate creates the tree, optionally attaches it, and
 * passes it to bind. bind finds the three children in a fixed order and throws with the resource
 * name of the first one missing, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class LoaderZenleVikBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    private LoaderZenleVikBinding(@NonNull RelativeLayout rootView,
        @NonNull ProgressBar progressBar, @NonNull TextView descriptionText,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoaderZenleVikBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with a separate addView, after inflating with attach set to false.
     * attachToParent true with a null parent therefore fails at that call.
     */
    @NonNull
    public static LoaderZenleVikBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loader_courier_intercity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The progress bar is checked first, then the description, then the title. If the title is the
     * only view missing, the first two lookups succeed, and id is left at R.id.tvTitle for the
     * message.
     */
    @NonNull
    public static LoaderZenleVikBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only after all three children are found. A root that is not a
            // RelativeLayout therefore fails here, with ClassCastException.
            return new LoaderZenleVikBinding((RelativeLayout) rootView, progressBar,
                    descriptionText, titleText);
        }
        // The numeric id is turned into its resource name so that the thrown message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
