/*
 * Binds the item_modify_subscribed_package_section layout, whose root is a LinearLayout holding a
 * done button, a package-selection check box, an auto-renewal container and a prompt text. inflate
 * creates the tree, and bind resolves the four children by id, throwing with the name of the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class ModifySubscribedPackageBinding
{
  /**
   * Field names differ from the layout ids: doneButton is btnDone, selectCheckBox is
   * chPackageSelect, autoRenewalLayout is rlAutoRenewal and chooseNextPackageText is
   * tvChooseNextPackage.
   */
  public final CustomRedButton doneButton;

  public final RelativeLayout autoRenewalLayout;

  public final TextView chooseNextPackageText;

  public final CheckBox selectCheckBox;

  private final LinearLayout rootView;

  private ModifySubscribedPackageBinding(LinearLayout linearLayout,
      CustomRedButton customRedButton, CheckBox checkBox, RelativeLayout relativeLayout,
      TextView textView)
  {
    this.rootView = linearLayout;
    this.doneButton = customRedButton;
    this.selectCheckBox = checkBox;
    this.autoRenewalLayout = relativeLayout;
    this.chooseNextPackageText = textView;
  }

  /**
   * Checks btnDone, chPackageSelect, rlAutoRenewal and tvChooseNextPackage in that order, stopping
   * at the first null; i carries that id into the exception message. The root must be a
   * LinearLayout for the final cast.
   */
  public static ModifySubscribedPackageBinding bind(View view)
  {
    int i = R.id.btnDone;
    CustomRedButton customRedButton = (CustomRedButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnDone);
    if (customRedButton != null)
    {
      i = R.id.chPackageSelect;
      CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.chPackageSelect);
      if (checkBox != null)
      {
        i = R.id.rlAutoRenewal;
        RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rlAutoRenewal);
        if (relativeLayout != null)
        {
          i = R.id.tvChooseNextPackage;
          TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvChooseNextPackage);
          if (textView != null)
            return new ModifySubscribedPackageBinding((LinearLayout) view, customRedButton, checkBox, relativeLayout, textView);
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /**
   * When z is true the view is added to viewGroup after inflating, so viewGroup must then be
   * non-null.
   */
  public static ModifySubscribedPackageBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean z)
  {
    View view = layoutInflater.inflate(R.layout.item_modify_subscribed_package_section, viewGroup, false);
    if (z)
      viewGroup.addView(view);
    return bind(view);
  }

  public LinearLayout getRoot()
  {
    return this.rootView;
  }
}
