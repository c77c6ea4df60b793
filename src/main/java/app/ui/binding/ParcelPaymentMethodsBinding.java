/*
 * Binds the parcel payment methods dialog. bind first resolves the included shimmer layout and
 * wraps it in ShimmerLayoutBinding4, then finds the close icon, title, border view and
 * ParcelPaymentMethodWidget by id. The lookups run in that order, and the first id with no view
 * ends binding with a NullPointerException naming it. getRoot returns the RelativeLayout root,
 * which must be that type or the final cast fails.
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

import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.parcels.component.parcelpayment.ParcelPaymentMethodWidget;

public final class ParcelPaymentMethodsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShimmerLayoutBinding4 includeShimmer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBorder;

  @NonNull
  public final ParcelPaymentMethodWidget widgetPaymentMethod;

  private ParcelPaymentMethodsBinding(@NonNull RelativeLayout rootView,
      @NonNull ShimmerLayoutBinding4 includeShimmer, @NonNull ImageView ivClose,
      @NonNull TextView tvTitle, @NonNull View vBorder,
      @NonNull ParcelPaymentMethodWidget widgetPaymentMethod) {
    this.rootView = rootView;
    this.includeShimmer = includeShimmer;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.vBorder = vBorder;
    this.widgetPaymentMethod = widgetPaymentMethod;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is a separate addView step that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_parcel_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelPaymentMethodsBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.includeShimmer;
      View includeShimmer = ViewBindings.findChildViewById(rootView, R.id.includeShimmer);
      if (includeShimmer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Anything it throws therefore surfaces
      // before a missing ivClose or tvTitle would be reported.
      ShimmerLayoutBinding4 binding_includeShimmer = ShimmerLayoutBinding4.bind(includeShimmer);

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBorder;
      // vBorder stays a plain View, so no cast can fail for it.
      View vBorder = ViewBindings.findChildViewById(rootView, R.id.vBorder);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.widgetPaymentMethod;
      // Casting to the custom widget class fails with ClassCastException if another view type uses
      // this id; null passes through to the check.
      ParcelPaymentMethodWidget widgetPaymentMethod = (ParcelPaymentMethodWidget) ViewBindings.findChildViewById(rootView,
          R.id.widgetPaymentMethod);
      if (widgetPaymentMethod == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a root of the wrong type is the
      // last error that can arise here.
      return new ParcelPaymentMethodsBinding((RelativeLayout) rootView, binding_includeShimmer,
          ivClose, tvTitle, vBorder, widgetPaymentMethod);
    }
    // Converts the id of the first failed lookup into its resource name for the message, e.g. the
    // name for R.id.vBorder when the border view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
