/*
 * Gives typed access to the bottom_sheet_packaging_instructions layout: a ConstraintLayout root,
 * one CustomRedButton, one ImageView and five TextViews. Callers either use inflate, which creates
 * the layout and hands its root to bind, or call bind on a root inflated elsewhere. bind finds
 * every child by ID before the private constructor runs, so an instance exists only once all seven
 * children were found. Its final fields then point at those same views for its whole life.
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

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class BottomSheetPackagingInstructionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRedButton btnUnderstand;

  @NonNull
  public final ImageView ivPackage;

  @NonNull
  public final TextView tvFirstPoint;

  @NonNull
  public final TextView tvFirstPointDescription;

  @NonNull
  public final TextView tvPackageTitle;

  @NonNull
  public final TextView tvSecondPoint;

  @NonNull
  public final TextView tvSecondPointDescription;

  private BottomSheetPackagingInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRedButton btnUnderstand, @NonNull ImageView ivPackage,
      @NonNull TextView tvFirstPoint, @NonNull TextView tvFirstPointDescription,
      @NonNull TextView tvPackageTitle, @NonNull TextView tvSecondPoint,
      @NonNull TextView tvSecondPointDescription) {
    this.rootView = rootView;
    this.btnUnderstand = btnUnderstand;
    this.ivPackage = ivPackage;
    this.tvFirstPoint = tvFirstPoint;
    this.tvFirstPointDescription = tvFirstPointDescription;
    this.tvPackageTitle = tvPackageTitle;
    this.tvSecondPoint = tvSecondPoint;
    this.tvSecondPointDescription = tvSecondPointDescription;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPackagingInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // parent, which is what bind needs; a non-null parent still supplies LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.bottom_sheet_packaging_instructions, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPackagingInstructionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.btnUnderstand;
      // The found view is cast to the variable's type, so a view of another class under this ID
      // throws ClassCastException here instead of being reported as missing.
      CustomRedButton btnUnderstand = ViewBindings.findChildViewById(rootView, R.id.btnUnderstand);
      if (btnUnderstand == null) {
        break missingId;
      }

      id = R.id.ivPackage;
      ImageView ivPackage = ViewBindings.findChildViewById(rootView, R.id.ivPackage);
      if (ivPackage == null) {
        break missingId;
      }

      id = R.id.tvFirstPoint;
      TextView tvFirstPoint = ViewBindings.findChildViewById(rootView, R.id.tvFirstPoint);
      if (tvFirstPoint == null) {
        break missingId;
      }

      id = R.id.tvFirstPointDescription;
      TextView tvFirstPointDescription = ViewBindings.findChildViewById(rootView, R.id.tvFirstPointDescription);
      if (tvFirstPointDescription == null) {
        break missingId;
      }

      id = R.id.tvPackageTitle;
      TextView tvPackageTitle = ViewBindings.findChildViewById(rootView, R.id.tvPackageTitle);
      if (tvPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvSecondPoint;
      TextView tvSecondPoint = ViewBindings.findChildViewById(rootView, R.id.tvSecondPoint);
      if (tvSecondPoint == null) {
        break missingId;
      }

      id = R.id.tvSecondPointDescription;
      TextView tvSecondPointDescription = ViewBindings.findChildViewById(rootView, R.id.tvSecondPointDescription);
      if (tvSecondPointDescription == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; a root that is not a ConstraintLayout then
      // throws ClassCastException at this cast.
      return new BottomSheetPackagingInstructionsBinding((ConstraintLayout) rootView,
          btnUnderstand, ivPackage, tvFirstPoint, tvFirstPointDescription, tvPackageTitle,
          tvSecondPoint, tvSecondPointDescription);
    }
    // Reached only by a break, with id still naming the failed lookup: if tvPackageTitle is
    // absent, the four earlier lookups pass, id is R.id.tvPackageTitle, and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
