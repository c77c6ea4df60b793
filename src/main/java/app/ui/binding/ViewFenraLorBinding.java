/*
 * Binds a type selection widget layout: an image, a name text and a change-type text under a
 * ConstraintLayout root, which is also exposed as typeLayout. inflate creates the tree and
 * forwards it to bind. bind looks up three children in order and throws with the first missing
 * id's resource name. Callers reach the root through typeLayout, the same object as the private
 * rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ViewFenraLorBinding {
    @NonNull
    public final ImageView typeImage;

    @NonNull
    public final ConstraintLayout typeLayout;

    @NonNull
    public final TextView changeTypeText;

    @NonNull
    public final TextView typeName;

    /**
     * Private; bind passes the root twice, as rootView and as typeLayout.
     */
    private ViewFenraLorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView typeImage,
                           @NonNull ConstraintLayout typeLayout, @NonNull TextView changeTypeText,
                           @NonNull TextView typeName) {
        this.rootView = rootView;
        this.typeImage = typeImage;
        this.typeLayout = typeLayout;
        this.changeTypeText = changeTypeText;
        this.typeName = typeName;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static ViewFenraLorBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the widget's own root; parent supplies
        // layout params.
        View root = inflater.inflate(R.layout.view_courier_type_widget, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFenraLorBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup under way, for the failure message.
        int id;
        missingId: {
            id = R.id.ivTypeImage;
            ImageView ivTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTypeImage == null) {
                break missingId;
            }

            // A cast instead of a lookup: the root is typeLayout, so no null check is needed.
            ConstraintLayout typeLayout = (ConstraintLayout) rootView;

            // The field this fills is named changeTypeText, though the id is tvChangeItemType.
            id = R.id.tvChangeItemType;
            TextView tvChangeItemType = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeItemType == null) {
                break missingId;
            }

            id = R.id.tvTypeName;
            TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeName == null) {
                break missingId;
            }

            return new ViewFenraLorBinding((ConstraintLayout) rootView, ivTypeImage, typeLayout,
                    tvChangeItemType, tvTypeName);
        }
        // Example: with tvTypeName absent, the first two lookups pass and the exception names
        // tvTypeName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
