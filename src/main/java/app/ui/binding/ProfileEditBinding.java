/*
 * Gives typed access to the views of an already inflated form rooted in a ScrollView. bind looks
 * up thirteen required children in a fixed order and passes them by position to a private
 * constructor. That constructor stores several of them under field names that differ from its
 * parameter names. bind throws, naming the first id that is not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.datepicker.IxdenixDatePickerWidget;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class ProfileEditBinding {
  /**
   * Kept private. bind casts the bound view to ScrollView, so a root of any other class throws
   * ClassCastException instead of the missing-view exception.
   */
  private final ScrollView rootView;

  public final CustomRedButton submitButton;

  public final LinearLayout contentSupportLayout;

  public final ImageView editPicFab;

  public final ShapeableImageView profileImageView;

  public final IxdenixDatePickerWidget birthDatePicker;

  /**
   * The three radio buttons and their group are bound as separate fields. Which one is checked
   * must be read from these views, since this class keeps no selection state.
   */
  public final RadioButton femaleRadio;

  public final RadioButton maleRadio;

  public final RadioButton otherRadio;

  public final RadioGroup genderGroup;

  public final RelativeLayout uploadPicContainer;

  public final TextInputLayoutField emailInput;

  public final TextInputLayoutField nameInput;

  public final TextView tvTermsAndPrivacy;

  /**
   * Several parameters are stored under other names: doneButton fills submitButton, editPicButton
   * fills editPicFab, profileImage fills profileImageView, dateOfBirthPicker fills
   * birthDatePicker, emailField fills emailInput, fullNameField fills nameInput, and termsText
   * fills tvTermsAndPrivacy. bind passes arguments by position, so their order matters, not their
   * names.
   */
  private ProfileEditBinding(ScrollView rootView, CustomRedButton doneButton,
      LinearLayout contentSupportLayout, ImageView editPicButton, ShapeableImageView profileImage,
      IxdenixDatePickerWidget dateOfBirthPicker, RadioButton femaleRadio, RadioButton maleRadio,
      RadioButton otherRadio, RadioGroup genderGroup, RelativeLayout uploadPicContainer,
      TextInputLayoutField emailField, TextInputLayoutField fullNameField, TextView termsText) {
    this.rootView = rootView;
    this.submitButton = doneButton;
    this.contentSupportLayout = contentSupportLayout;
    this.editPicFab = editPicButton;
    this.profileImageView = profileImage;
    this.birthDatePicker = dateOfBirthPicker;
    this.femaleRadio = femaleRadio;
    this.maleRadio = maleRadio;
    this.otherRadio = otherRadio;
    this.genderGroup = genderGroup;
    this.uploadPicContainer = uploadPicContainer;
    this.emailInput = emailField;
    this.nameInput = fullNameField;
    this.tvTermsAndPrivacy = termsText;
  }

  /**
   * The view must already be inflated; nothing here inflates or attaches it. Lookups run in the
   * order below. For example, if both rbMale and tifEmail are absent, only rbMale is reported,
   * because it comes first.
   */
  public static ProfileEditBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDone;
      // Each lookup casts before the null check, so a view with the right id but another class
      // throws ClassCastException here and not the missing-view exception.
      CustomRedButton doneButton = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.content_support;
      LinearLayout contentSupportLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentSupportLayout == null) {
        break missingId;
      }

      id = R.id.fabEditPic;
      ImageView editPicButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editPicButton == null) {
        break missingId;
      }

      id = R.id.ivProfileImage;
      ShapeableImageView profileImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.pdpwDateOfBirth;
      IxdenixDatePickerWidget dateOfBirthPicker = (IxdenixDatePickerWidget) ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthPicker == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton femaleRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton maleRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (maleRadio == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton otherRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (otherRadio == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup genderGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.rl_upload_pic;
      RelativeLayout uploadPicContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadPicContainer == null) {
        break missingId;
      }

      id = R.id.tifEmail;
      TextInputLayoutField emailField = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.tifFullName;
      TextInputLayoutField fullNameField = (TextInputLayoutField) ViewBindings.findChildViewById(rootView, id);
      if (fullNameField == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView termsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      return new ProfileEditBinding((ScrollView) rootView, doneButton, contentSupportLayout,
          editPicButton, profileImage, dateOfBirthPicker, femaleRadio, maleRadio, otherRadio,
          genderGroup, uploadPicContainer, emailField, fullNameField, termsText);
    }
    // getResourceName resolves the saved id to its full resource name. For example, when only the
    // gender group is absent, the message ends in id/rgGender.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
