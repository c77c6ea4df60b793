/*
 * Typed view holder for the prescription screen, R.layout.activity_prescription, whose root is a
 * CoordinatorLayout. The single-argument inflate delegates to the three-argument one with no
 * parent. That overload inflates detached, adds the view to the parent on request and passes it to
 * bind. bind resolves ten required children, including the done and upload buttons, the
 * empty-state group and the prescription list, and the private constructor stores them in final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class PrescriptionBinding
{
  public final CustomRedButton btnDone;
  public final CustomRedButton btnUpload;
  public final ImageView ivEmptyPrescription;
  /**
   * bind casts the view with ID rlBottomView to LinearLayout, so that element in the layout must
   * be a LinearLayout or bind fails with ClassCastException.
   */
  public final LinearLayout rlBottomView;
  public final RelativeLayout rlEmptyState;
  public final RecyclerView rvPrescription;
  private final CoordinatorLayout rootView;
  public final TextView tvEmptyPrescription;
  public final TextView tvEmptyPrescriptionSub;
  public final TextView tvInstruction;
  public final TextView tvSuggestion;
  
  /**
   * Takes two CustomRedButton and four TextView parameters. Their positions decide which field
   * each view lands in, so bind must pass them in this same order.
   */
  private PrescriptionBinding(CoordinatorLayout paramCoordinatorLayout, CustomRedButton paramCustomRedButton1, CustomRedButton paramCustomRedButton2, ImageView paramImageView, LinearLayout paramLinearLayout, RelativeLayout paramRelativeLayout, RecyclerView paramRecyclerView, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4)
  {
    this.rootView = paramCoordinatorLayout;
    this.btnDone = paramCustomRedButton1;
    this.btnUpload = paramCustomRedButton2;
    this.ivEmptyPrescription = paramImageView;
    this.rlBottomView = paramLinearLayout;
    this.rlEmptyState = paramRelativeLayout;
    this.rvPrescription = paramRecyclerView;
    this.tvEmptyPrescription = paramTextView1;
    this.tvEmptyPrescriptionSub = paramTextView2;
    this.tvInstruction = paramTextView3;
    this.tvSuggestion = paramTextView4;
  }
  
  /**
   * Each find is guarded by a null check that encloses all later ones, and i is reassigned before
   * every find. When one returns null, the throw below reports the ID of that failing find, such
   * as R.id.rvPrescription if the list is missing.
   */
  public static PrescriptionBinding bind(View paramView)
  {
    int i = R.id.btnDone;
    CustomRedButton localCustomRedButton1 = (CustomRedButton)ViewBindings.findChildViewById(paramView, i);
    if (localCustomRedButton1 != null)
    {
      i = R.id.btnUpload;
      CustomRedButton localCustomRedButton2 = (CustomRedButton)ViewBindings.findChildViewById(paramView, i);
      if (localCustomRedButton2 != null)
      {
        i = R.id.ivEmptyPrescription;
        ImageView localImageView = (ImageView)ViewBindings.findChildViewById(paramView, i);
        if (localImageView != null)
        {
          i = R.id.rlBottomView;
          LinearLayout localLinearLayout = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
          if (localLinearLayout != null)
          {
            i = R.id.rlEmptyState;
            RelativeLayout localRelativeLayout = (RelativeLayout)ViewBindings.findChildViewById(paramView, i);
            if (localRelativeLayout != null)
            {
              i = R.id.rvPrescription;
              RecyclerView localRecyclerView = (RecyclerView)ViewBindings.findChildViewById(paramView, i);
              if (localRecyclerView != null)
              {
                i = R.id.tvEmptyPrescription;
                TextView localTextView1 = (TextView)ViewBindings.findChildViewById(paramView, i);
                if (localTextView1 != null)
                {
                  i = R.id.tvEmptyPrescriptionSub;
                  TextView localTextView2 = (TextView)ViewBindings.findChildViewById(paramView, i);
                  if (localTextView2 != null)
                  {
                    i = R.id.tvInstruction;
                    TextView localTextView3 = (TextView)ViewBindings.findChildViewById(paramView, i);
                    if (localTextView3 != null)
                    {
                      i = R.id.tvSuggestion;
                      TextView localTextView4 = (TextView)ViewBindings.findChildViewById(paramView, i);
                      if (localTextView4 != null) {
                        // Reached only with all ten children found; paramView itself becomes the
                        // root after a cast to CoordinatorLayout.
                        return new PrescriptionBinding((CoordinatorLayout)paramView, localCustomRedButton1, localCustomRedButton2, localImageView, localLinearLayout, localRelativeLayout, localRecyclerView, localTextView1, localTextView2, localTextView3, localTextView4);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // NullPointerException is unchecked, so callers are not forced to handle a layout that lacks a
    // required child.
    throw new NullPointerException("Missing required view with ID: ".concat(paramView.getResources().getResourceName(i)));
  }
  
  /**
   * Builds the layout with no parent; it is attached nowhere, and the caller adds getRoot to a
   * container or sets it as content.
   */
  public static PrescriptionBinding inflate(LayoutInflater paramLayoutInflater)
  {
    return inflate(paramLayoutInflater, null, false);
  }
  
  public static PrescriptionBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // attachToRoot is false even when attaching, so inflate returns the layout root. Adding it
    // afterwards keeps bind's argument the root rather than the parent.
    View localView = paramLayoutInflater.inflate(R.layout.activity_prescription, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(localView);
    }
    return bind(localView);
  }
  
  public CoordinatorLayout getRoot()
  {
    return rootView;
  }
}
