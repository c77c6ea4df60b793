/*
 * Wraps the activity_current_tickets layout so callers get its CoordinatorLayout root, the
 * floating action button and the included content as typed fields. Both inflate overloads build
 * the view tree and hand it to bind. bind either finds every required child or throws, and the
 * constructor is private, so bind is the only way an instance is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdenix.user.R;

public final class ActivityCurrentTicketsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CurrentTicketsBinding contentLayout;

  private ActivityCurrentTicketsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull CurrentTicketsBinding contentLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCurrentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it; attaching
    // happens separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_current_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrentTicketsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.includeContent;
      View includeContent = ViewBindings.findChildViewById(rootView, id);
      if (includeContent == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding, so contentLayout exposes that
      // layout's views; an exception from this call leaves bind before the instance is built.
      CurrentTicketsBinding contentLayout = CurrentTicketsBinding.bind(includeContent);

      // The cast requires the layout's root to be a CoordinatorLayout; another root class throws
      // ClassCastException here, after both lookups have passed.
      return new ActivityCurrentTicketsBinding((CoordinatorLayout) rootView, fab, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
