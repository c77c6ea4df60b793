/*
 * Binds a language list item whose ConstraintLayout root holds a single text view for the language
 * name. inflate builds the tree and hands it to bind, which fails with the missing id's resource
 * name if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class LanguageSelectionItemBinding {
    @NonNull
    public final TextView languageName;

    /**
     * Private; only bind creates instances.
     */
    private LanguageSelectionItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView languageName) {
        this.rootView = rootView;
        this.languageName = languageName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static LanguageSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the root is attached below when requested, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_language_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageSelectionItemBinding bind(@NonNull View rootView) {
        int id;
        // The single lookup either returns the binding or breaks to the throw below.
        missingId: {
            id = R.id.tvLanguageName;
            TextView languageName = ViewBindings.findChildViewById(rootView, id);
            if (languageName == null) {
                break missingId;
            }

            return new LanguageSelectionItemBinding((ConstraintLayout) rootView, languageName);
        }
        // Example: without tvLanguageName, the exception names that id in
        // package:id/tvLanguageName form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
