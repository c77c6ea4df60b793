/*
 * Holds typed references to the views of one bottom-sheet layout: two buttons, a close icon, title
 * and message text, and a plain view. inflate builds the view tree and hands it to bind. bind
 * looks up each child by id and either returns a binding holding them or throws, naming the first
 * id it could not find. Callers read the public fields and use getRoot to place the sheet.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class BenefitsInfoSheetBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton btnBenefits;

  public final AppCompatButton btnClose;

  public final ImageView ivClose;

  public final TextView tvMessage;

  public final TextView tvTitle;

  public final View vEmptyLine;

  private BenefitsInfoSheetBinding(RelativeLayout rootView, AppCompatButton btnBenefits,
      AppCompatButton btnClose, ImageView ivClose, TextView tvMessage,
      TextView tvTitle, View vEmptyLine) {
    this.rootView = rootView;
    this.btnBenefits = btnBenefits;
    this.btnClose = btnClose;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.vEmptyLine = vEmptyLine;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BenefitsInfoSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the returned view is the layout root rather than
    // the parent, while a non-null parent still supplies layout params. Attaching is done by hand
    // below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_sancus_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BenefitsInfoSheetBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    // Lookups run in declaration order and stop at the first null, so if both btnClose and tvTitle
    // are absent only btnClose is reported.
    missingId: {
      id = R.id.btnBenefits;
      AppCompatButton btnBenefits = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBenefits == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatButton btnClose = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vEmptyLine;
      View vEmptyLine = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyLine == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new BenefitsInfoSheetBinding((RelativeLayout) rootView, btnBenefits, btnClose, ivClose,
          tvMessage, tvTitle, vEmptyLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
