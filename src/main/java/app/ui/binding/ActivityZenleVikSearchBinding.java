/*
 * Wraps the view tree of the activity_courier_intercity_search layout in typed fields, so callers
 * reach its fragment host and app bar without repeated lookups. Callers get an instance through
 * inflate, which builds the tree and then delegates to bind, or through bind directly on a root
 * that is already inflated. The constructor is private, so every instance has passed the lookups
 * in bind. The toolbar container is wrapped in a nested AppBarBinding, and its children are
 * reached through that object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ActivityZenleVikSearchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppBarBinding toolbarContainer;

  private ActivityZenleVikSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull AppBarBinding toolbarContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZenleVikSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZenleVikSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent, which is
    // the view bind needs. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_courier_intercity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZenleVikSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The found view is handed to AppBarBinding.bind, so the toolbar's children are exposed
      // through a nested binding object rather than as fields here.
      AppBarBinding binding_toolbarContainer = AppBarBinding.bind(toolbarContainer);

      // The cast requires the inflated layout's root to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityZenleVikSearchBinding((ConstraintLayout) rootView,
          fragmentContainer, binding_toolbarContainer);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName turns
    // it into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
