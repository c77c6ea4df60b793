/*
 * Gives typed access to the layout_sheet_set_address view tree: a FrameLayout root with seventeen
 * ID-bound children, among them an address EditText, six ImageViews, a RecyclerView, a CardView, a
 * CustomRedButton and several LinearLayout and RelativeLayout containers. Either inflate overload
 * builds the tree and hands it to bind. bind resolves the children by ID in a fixed order and
 * casts the root itself for the root field. It calls the private constructor only after every
 * lookup succeeds. The first missing ID stops the sequence and surfaces as a NullPointerException
 * carrying that ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class LayoutSheetSetAddressBinding {
  /**
   * Private and returned by getRoot; the public root field refers to the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRedButton buttonConfirm;

  @NonNull
  public final CardView cvAddress;

  @NonNull
  public final EditText editTextAddress;

  @NonNull
  public final ImageView imageViewAddressType;

  @NonNull
  public final ImageView imageViewClear;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView ivActionIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBookmarkAddress;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final RelativeLayout layoutConfirm;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerViewAddressList;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Typed as LinearLayout, so bind fails with ClassCastException if the view with this ID is of
   * another kind.
   */
  @NonNull
  public final LinearLayout viewShadow;

  /**
   * Only stores references. Many parameters share types (six ImageViews, three LinearLayouts, two
   * RelativeLayouts, two TextViews), so a misordered call would still compile.
   */
  private LayoutSheetSetAddressBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRedButton buttonConfirm, @NonNull CardView cvAddress,
      @NonNull EditText editTextAddress, @NonNull ImageView imageViewAddressType,
      @NonNull ImageView imageViewClear, @NonNull ImageView imageViewLeft,
      @NonNull ImageView ivActionIcon, @NonNull ImageView ivBack,
      @NonNull ImageView ivBookmarkAddress, @NonNull LinearLayout layoutAddress,
      @NonNull RelativeLayout layoutConfirm, @NonNull FrameLayout root,
      @NonNull RelativeLayout layoutSearch, @NonNull LinearLayout layoutTitle,
      @NonNull RecyclerView recyclerViewAddressList, @NonNull TextView textViewAddress,
      @NonNull TextView textViewTitle, @NonNull LinearLayout viewShadow) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.cvAddress = cvAddress;
    this.editTextAddress = editTextAddress;
    this.imageViewAddressType = imageViewAddressType;
    this.imageViewClear = imageViewClear;
    this.imageViewLeft = imageViewLeft;
    this.ivActionIcon = ivActionIcon;
    this.ivBack = ivBack;
    this.ivBookmarkAddress = ivBookmarkAddress;
    this.layoutAddress = layoutAddress;
    this.layoutConfirm = layoutConfirm;
    this.root = root;
    this.layoutSearch = layoutSearch;
    this.layoutTitle = layoutTitle;
    this.recyclerViewAddressList = recyclerViewAddressList;
    this.textViewAddress = textViewAddress;
    this.textViewTitle = textViewTitle;
    this.viewShadow = viewShadow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSheetSetAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSheetSetAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root instead of parent; parent must
    // be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_sheet_set_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSheetSetAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonConfirm;
      // Lookups run in this fixed order and stop at the first null. For example, if only ivBack is
      // missing, the seven lookups before it succeed and the exception names R.id.ivBack.
      CustomRedButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.cvAddress;
      CardView cvAddress = ViewBindings.findChildViewById(rootView, id);
      if (cvAddress == null) {
        break missingId;
      }

      id = R.id.editTextAddress;
      // The found view must be an EditText or a subclass; anything else fails the cast implied by
      // the assignment.
      EditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.imageViewAddressType;
      ImageView imageViewAddressType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAddressType == null) {
        break missingId;
      }

      id = R.id.imageViewClear;
      ImageView imageViewClear = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClear == null) {
        break missingId;
      }

      id = R.id.imageViewLeft;
      ImageView imageViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeft == null) {
        break missingId;
      }

      id = R.id.ivActionIcon;
      ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBookmarkAddress;
      ImageView ivBookmarkAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmarkAddress == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      RelativeLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      // The root cast comes after eleven lookups, so a root that is not a FrameLayout surfaces as
      // ClassCastException only once those eleven children have been found; id is not changed
      // here.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewAddressList;
      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      RecyclerView recyclerViewAddressList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAddressList == null) {
        break missingId;
      }

      id = R.id.textViewAddress;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      LinearLayout viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; rootView and root pass the same
      // FrameLayout.
      return new LayoutSheetSetAddressBinding((FrameLayout) rootView, buttonConfirm, cvAddress,
          editTextAddress, imageViewAddressType, imageViewClear, imageViewLeft, ivActionIcon, ivBack,
          ivBookmarkAddress, layoutAddress, layoutConfirm, root, layoutSearch, layoutTitle,
          recyclerViewAddressList, textViewAddress, textViewTitle, viewShadow);
    }
    // id holds the ID of the lookup that failed, and getResourceName gives its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
