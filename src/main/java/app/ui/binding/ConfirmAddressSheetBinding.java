/*
 * Binds the views of the bottom_sheet_confirm_address layout. inflate builds the view tree,
 * attaches it to a parent only when asked, and then defers to bind. bind looks up seven required
 * children in a fixed order and throws with the resource name of the first one missing. It wraps
 * the root, which must be a RelativeLayout, so that getRoot can return it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class ConfirmAddressSheetBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomRedButton confirmButton;

    @NonNull
    public final ImageView addressCircleIcon;

    @NonNull
    public final ImageView ivActionAdd;

    @NonNull
    public final ImageView bookmarkIcon;

    @NonNull
    public final RelativeLayout addressLayout;

    @NonNull
    public final LinearLayout confirmLayout;

    @NonNull
    public final TextView addressText;

    private ConfirmAddressSheetBinding(@NonNull RelativeLayout rootView,
        @NonNull CustomRedButton confirmButton, @NonNull ImageView addressCircleIcon,
        @NonNull ImageView ivActionAdd, @NonNull ImageView bookmarkIcon,
        @NonNull RelativeLayout addressLayout, @NonNull LinearLayout confirmLayout,
        @NonNull TextView addressText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.addressCircleIcon = addressCircleIcon;
        this.ivActionAdd = ivActionAdd;
        this.bookmarkIcon = bookmarkIcon;
        this.addressLayout = addressLayout;
        this.confirmLayout = confirmLayout;
        this.addressText = addressText;
    }

    /**
     * This returns the same root that bind received, already cast to RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This is equivalent to inflate(inflater, null, false). With no parent, the inflated root gets
     * no layout params from a container.
     */
    @NonNull
    public static ConfirmAddressSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is always inflated unattached and then added by hand. When attachToParent is true,
     * parent must not be null, or the addView call fails.
     */
    @NonNull
    public static ConfirmAddressSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to that parent
        // without adding the view to it yet.
        View root = inflater.inflate(R.layout.bottom_sheet_confirm_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: button, circle icon, action icon, bookmark icon, address layout,
     * confirm layout, address text. The first null ends the block with id still set to that view.
     * The root cast happens only after all seven views are found.
     */
    @NonNull
    public static ConfirmAddressSheetBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.btnConfirm;
            CustomRedButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.circleAddress;
            ImageView addressCircleIcon = ViewBindings.findChildViewById(rootView, id);
            if (addressCircleIcon == null) {
                break missingId;
            }

            id = R.id.ivActionAdd;
            ImageView ivActionAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivActionAdd == null) {
                break missingId;
            }

            id = R.id.ivBookmarkAddress;
            ImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkIcon == null) {
                break missingId;
            }

            id = R.id.rlAddress;
            RelativeLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            // This id is read as a LinearLayout. If the layout holds a view of another class under
            // this id, the assignment throws ClassCastException instead of the missing-view error.
            id = R.id.rlConfirm;
            LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            return new ConfirmAddressSheetBinding((RelativeLayout) rootView, confirmButton,
                    addressCircleIcon, ivActionAdd, bookmarkIcon, addressLayout, confirmLayout,
                    addressText);
        }
        // The message carries the full resource name, so a missing tvAddress is reported by its
        // name, not by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
