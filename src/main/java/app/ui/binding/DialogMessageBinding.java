/*
 * Binds the dialog_message layout, a ScrollView root holding an OK button and a message text. bind
 * looks both up beneath the root and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class DialogMessageBinding {

    private final ScrollView rootView;

    public final Button okButton;

    public final TextView message;

    private DialogMessageBinding(ScrollView rootView, Button okButton, TextView message) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.message = message;
    }

    public static DialogMessageBinding bind(@NonNull View view) {
        int id;
        // id tracks the lookup in progress. Breaking out of missingId reports btnOk if the button
        // is absent, and tvMessage if only the text is absent.
        missingId:
        {
            id = R.id.btnOk;
            Button okButton = ViewBindings.findChildViewById(view, R.id.btnOk);
            if (okButton == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView message = ViewBindings.findChildViewById(view, R.id.tvMessage);
            if (message == null) {
                break missingId;
            }

            return new DialogMessageBinding((ScrollView) view, okButton, message);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the ScrollView itself; when attachToParent
        // is true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
