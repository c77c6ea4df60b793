/*
 * Binds the dialog_add_business_note layout: a RelativeLayout root with add-note and skip buttons,
 * an anchor view, a note input field and two inner containers. inflate builds the tree and passes
 * it to bind, which looks up six child IDs in order and throws a NullPointerException naming the
 * first one that is absent. The container field is not looked up; it is the root itself, so
 * getRoot() and container return the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class DialogAddBusinessNoteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton addNoteButton;

  @NonNull
  public final CustomGeryButton skipButton;

  @NonNull
  public final View buttonAnchor;

  /**
   * The same object as rootView, with no ID lookup of its own.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Found under R.id.etNote and typed as TextInputLayoutField.
   */
  @NonNull
  public final TextInputLayoutField noteInput;

  /**
   * Found under R.id.flConfirmBtnContainer, but it must be a RelativeLayout, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout confirmButtonContainer;

  /**
   * LinearLayout found under R.id.llContainer, the last lookup in bind.
   */
  @NonNull
  public final LinearLayout contentContainer;

  private DialogAddBusinessNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton addNoteButton, @NonNull CustomGeryButton skipButton,
      @NonNull View buttonAnchor, @NonNull RelativeLayout container,
      @NonNull TextInputLayoutField noteInput, @NonNull RelativeLayout confirmButtonContainer,
      @NonNull LinearLayout contentContainer) {
    this.rootView = rootView;
    this.addNoteButton = addNoteButton;
    this.skipButton = skipButton;
    this.buttonAnchor = buttonAnchor;
    this.container = container;
    this.noteInput = noteInput;
    this.confirmButtonContainer = confirmButtonContainer;
    this.contentContainer = contentContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBusinessNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater can take layout parameters from parent, and the
    // addView below attaches only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_business_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBusinessNoteBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.btnAddNote;
      CustomRedButton addNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (addNoteButton == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      CustomGeryButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.buttonAnchor;
      View buttonAnchor = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnchor == null) {
        break missingId;
      }

      // The root is cast directly, not searched for, so the container can never be reported
      // missing; a root that is not a RelativeLayout throws ClassCastException here, before the
      // etNote lookup runs.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.etNote;
      TextInputLayoutField noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.flConfirmBtnContainer;
      RelativeLayout confirmButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonContainer == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; both casts yield the same object stored
      // in rootView and container.
      return new DialogAddBusinessNoteBinding((RelativeLayout) rootView, addNoteButton, skipButton,
          buttonAnchor, container, noteInput, confirmButtonContainer, contentContainer);
    }
    // id is the ID of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
