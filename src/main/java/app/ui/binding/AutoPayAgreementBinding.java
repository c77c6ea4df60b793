/*
 * Wraps the auto-pay agreement screen so callers reach its ten named children through final fields
 * instead of repeated lookups. inflate builds the tree from activity_auto_pay_agreement, attaches
 * it to a parent only on request, and hands the root to bind. bind looks up each child by ID
 * inside that root and stops at the first one that is absent. An instance holds only references
 * fixed at construction and never looks views up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class AutoPayAgreementBinding {
  /**
   * Root of the tree, kept private and reached through getRoot; bind fills it by casting the
   * passed view to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final CustomRedButton btnAuthorize;

  @NonNull
  public final AppCompatCheckBox cbTerms;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final LinearLayout llBottomPanel;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvAgreementMessage;

  @NonNull
  public final TextView tvAgreementServices;

  @NonNull
  public final TextView tvAgreementTitle;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final View vShadow;

  private AutoPayAgreementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRedButton btnAuthorize, @NonNull AppCompatCheckBox cbTerms,
      @NonNull ImageView ivCenter, @NonNull LinearLayout llBottomPanel, @NonNull ScrollView svContent,
      @NonNull TextView tvAgreementMessage, @NonNull TextView tvAgreementServices,
      @NonNull TextView tvAgreementTitle, @NonNull TextView tvTerms, @NonNull View vShadow) {
    this.rootView_ = rootView;
    this.btnAuthorize = btnAuthorize;
    this.cbTerms = cbTerms;
    this.ivCenter = ivCenter;
    this.llBottomPanel = llBottomPanel;
    this.svContent = svContent;
    this.tvAgreementMessage = tvAgreementMessage;
    this.tvAgreementServices = tvAgreementServices;
    this.tvAgreementTitle = tvAgreementTitle;
    this.tvTerms = tvTerms;
    this.vShadow = vShadow;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  /**
   * Looks children up in a fixed order, and id always holds the ID last tried. When a lookup
   * returns null, break leaves the labeled block and the code after it turns that ID into the
   * exception message. For example, if cbTerms is absent, btnAuthorize is found, id becomes
   * R.id.cbTerms, the break fires, and the message ends with cbTerms' resource name. The binding
   * is returned only when all ten lookups succeed.
   */
  @NonNull
  public static AutoPayAgreementBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnAuthorize;
      CustomRedButton btnAuthorize = ViewBindings.findChildViewById(view, id);
      if (btnAuthorize == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      AppCompatCheckBox cbTerms = ViewBindings.findChildViewById(view, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(view, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.llBottomPanel;
      LinearLayout llBottomPanel = ViewBindings.findChildViewById(view, id);
      if (llBottomPanel == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(view, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvAgreementMessage;
      TextView tvAgreementMessage = ViewBindings.findChildViewById(view, id);
      if (tvAgreementMessage == null) {
        break missingId;
      }

      id = R.id.tvAgreementServices;
      TextView tvAgreementServices = ViewBindings.findChildViewById(view, id);
      if (tvAgreementServices == null) {
        break missingId;
      }

      id = R.id.tvAgreementTitle;
      TextView tvAgreementTitle = ViewBindings.findChildViewById(view, id);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(view, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(view, id);
      if (vShadow == null) {
        break missingId;
      }

      // The root itself is cast to CoordinatorLayout. A root of another type throws
      // ClassCastException here, after every child was already found.
      return new AutoPayAgreementBinding((CoordinatorLayout) view, btnAuthorize, cbTerms, ivCenter,
          llBottomPanel, svContent, tvAgreementMessage, tvAgreementServices, tvAgreementTitle,
          tvTerms, vShadow);
    }
    // Reached only through a break, so id is the child that returned null; getResourceName gives a
    // readable name instead of the raw int.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AutoPayAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no parent layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoPayAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching is done by the explicit addView below; a non-null
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_auto_pay_agreement, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
