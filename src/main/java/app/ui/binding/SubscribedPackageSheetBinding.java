/*
 * View binding for bottom_sheet_subscribed_package: a RelativeLayout root with background and
 * shadow views, the cvPaylater container and the rvSubscribedPackage list. bind looks up four
 * children in order and uses the root itself for containerLayout. inflate inflates the layout,
 * optionally attaches it, and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class SubscribedPackageSheetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final RelativeLayout cvPaylater;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RecyclerView rvSubscribedPackage;

  @NonNull
  public final View shadowView;

  private SubscribedPackageSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundView, @NonNull RelativeLayout cvPaylater,
      @NonNull RelativeLayout containerLayout, @NonNull RecyclerView rvSubscribedPackage,
      @NonNull View shadowView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cvPaylater = cvPaylater;
    this.containerLayout = containerLayout;
    this.rvSubscribedPackage = rvSubscribedPackage;
    this.shadowView = shadowView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribedPackageSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by hand; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_subscribed_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribedPackageSheetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a null result breaks out of the block and the exception
    // names that view; for example, R.id.cvPaylater when backgroundView is found but cvPaylater is
    // not.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.cvPaylater;
      RelativeLayout cvPaylater = ViewBindings.findChildViewById(rootView, id);
      if (cvPaylater == null) {
        break missingId;
      }

      // containerLayout needs no lookup: it is the root view cast to RelativeLayout, so it is the
      // same object that getRoot returns, and no id is checked for it.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.rvSubscribedPackage;
      RecyclerView rvSubscribedPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribedPackage == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as containerLayout.
      return new SubscribedPackageSheetBinding((RelativeLayout) rootView, backgroundView,
          cvPaylater, containerLayout, rvSubscribedPackage, shadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
