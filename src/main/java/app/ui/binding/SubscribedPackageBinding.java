/*
 * Binds one subscribed-package item. inflate builds item_subscribed_package, and bind finds a
 * divider, the current subscription layout, a RecyclerView for HTML text, two package name texts,
 * a date and a title by id. Both package name views are required, so binding fails unless the
 * layout defines each of them. Lookups stop at the first missing id and the NullPointerException
 * names it; otherwise every final field is filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

public final class SubscribedPackageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout currentSubscriptionLayout;

  @NonNull
  public final RecyclerView htmlTextList;

  @NonNull
  public final TextView packageNameText;

  @NonNull
  public final TextView alternativePackageNameText;

  @NonNull
  public final TextView subscriptionDateText;

  @NonNull
  public final TextView subscriptionTitleText;

  private SubscribedPackageBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull RelativeLayout currentSubscriptionLayout, @NonNull RecyclerView htmlTextList,
      @NonNull TextView packageNameText, @NonNull TextView alternativePackageNameText,
      @NonNull TextView subscriptionDateText, @NonNull TextView subscriptionTitleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.currentSubscriptionLayout = currentSubscriptionLayout;
    this.htmlTextList = htmlTextList;
    this.packageNameText = packageNameText;
    this.alternativePackageNameText = alternativePackageNameText;
    this.subscriptionDateText = subscriptionDateText;
    this.subscriptionTitleText = subscriptionTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the item root itself for bind, with parent used only for layout params.
    // Callers that let a list attach the row pass false.
    View root = inflater.inflate(R.layout.item_subscribed_package, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribedPackageBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      // dividerView is held as a plain View with no cast, so a view of any type under R.id.divider
      // binds.
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.rlCurrentSubscription;
      RelativeLayout currentSubscriptionLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.rvHtmlText;
      // Only the RecyclerView itself is bound here; the caller must set its adapter and layout
      // manager before it shows items.
      RecyclerView htmlTextList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (htmlTextList == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      TextView packageNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (packageNameText == null) {
        break missingId;
      }

      id = R.id.tvPackageNameAlternativePlacement;
      // A layout that omits either package name text fails at that lookup, with its own id in the
      // message.
      TextView alternativePackageNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alternativePackageNameText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDate;
      TextView subscriptionDateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDateText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTitle;
      TextView subscriptionTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitleText == null) {
        break missingId;
      }

      // The cast assumes the item's root is a LinearLayout.
      return new SubscribedPackageBinding((LinearLayout) rootView, dividerView,
          currentSubscriptionLayout, htmlTextList, packageNameText, alternativePackageNameText,
          subscriptionDateText, subscriptionTitleText);
    }
    // This is reached only through a break, with id set to the last id tried, which is the one not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
