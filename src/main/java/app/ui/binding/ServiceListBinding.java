/*
 * Inflates or wraps a layout whose one required child is a RecyclerView, exposing it as
 * serviceList. bind throws, naming that id, if the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class ServiceListBinding {
  private final RelativeLayout rootView;

  public final RecyclerView serviceList;

  private ServiceListBinding(RelativeLayout rootView, RecyclerView serviceList) {
    this.rootView = rootView;
    this.serviceList = serviceList;
  }

  public static ServiceListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout root itself is returned and bound. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_ixdenix_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.rvServices;
      RecyclerView serviceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (serviceList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another class throws ClassCastException
      // here.
      return new ServiceListBinding((RelativeLayout) rootView, serviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
