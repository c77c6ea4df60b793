/*
 * Gives typed access to the widget_bnpl layout: five ImageViews, two nested ConstraintLayouts and
 * two TextViews found by ID, plus the root itself under two names. inflate creates the layout and
 * passes its root to bind, and bind can also take an existing root. Every ID lookup must succeed
 * before the object is built, so all fields are non-null.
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

import com.ixdenix.user.R;

public final class WidgetBnplBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBnplLogo;

  @NonNull
  public final ImageView ivBnplTextLogo;

  @NonNull
  public final ImageView ivCardArrow;

  @NonNull
  public final ImageView ivCardDot;

  @NonNull
  public final ImageView ivRegularArrow;

  /**
   * A nested ConstraintLayout found under the root; the lookup requires this ID to be a
   * ConstraintLayout, not just any ViewGroup.
   */
  @NonNull
  public final ConstraintLayout layoutBnplCard;

  @NonNull
  public final ConstraintLayout layoutRegularPayLaterPaySmart;

  /**
   * Not looked up by ID: bind sets it to the root view, so rootLayout and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvBnplCardText;

  @NonNull
  public final TextView tvRegularInfo;

  /**
   * Five ImageView parameters and four ConstraintLayout parameters share types, so bind must pass
   * them in exactly this order; rootView and rootLayout both receive the same root.
   */
  private WidgetBnplBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBnplLogo,
      @NonNull ImageView ivBnplTextLogo, @NonNull ImageView ivCardArrow,
      @NonNull ImageView ivCardDot, @NonNull ImageView ivRegularArrow,
      @NonNull ConstraintLayout layoutBnplCard,
      @NonNull ConstraintLayout layoutRegularPayLaterPaySmart,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvBnplCardText,
      @NonNull TextView tvRegularInfo) {
    this.rootView = rootView;
    this.ivBnplLogo = ivBnplLogo;
    this.ivBnplTextLogo = ivBnplTextLogo;
    this.ivCardArrow = ivCardArrow;
    this.ivCardDot = ivCardDot;
    this.ivRegularArrow = ivRegularArrow;
    this.layoutBnplCard = layoutBnplCard;
    this.layoutRegularPayLaterPaySmart = layoutRegularPayLaterPaySmart;
    this.rootLayout = rootLayout;
    this.tvBnplCardText = tvBnplCardText;
    this.tvRegularInfo = tvRegularInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBnplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root for bind; a non-null parent still supplies
    // its LayoutParams, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_bnpl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBnplBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.ivBnplLogo;
      // Cast to ImageView on return, so a view of another class under this ID throws
      // ClassCastException rather than being reported as missing.
      ImageView ivBnplLogo = ViewBindings.findChildViewById(rootView, R.id.ivBnplLogo);
      if (ivBnplLogo == null) {
        break missingId;
      }

      id = R.id.ivBnplTextLogo;
      ImageView ivBnplTextLogo = ViewBindings.findChildViewById(rootView, R.id.ivBnplTextLogo);
      if (ivBnplTextLogo == null) {
        break missingId;
      }

      id = R.id.ivCardArrow;
      ImageView ivCardArrow = ViewBindings.findChildViewById(rootView, R.id.ivCardArrow);
      if (ivCardArrow == null) {
        break missingId;
      }

      id = R.id.ivCardDot;
      ImageView ivCardDot = ViewBindings.findChildViewById(rootView, R.id.ivCardDot);
      if (ivCardDot == null) {
        break missingId;
      }

      id = R.id.ivRegularArrow;
      ImageView ivRegularArrow = ViewBindings.findChildViewById(rootView, R.id.ivRegularArrow);
      if (ivRegularArrow == null) {
        break missingId;
      }

      id = R.id.layoutBnplCard;
      ConstraintLayout layoutBnplCard = ViewBindings.findChildViewById(rootView, R.id.layoutBnplCard);
      if (layoutBnplCard == null) {
        break missingId;
      }

      id = R.id.layoutRegularPayLaterPaySmart;
      ConstraintLayout layoutRegularPayLaterPaySmart = ViewBindings.findChildViewById(rootView, R.id.layoutRegularPayLaterPaySmart);
      if (layoutRegularPayLaterPaySmart == null) {
        break missingId;
      }

      // No lookup here: the root itself fills rootLayout, so id is not updated. This cast runs
      // before the two TextView lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if a later child is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvBnplCardText;
      TextView tvBnplCardText = ViewBindings.findChildViewById(rootView, R.id.tvBnplCardText);
      if (tvBnplCardText == null) {
        break missingId;
      }

      id = R.id.tvRegularInfo;
      TextView tvRegularInfo = ViewBindings.findChildViewById(rootView, R.id.tvRegularInfo);
      if (tvRegularInfo == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the same cast already succeeded above.
      return new WidgetBnplBinding((ConstraintLayout) rootView, ivBnplLogo, ivBnplTextLogo,
          ivCardArrow, ivCardDot, ivRegularArrow, layoutBnplCard, layoutRegularPayLaterPaySmart,
          rootLayout, tvBnplCardText, tvRegularInfo);
    }
    // For example, if tvRegularInfo is missing, id is R.id.tvRegularInfo, the last of the nine
    // lookups, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
