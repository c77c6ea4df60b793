/*
 * Binds the language selection dialog layout, whose root is a LinearLayout holding a close image
 * and four text views. inflate creates the tree, adds it to the parent only when asked, and passes
 * the root to bind. bind resolves the five ids in turn and throws a NullPointerException naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * A view Binding object class for the {@link R.layout#dialog_select_language}
 * layout file.
 */
public final class DialogSelectLanguageBinding {
    /**
     * The inflated or supplied root, kept private and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvBangla;
    @NonNull
    public final TextView tvEnglish;
    @NonNull
    public final TextView tvNepal;
    @NonNull
    public final TextView tvSelect;

    /**
     * Private, so every instance comes from bind after all five lookups succeeded.
     */
    private DialogSelectLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvBangla, @NonNull TextView tvEnglish, @NonNull TextView tvNepal,
            @NonNull TextView tvSelect) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvBangla = tvBangla;
        this.tvEnglish = tvEnglish;
        this.tvNepal = tvNepal;
        this.tvSelect = tvSelect;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent still supplies layout params for the root even though attachToRoot is
        // false; attaching happens separately below.
        View root = inflater.inflate(R.layout.dialog_select_language, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectLanguageBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            // The order of lookups decides which id is reported when several are missing: ivClose
            // is checked first and tvSelect last.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvBangla;
            TextView tvBangla = ViewBindings.findChildViewById(rootView, id);
            if (tvBangla == null) {
                break missingId;
            }

            id = R.id.tvEnglish;
            TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
            if (tvEnglish == null) {
                break missingId;
            }

            id = R.id.tvNepal;
            TextView tvNepal = ViewBindings.findChildViewById(rootView, id);
            if (tvNepal == null) {
                break missingId;
            }

            id = R.id.tvSelect;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with ClassCastException.
            return new DialogSelectLanguageBinding((LinearLayout) rootView, ivClose, tvBangla,
                    tvEnglish, tvNepal, tvSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
