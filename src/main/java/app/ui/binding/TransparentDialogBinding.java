/*
 * Binds the two image views of R.layout.dialog_transparent_full_screen, whose root is a
 * RelativeLayout. inflate builds the tree and calls bind, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class TransparentDialogBinding {
    private final RelativeLayout rootView;

    public final ImageView ivClose;

    public final ImageView ivImage;

    private TransparentDialogBinding(RelativeLayout rootView, ImageView ivClose,
            ImageView ivImage) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivImage = ivImage;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TransparentDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens by hand when
        // attachToParent is true, and that path then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_transparent_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up ivClose before ivImage, so if both are absent the exception names ivClose. The root
     * is cast last, after both views have been found.
     */
    public static TransparentDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            return new TransparentDialogBinding((RelativeLayout) rootView, ivClose, ivImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
