/*
 * Wraps the inflated purchase subscription bottom sheet layout and keeps typed references to its
 * root and eight required children, so callers avoid repeated id lookups. inflate builds the view
 * tree from the layout resource and hands it to bind. bind resolves each child by id and stops at
 * the first absent one with a NullPointerException that names it; otherwise it passes everything
 * to the private constructor. The fields are final and never refetched, so they always point at
 * the views that were present when bind ran.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class PurchaseSubscriptionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton enjoyPaylaterButton;

  /**
   * Not a child lookup: bind assigns the root itself here, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView paylaterImage;

  @NonNull
  public final RecyclerView htmlTextList;

  @NonNull
  public final TextView paylaterTitleText;

  @NonNull
  public final TextView packageInfoTermsText;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final TextView viewPlanText;

  private PurchaseSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRedButton enjoyPaylaterButton, @NonNull RelativeLayout contentLayout,
      @NonNull View backgroundView, @NonNull ImageView paylaterImage,
      @NonNull RecyclerView htmlTextList, @NonNull TextView paylaterTitleText,
      @NonNull TextView packageInfoTermsText, @NonNull TextView skipText,
      @NonNull TextView viewPlanText) {
    this.rootView = rootView;
    this.enjoyPaylaterButton = enjoyPaylaterButton;
    this.contentLayout = contentLayout;
    this.backgroundView = backgroundView;
    this.paylaterImage = paylaterImage;
    this.htmlTextList = htmlTextList;
    this.paylaterTitleText = paylaterTitleText;
    this.packageInfoTermsText = packageInfoTermsText;
    this.skipText = skipText;
    this.viewPlanText = viewPlanText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached so attaching stays a separate step below. With attachToParent true, parent must be
    // non-null, or the addView call fails.
    View root = inflater.inflate(R.layout.bottom_sheet_purchase_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSubscriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnEnjoyPaylater;
      // findChildViewById is generic, so this assignment casts its result; a view with this id but
      // of another class throws ClassCastException here. The ids are checked in ASCII order, from
      // btnEnjoyPaylater to tvViewPlan.
      CustomRedButton enjoyPaylaterButton = ViewBindings.findChildViewById(rootView, id);
      if (enjoyPaylaterButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here and again in the constructor call, so a root of
      // another type fails with ClassCastException, not with the missing-id message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.ivBackground;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.ivPaylater;
      ImageView paylaterImage = ViewBindings.findChildViewById(rootView, id);
      if (paylaterImage == null) {
        break missingId;
      }

      id = R.id.rvHtmlText;
      RecyclerView htmlTextList = ViewBindings.findChildViewById(rootView, id);
      if (htmlTextList == null) {
        break missingId;
      }

      id = R.id.subscribePayLaterTitle;
      TextView paylaterTitleText = ViewBindings.findChildViewById(rootView, id);
      if (paylaterTitleText == null) {
        break missingId;
      }

      id = R.id.tvPackageInfoTerms;
      TextView packageInfoTermsText = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoTermsText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.tvViewPlan;
      TextView viewPlanText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanText == null) {
        break missingId;
      }

      return new PurchaseSubscriptionBinding((RelativeLayout) rootView, enjoyPaylaterButton,
          contentLayout, backgroundView, paylaterImage, htmlTextList, paylaterTitleText,
          packageInfoTermsText, skipText, viewPlanText);
    }
    // id still holds the value set just before the failed check, so the message names that view;
    // for example, if tvSkip is absent, the six earlier checks have passed and the resource name
    // of tvSkip is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
