/*
 * Gives typed access to the five child views that bind looks up in a banner whose root is a
 * ConstraintLayout. bind checks each child in turn and leaves a labeled block at the first one
 * that is missing. Otherwise it passes every view, together with the cast root, to the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class PlusBannerBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivSideImage;

  public final TextView tvPlusAction;

  public final TextView tvPlusDescription;

  public final TextView tvPlusTitle;

  public final View vDivider;

  private PlusBannerBinding(ConstraintLayout rootView, ImageView ivSideImage,
      TextView tvPlusAction, TextView tvPlusDescription,
      TextView tvPlusTitle, View vDivider) {
    this.rootView = rootView;
    this.ivSideImage = ivSideImage;
    this.tvPlusAction = tvPlusAction;
    this.tvPlusDescription = tvPlusDescription;
    this.tvPlusTitle = tvPlusTitle;
    this.vDivider = vDivider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, but the cast happens only in the return, so a root of the
   * wrong type shows up as ClassCastException only once every child has been found.
   */
  public static PlusBannerBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivSideImage;
      ImageView ivSideImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSideImage == null) {
        break missingId;
      }

      id = R.id.tvPlusAction;
      TextView tvPlusAction = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusAction == null) {
        break missingId;
      }

      id = R.id.tvPlusDescription;
      TextView tvPlusDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusDescription == null) {
        break missingId;
      }

      id = R.id.tvPlusTitle;
      TextView tvPlusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new PlusBannerBinding((ConstraintLayout) rootView, ivSideImage, tvPlusAction,
          tvPlusDescription, tvPlusTitle, vDivider);
    }
    // id holds the first ID whose lookup returned null, for example R.id.vDivider when the other
    // four exist; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
