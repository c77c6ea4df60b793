/*
 * Binds the help screen, whose only named child is an included FAQ layout, exposed as its own
 * FaqLayoutBinding rather than a raw view. inflate builds activity_help and calls bind. bind finds
 * the include by ID and leaves the lookups inside it to FaqLayoutBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class HelpActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final FaqLayoutBinding layoutHelp;

  private HelpActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FaqLayoutBinding layoutHelp) {
    this.rootView_ = rootView;
    this.layoutHelp = layoutHelp;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static HelpActivityBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.layoutHelp;
      // Looked up as a plain View; typing the included layout is left to FaqLayoutBinding.bind.
      View layoutHelp = ViewBindings.findChildViewById(view, id);
      if (layoutHelp == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives a null view.
      FaqLayoutBinding binding_layoutHelp = FaqLayoutBinding.bind(layoutHelp);

      return new HelpActivityBinding((CoordinatorLayout) view, binding_layoutHelp);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
