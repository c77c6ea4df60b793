/*
 * Binds the courier pickup confirmation bottom sheet. bind looks up ten child views by id beneath
 * a ConstraintLayout root and keeps each in a public final field, and the inflate overloads
 * inflate bottom_sheet_courier_pickup_confirm before handing the result to bind. The private
 * constructor sets every field once and nothing reassigns them, so a binding stays tied to the
 * view tree it was built from. A missing required view stops construction with a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class BottomSheetCourierPickupConfirmBinding {

    /**
     * Root of the bound tree, returned by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final CustomRedButton confirmButton;

    public final ImageView circleAddress;

    public final EditText dummyEditText;

    public final ImageView bookmarkAddressIcon;

    public final ConstraintLayout pickupAddressLayout;

    public final TextInputLayoutField additionalDirectionField;

    public final TextView addressHint;

    public final TextView pickupAddressText;

    public final TextView title;

    public final TextView titleDirection;

    private BottomSheetCourierPickupConfirmBinding(ConstraintLayout rootView,
        CustomRedButton confirmButton, ImageView circleAddress, EditText dummyEditText,
        ImageView bookmarkAddressIcon, ConstraintLayout pickupAddressLayout,
        TextInputLayoutField additionalDirectionField, TextView addressHint,
        TextView pickupAddressText, TextView title, TextView titleDirection) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.circleAddress = circleAddress;
        this.dummyEditText = dummyEditText;
        this.bookmarkAddressIcon = bookmarkAddressIcon;
        this.pickupAddressLayout = pickupAddressLayout;
        this.additionalDirectionField = additionalDirectionField;
        this.addressHint = addressHint;
        this.pickupAddressText = pickupAddressText;
        this.title = title;
        this.titleDirection = titleDirection;
    }

    public static BottomSheetCourierPickupConfirmBinding bind(@NonNull View view) {
        // id is overwritten just before each lookup, so when a lookup returns null and control
        // breaks out of missingId, id still names the missing view. For example, a layout without
        // tvAddressHint reaches the throw with id equal to R.id.tvAddressHint.
        int id;
        missingId:
        {
            id = R.id.btnConfirm;
            // findChildViewById searches beneath view, and its generic result is cast to the
            // declared type on assignment. A view with this id but a different class therefore
            // fails with ClassCastException, not with the missing-view error.
            CustomRedButton confirmButton = ViewBindings.findChildViewById(view, R.id.btnConfirm);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.circleAddress;
            ImageView circleAddress = ViewBindings.findChildViewById(view, R.id.circleAddress);
            if (circleAddress == null) {
                break missingId;
            }
            id = R.id.etDummy;
            EditText dummyEditText = ViewBindings.findChildViewById(view, R.id.etDummy);
            if (dummyEditText == null) {
                break missingId;
            }
            id = R.id.ivBookmarkAddress;
            ImageView bookmarkAddressIcon = ViewBindings.findChildViewById(view, R.id.ivBookmarkAddress);
            if (bookmarkAddressIcon == null) {
                break missingId;
            }
            id = R.id.pickupAddress;
            ConstraintLayout pickupAddressLayout = ViewBindings.findChildViewById(view, R.id.pickupAddress);
            if (pickupAddressLayout == null) {
                break missingId;
            }
            id = R.id.tifAdditionalDirection;
            TextInputLayoutField additionalDirectionField = ViewBindings.findChildViewById(view,
                R.id.tifAdditionalDirection);
            if (additionalDirectionField == null) {
                break missingId;
            }
            id = R.id.tvAddressHint;
            TextView addressHint = ViewBindings.findChildViewById(view, R.id.tvAddressHint);
            if (addressHint == null) {
                break missingId;
            }
            id = R.id.tvPickupAddress;
            TextView pickupAddressText = ViewBindings.findChildViewById(view, R.id.tvPickupAddress);
            if (pickupAddressText == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(view, R.id.tvTitle);
            if (title == null) {
                break missingId;
            }
            id = R.id.tvTitleDirection;
            TextView titleDirection = ViewBindings.findChildViewById(view, R.id.tvTitleDirection);
            if (titleDirection == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; view itself must be a ConstraintLayout
            // or this cast throws.
            return new BottomSheetCourierPickupConfirmBinding((ConstraintLayout) view, confirmButton,
                circleAddress, dummyEditText, bookmarkAddressIcon, pickupAddressLayout,
                additionalDirectionField, addressHint, pickupAddressText, title, titleDirection);
        }
        // Reached only through break, with id holding the first missing view in lookup order; the
        // views after it are never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BottomSheetCourierPickupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the inflated root takes no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetCourierPickupConfirmBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when attachToParent is true. parent only supplies
        // layout params here, and the view is added by hand below so that bind receives the
        // inflated root and not the parent.
        View view = inflater.inflate(R.layout.bottom_sheet_courier_pickup_confirm, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
