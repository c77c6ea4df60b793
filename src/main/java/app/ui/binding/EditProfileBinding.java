/*
 * Gives typed access to the child views of an already inflated screen whose root is a
 * RelativeLayout. The static bind method is the only way to build an instance. It finds each
 * required child by id, casts it to its widget type and hands them all to the private constructor,
 * or it throws an exception naming the first id it could not find. Nothing here inflates a layout,
 * so the caller inflates and keeps the root view and reads the widgets from the public final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.datepicker.IxdenixDatePickerWidget;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class EditProfileBinding {
    private final RelativeLayout rootView;

    public final CustomRedButton btnSave;

    public final ImageView fabEditPic;

    public final ShapeableImageView ivProfileImage;

    public final IxdenixDatePickerWidget pdpwDateOfBirth;

    public final RadioButton rbFemale;

    public final RadioButton rbMale;

    public final RadioButton rbOther;

    public final RadioGroup rgGender;

    public final RelativeLayout rlHeader;

    public final TextInputLayoutField tifEmail;

    public final TextInputLayoutField tifFullName;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each public field is
     * non-null once an instance exists.
     */
    private EditProfileBinding(RelativeLayout rootView,
            CustomRedButton btnSave, ImageView fabEditPic,
            ShapeableImageView ivProfileImage,
            IxdenixDatePickerWidget pdpwDateOfBirth, RadioButton rbFemale,
            RadioButton rbMale, RadioButton rbOther,
            RadioGroup rgGender, RelativeLayout rlHeader,
            TextInputLayoutField tifEmail, TextInputLayoutField tifFullName) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.fabEditPic = fabEditPic;
        this.ivProfileImage = ivProfileImage;
        this.pdpwDateOfBirth = pdpwDateOfBirth;
        this.rbFemale = rbFemale;
        this.rbMale = rbMale;
        this.rbOther = rbOther;
        this.rgGender = rgGender;
        this.rlHeader = rlHeader;
        this.tifEmail = tifEmail;
        this.tifFullName = tifFullName;
    }

    /**
     * ViewBindings.findChildViewById searches the root's descendants for each id in the order
     * written below, and the first null result breaks out of the labeled block. A found view of
     * the wrong widget type throws ClassCastException at its cast, and so does a root that is not
     * a RelativeLayout when it is cast at the end.
     */
    public static EditProfileBinding bind(View rootView) {
        // Reassigned just before each lookup, so when the block is left early it still holds the
        // id that was not found.
        int id;
        // The block ends in a return, so the code after it runs only through a break. For example,
        // if both rbMale and tifEmail are absent, rbMale is checked first and the error names
        // rbMale.
        missingId: {
            id = R.id.btnSave;
            CustomRedButton btnSave = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.fabEditPic;
            ImageView fabEditPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fabEditPic == null) {
                break missingId;
            }

            id = R.id.ivProfileImage;
            ShapeableImageView ivProfileImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProfileImage == null) {
                break missingId;
            }

            id = R.id.pdpwDateOfBirth;
            IxdenixDatePickerWidget pdpwDateOfBirth = (IxdenixDatePickerWidget) ViewBindings.findChildViewById(rootView, id);
            if (pdpwDateOfBirth == null) {
                break missingId;
            }

            id = R.id.rbFemale;
            RadioButton rbFemale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbFemale == null) {
                break missingId;
            }

            id = R.id.rbMale;
            RadioButton rbMale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbMale == null) {
                break missingId;
            }

            id = R.id.rbOther;
            RadioButton rbOther = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbOther == null) {
                break missingId;
            }

            id = R.id.rgGender;
            RadioGroup rgGender = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgGender == null) {
                break missingId;
            }

            id = R.id.rlHeader;
            RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlHeader == null) {
                break missingId;
            }

            id = R.id.tifEmail;
            TextInputLayoutField tifEmail = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
            if (tifEmail == null) {
                break missingId;
            }

            id = R.id.tifFullName;
            TextInputLayoutField tifFullName = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
            if (tifFullName == null) {
                break missingId;
            }

            return new EditProfileBinding((RelativeLayout) rootView, btnSave, fabEditPic,
                    ivProfileImage, pdpwDateOfBirth, rbFemale, rbMale, rbOther, rgGender, rlHeader,
                    tifEmail, tifFullName);
        }
        // Turns the failing numeric id into its full resource name (package, type and entry), so
        // the message says which view is absent instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
