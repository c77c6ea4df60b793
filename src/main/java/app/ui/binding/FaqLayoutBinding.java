/*
 * Wraps the FAQ layout, whose root is itself the LinearLayout exposed as llRoot, and finds one
 * required RelativeLayout below it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class FaqLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlFaq;

  private FaqLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull RelativeLayout rlFaq) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rlFaq = rlFaq;
  }

  @NonNull
  public static FaqLayoutBinding bind(@NonNull View rootView) {
    // llRoot and rootView are the same object, so rootView must be a LinearLayout or this cast
    // throws before any lookup.
    LinearLayout llRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.rlFaq;
      // No explicit cast is needed, because the generic return type is inferred from the variable
      // as RelativeLayout.
      RelativeLayout rlFaq = ViewBindings.findChildViewById(rootView, R.id.rlFaq);
      if (rlFaq == null) {
        break missingId;
      }

      return new FaqLayoutBinding((LinearLayout) rootView, llRoot, rlFaq);
    }
    // Reached only when rlFaq is absent; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
