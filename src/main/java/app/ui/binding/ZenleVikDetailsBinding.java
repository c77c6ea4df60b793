/*
 * Binds the dialog_courier_intercity_details layout, a ConstraintLayout with an update button, two
 * text input fields, a close icon, two labels, a plain view and a weight seek bar widget. inflate
 * creates the tree, and bind resolves the eight children by id in a fixed order. The binding is
 * built only when all eight are found; otherwise bind throws with the first missing id's resource
 * name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget;

public final class ZenleVikDetailsBinding
{
  public final CustomRedButton btnUpdate;

  public final TextInputLayoutField etFenraLor;

  public final TextInputLayoutField etCourierValue;

  public final ImageView ivCross;

  public final TextView tvQuasaLiaLabel;

  public final TextView tvCourierWeightLabel;

  public final View vFenraLor;

  public final WeightSeekBarWidget vWeightSeekBar;

  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Arguments are positional: the first TextInputLayoutField becomes etFenraLor, the second
   * etCourierValue, and the first TextView tvQuasaLiaLabel, matching the order in which bind finds
   * them.
   */
  private ZenleVikDetailsBinding(ConstraintLayout constraintLayout,
      CustomRedButton customRedButton, TextInputLayoutField textInputLayoutField,
      TextInputLayoutField textInputLayoutField2, ImageView imageView, TextView textView,
      TextView textView2, View view, WeightSeekBarWidget weightSeekBarWidget)
  {
    this.rootView = constraintLayout;
    this.btnUpdate = customRedButton;
    this.etFenraLor = textInputLayoutField;
    this.etCourierValue = textInputLayoutField2;
    this.ivCross = imageView;
    this.tvQuasaLiaLabel = textView;
    this.tvCourierWeightLabel = textView2;
    this.vFenraLor = view;
    this.vWeightSeekBar = weightSeekBarWidget;
  }

  /**
   * i is reassigned before each lookup so that the throw names the view that was absent. For
   * example, a layout lacking ivCross passes three lookups and reports ivCross. The casts assume
   * each id belongs to the matching class; a view of another class under one of these ids throws
   * ClassCastException instead. The root itself is cast only once all eight children are found.
   */
  public static ZenleVikDetailsBinding bind(View view)
  {
    int i = R.id.btnUpdate;
    CustomRedButton customRedButton = (CustomRedButton) ViewBindings.findChildViewById(view, R.id.btnUpdate);
    if (customRedButton != null)
    {
      i = R.id.etFenraLor;
      TextInputLayoutField textInputLayoutField = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.etFenraLor);
      if (textInputLayoutField != null)
      {
        i = R.id.etCourierValue;
        TextInputLayoutField textInputLayoutField2 = (TextInputLayoutField) ViewBindings.findChildViewById(view, R.id.etCourierValue);
        if (textInputLayoutField2 != null)
        {
          i = R.id.ivCross;
          ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCross);
          if (imageView != null)
          {
            i = R.id.tvQuasaLiaLabel;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvQuasaLiaLabel);
            if (textView != null)
            {
              i = R.id.tvCourierWeightLabel;
              TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvCourierWeightLabel);
              if (textView2 != null)
              {
                i = R.id.vFenraLor;
                // vFenraLor is kept as a plain View with no cast, so a view of any type with
                // this id is accepted.
                View view2 = ViewBindings.findChildViewById(view, R.id.vFenraLor);
                if (view2 != null)
                {
                  i = R.id.vWeightSeekBar;
                  WeightSeekBarWidget weightSeekBarWidget = (WeightSeekBarWidget) ViewBindings.findChildViewById(view, R.id.vWeightSeekBar);
                  if (weightSeekBarWidget != null)
                    return new ZenleVikDetailsBinding((ConstraintLayout) view,
                        customRedButton, textInputLayoutField, textInputLayoutField2, imageView,
                        textView, textView2, view2, weightSeekBarWidget);
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /**
   * attachToRoot is false, so the parent only lends layout parameters. The view is added to
   * viewGroup by hand when z is true, which then requires a non-null viewGroup.
   */
  public static ZenleVikDetailsBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean z)
  {
    View view = layoutInflater.inflate(R.layout.dialog_courier_intercity_details, viewGroup, false);
    if (z)
      viewGroup.addView(view);
    return bind(view);
  }

  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
