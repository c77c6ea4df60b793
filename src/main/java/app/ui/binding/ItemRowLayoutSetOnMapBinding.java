/*
 * Holds the icon, text and trailing divider views of a LinearLayout row. inflate creates the row
 * unattached, adds it to the parent when asked and hands it to bind. bind finds each child by id
 * in order and either builds the holder or throws a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

public final class ItemRowLayoutSetOnMapBinding {
  private final LinearLayout rootView;

  public final ImageView ivIcon;

  public final TextView tvType;

  public final View viewDividerEnd;

  private ItemRowLayoutSetOnMapBinding(LinearLayout rootView, ImageView ivIcon,
      TextView tvType, View viewDividerEnd) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvType = tvType;
    this.viewDividerEnd = viewDividerEnd;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRowLayoutSetOnMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_layout_set_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRowLayoutSetOnMapBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id naming that view; success returns inside the block, so
    // the lines after it run only on failure.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.viewDividerEnd;
      View viewDividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerEnd == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a ViewGroup root that is not
      // a LinearLayout throws ClassCastException here.
      return new ItemRowLayoutSetOnMapBinding((LinearLayout) rootView, ivIcon, tvType,
          viewDividerEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
