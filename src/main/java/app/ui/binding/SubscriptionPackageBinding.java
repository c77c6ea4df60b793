/*
 * Gives callers typed references to the views of one layout: a package list, an icon, a pay-later
 * container with its title and description, and a skip text. inflate builds the tree and passes
 * its root to bind. bind casts the root, then finds each child in a fixed order and stops at the
 * first one missing, naming its id in a NullPointerException. When all are present, the private
 * constructor stores them in final fields, and getRoot returns the root.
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

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class SubscriptionPackageBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, so it and rootView always reference the same object.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView paylaterIcon;

  @NonNull
  public final RecyclerView packageList;

  @NonNull
  public final RelativeLayout payLaterContainer;

  @NonNull
  public final TextView payLaterDesc;

  @NonNull
  public final TextView payLaterTitle;

  @NonNull
  public final TextView skipText;

  private SubscriptionPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull ImageView paylaterIcon,
      @NonNull RecyclerView packageList, @NonNull RelativeLayout payLaterContainer,
      @NonNull TextView payLaterDesc, @NonNull TextView payLaterTitle, @NonNull TextView skipText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.paylaterIcon = paylaterIcon;
    this.packageList = packageList;
    this.payLaterContainer = payLaterContainer;
    this.payLaterDesc = payLaterDesc;
    this.payLaterTitle = payLaterTitle;
    this.skipText = skipText;
  }

  /**
   * Returns the root that bind received; it is the same object as containerLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root while parent supplies
    // its layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_available_subscription_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPackageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      // The root fills this field, so it has no lookup or null check. A root that is not a
      // RelativeLayout throws ClassCastException here, before any child is looked up.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.ivPaylater;
      ImageView paylaterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paylaterIcon == null) {
        break missingId;
      }

      id = R.id.rvAvailablePackage;
      // Only a null result breaks out; a view of the wrong type with this id throws
      // ClassCastException instead.
      RecyclerView packageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (packageList == null) {
        break missingId;
      }

      id = R.id.subscribePayLaterContainer;
      RelativeLayout payLaterContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (payLaterContainer == null) {
        break missingId;
      }

      id = R.id.subscribePayLaterDesc;
      TextView payLaterDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payLaterDesc == null) {
        break missingId;
      }

      id = R.id.subscribePayLaterTitle;
      TextView payLaterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payLaterTitle == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView skipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the root appears twice, as rootView and
      // as containerLayout.
      return new SubscriptionPackageBinding((RelativeLayout) rootView, containerLayout, paylaterIcon,
          packageList, payLaterContainer, payLaterDesc, payLaterTitle, skipText);
    }
    // Lookups stop at the first failure, so this message names only the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
