/*
 * Gives typed access to the views of the item_service row: the background and logo images, the
 * logo and content layouts, and the beta, negative-surge, new-tag and name labels. inflate creates
 * the row and delegates to bind, which resolves eight child IDs in order and throws on the first
 * one that is missing. Unlike the other fields, container is not looked up at all but is the root
 * view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ItemServiceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivServiceBack;

  @NonNull
  public final ImageView ivServiceLogo;

  /**
   * Refers to the same object as rootView, so getRoot() and container return one view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Declared as ConstraintLayout, so the view with this ID must be one. findChildViewById returns
   * an unchecked generic, so a mismatch fails with ClassCastException in bind rather than yielding
   * null.
   */
  @NonNull
  public final ConstraintLayout rlServiceContent;

  @NonNull
  public final RelativeLayout rlServiceLogo;

  @NonNull
  public final TextView tvBeta;

  @NonNull
  public final TextView tvNegativeSurge;

  @NonNull
  public final TextView tvNewTag;

  @NonNull
  public final TextView tvServiceName;

  private ItemServiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivServiceBack,
      @NonNull ImageView ivServiceLogo, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout rlServiceContent, @NonNull RelativeLayout rlServiceLogo,
      @NonNull TextView tvBeta, @NonNull TextView tvNegativeSurge, @NonNull TextView tvNewTag,
      @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.ivServiceBack = ivServiceBack;
    this.ivServiceLogo = ivServiceLogo;
    this.container = container;
    this.rlServiceContent = rlServiceContent;
    this.rlServiceLogo = rlServiceLogo;
    this.tvBeta = tvBeta;
    this.tvNegativeSurge = tvNegativeSurge;
    this.tvNewTag = tvNewTag;
    this.tvServiceName = tvServiceName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root. When attachToParent is true, the
    // row is added by hand and parent must not be null.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so that the failure message below can name it.
    int id;
    missingId: {
      id = R.id.ivServiceBack;
      ImageView ivServiceBack = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceBack == null) {
        break missingId;
      }

      id = R.id.ivServiceLogo;
      ImageView ivServiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceLogo == null) {
        break missingId;
      }

      // Needs no lookup, so it can never cause a break; if the root is not a ConstraintLayout it
      // throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rlServiceContent;
      ConstraintLayout rlServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceContent == null) {
        break missingId;
      }

      id = R.id.rlServiceLogo;
      RelativeLayout rlServiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceLogo == null) {
        break missingId;
      }

      id = R.id.tvBeta;
      TextView tvBeta = ViewBindings.findChildViewById(rootView, id);
      if (tvBeta == null) {
        break missingId;
      }

      id = R.id.tvNegativeSurge;
      TextView tvNegativeSurge = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeSurge == null) {
        break missingId;
      }

      id = R.id.tvNewTag;
      TextView tvNewTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTag == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      return new ItemServiceBinding((ConstraintLayout) rootView, ivServiceBack, ivServiceLogo,
          container, rlServiceContent, rlServiceLogo, tvBeta, tvNegativeSurge, tvNewTag,
          tvServiceName);
    }
    // Reached only through a break. For example, when tvNewTag is absent, id equals R.id.tvNewTag
    // and the message carries that resource's package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
