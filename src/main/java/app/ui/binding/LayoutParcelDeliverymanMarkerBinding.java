/*
 * Binds a small marker layout: a LinearLayout root holding one ShapeableImageView. The
 * one-argument inflate delegates with no parent and no attach, producing a detached view. Both
 * inflate paths end in bind, which throws naming the id if the image is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;

public final class LayoutParcelDeliverymanMarkerBinding {
    @NonNull
    public final ShapeableImageView deliveryManImage;

    /**
     * Private; instances come only from bind.
     */
    private LayoutParcelDeliverymanMarkerBinding(@NonNull LinearLayout rootView,
                                @NonNull ShapeableImageView deliveryManImage) {
        this.rootView = rootView;
        this.deliveryManImage = deliveryManImage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final LinearLayout rootView;

    /**
     * Inflates detached, with no parent and no attach, so the view gets no layout params from a
     * container.
     */
    @NonNull
    public static LayoutParcelDeliverymanMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutParcelDeliverymanMarkerBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the marker's own root; attaching is
        // handled by the check below.
        View root = inflater.inflate(R.layout.layout_parcel_deliveryman_marker, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutParcelDeliverymanMarkerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ivDeliverMan is the only required child, and its absence leads to the throw.
            id = R.id.ivDeliverMan;
            ShapeableImageView deliveryManImage = ViewBindings.findChildViewById(rootView, id);
            if (deliveryManImage == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new LayoutParcelDeliverymanMarkerBinding((LinearLayout) rootView,
                    deliveryManImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
