/*
 * Binds a list-item layout whose root ConstraintLayout doubles as serviceItem and which must
 * contain one TextView for the service name. inflate builds the view, and bind checks for that
 * TextView, throwing with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class MoreServiceBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout serviceItem;

  public final TextView tvServiceName;

  private MoreServiceBinding(ConstraintLayout rootView,
      ConstraintLayout serviceItem, TextView tvServiceName) {
    this.rootView = rootView;
    this.serviceItem = serviceItem;
    this.tvServiceName = tvServiceName;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MoreServiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreServiceBinding bind(View rootView) {
    // serviceItem is the root itself, not a looked-up child, so it and getRoot return the same
    // view; a root of another type throws ClassCastException here.
    ConstraintLayout serviceItem = (ConstraintLayout) rootView;


    int id = R.id.tvServiceName;
    TextView tvServiceName = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvServiceName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MoreServiceBinding((ConstraintLayout) rootView, serviceItem, tvServiceName);
  }
}
