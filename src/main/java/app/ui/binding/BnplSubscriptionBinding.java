/*
 * Binds the views of the activity_bnpl_subscription layout to typed fields, so callers need no
 * findViewById calls. inflate builds the view tree and hands its root to bind. bind looks up each
 * required child by id and returns a binding that holds all of them, or throws, naming the first
 * id it could not find. Fields are final and set only in the private constructor, which only bind
 * calls, so a binding refers to one view tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.bnpl.subscription.view.widget.PackageSelectionWidget;

public final class BnplSubscriptionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout availablePackageListContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not looked up by id: bind casts the root itself to this type, so container and getRoot()
   * return the same view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final PackageSelectionWidget selectPackageWidget;

  @NonNull
  public final CardView selectPackageWidgetContainer;

  private BnplSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout availablePackageListContainer,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout container,
      @NonNull PackageSelectionWidget selectPackageWidget,
      @NonNull CardView selectPackageWidgetContainer) {
    this.rootView = rootView;
    this.availablePackageListContainer = availablePackageListContainer;
    this.fragmentContainer = fragmentContainer;
    this.container = container;
    this.selectPackageWidget = selectPackageWidget;
    this.selectPackageWidgetContainer = selectPackageWidgetContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BnplSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created with no parent, so the root gets no layout params resolved against a
    // parent, and the caller attaches it later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BnplSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root by hand below, so
    // bind always receives the layout's own root rather than the parent. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bnpl_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BnplSubscriptionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block lands on the
    // throw below with the id that failed. Checks run in field order, and only the first missing
    // view is reported; later ones are never checked.
    missingId: {
      id = R.id.availablePackageListContainer;
      CoordinatorLayout availablePackageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (availablePackageListContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root itself serves as container. This cast throws ClassCastException if the root is
      // not a RelativeLayout, before the remaining lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.selectPackageWidget;
      PackageSelectionWidget selectPackageWidget = ViewBindings.findChildViewById(rootView, id);
      if (selectPackageWidget == null) {
        break missingId;
      }

      id = R.id.selectPackageWidgetContainer;
      CardView selectPackageWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectPackageWidgetContainer == null) {
        break missingId;
      }

      return new BnplSubscriptionBinding((RelativeLayout) rootView, availablePackageListContainer,
          fragmentContainer, container, selectPackageWidget, selectPackageWidgetContainer);
    }
    // getResourceName turns the numeric id into its full package-qualified name for the message.
    // For example, if fragmentContainer is absent, id still holds R.id.fragmentContainer when the
    // block is left, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
