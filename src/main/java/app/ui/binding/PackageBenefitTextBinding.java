/*
 * Binds the two required children of a package benefit row, a dot image and a benefit text, to
 * typed fields. inflate creates the row, and bind checks both ids before constructing the binding,
 * throwing if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class PackageBenefitTextBinding {
  private final RelativeLayout rootView;

  public final ImageView dot;

  public final TextView benefitText;

  private PackageBenefitTextBinding(RelativeLayout rootView, ImageView dot, TextView benefitText) {
    this.rootView = rootView;
    this.dot = dot;
    this.benefitText = benefitText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PackageBenefitTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the row is added to parent after inflation, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_package_benefit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PackageBenefitTextBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    // If ivDot is missing, the block exits at once with id on R.id.ivDot, so tvBenefitText is not
    // looked up and the error names the dot.
    missingId: {
      id = R.id.ivDot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.tvBenefitText;
      TextView benefitText = ViewBindings.findChildViewById(rootView, id);
      if (benefitText == null) {
        break missingId;
      }

      return new PackageBenefitTextBinding((RelativeLayout) rootView, dot, benefitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
