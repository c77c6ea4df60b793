package app.ui.binding;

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

/**
 * Holds the views of dialog_courier_intercity_details. The root must be a ConstraintLayout, and
 * all eight children must exist.
 */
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

  private final ConstraintLayout rootView;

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
   * Looks up each child in order, keeping i on the id being resolved so that a null result reports
   * exactly that id.
   */
  public static ZenleVikDetailsBinding bind(View view)
  {
    int i = R.ViewIds.btnUpdate;
    CustomRedButton customRedButton = (CustomRedButton) g2.a_2.a(view, R.ViewIds.btnUpdate);
    if (customRedButton != null)
    {
      i = R.ViewIds.etFenraLor;
      TextInputLayoutField textInputLayoutField = (TextInputLayoutField) g2.a_2.a(view, R.ViewIds.etFenraLor);
      if (textInputLayoutField != null)
      {
        i = R.ViewIds.etCourierValue;
        TextInputLayoutField textInputLayoutField2 = (TextInputLayoutField) g2.a_2.a(view, R.ViewIds.etCourierValue);
        if (textInputLayoutField2 != null)
        {
          i = R.ViewIds.ivCross;
          ImageView imageView = (ImageView) g2.a_2.a(view, R.ViewIds.ivCross);
          if (imageView != null)
          {
            i = R.ViewIds.tvQuasaLiaLabel;
            TextView textView = (TextView) g2.a_2.a(view, R.ViewIds.tvQuasaLiaLabel);
            if (textView != null)
            {
              i = R.ViewIds.tvCourierWeightLabel;
              TextView textView2 = (TextView) g2.a_2.a(view, R.ViewIds.tvCourierWeightLabel);
              if (textView2 != null)
              {
                i = R.ViewIds.vFenraLor;
                // vFenraLor is kept as a plain View with no cast, so a view of any type with
                // this id is accepted.
                View view2 = g2.a_2.a(view, R.ViewIds.vFenraLor);
                if (view2 != null)
                {
                  i = R.ViewIds.vWeightSeekBar;
                  WeightSeekBarWidget weightSeekBarWidget = (WeightSeekBarWidget) g2.a_2.a(view, R.ViewIds.vWeightSeekBar);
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
   * When z is true, viewGroup must be non-null, because addView is called on it after inflation.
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
