/*
 * Binds the bottom-sheet layout for pickup and destination addresses to typed view fields. Callers
 * either inflate the layout through one of the inflate overloads, which pass the new root to bind,
 * or pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order and builds the binding only when every lookup succeeds. The first child not found
 * stops the lookup and raises a NullPointerException that names it. The resulting object has only
 * final fields that hold references to views inside the bound hierarchy.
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

/**
 * Instances come only from bind, through the private constructor, so every public field refers to
 * a view that was found and is non-null once construction finishes.
 */
public final class BottomSheetPickupDestinationAddressBinding {
   /**
    * The bound root, exposed through getRoot; it is the same object as llFullContainer because
    * bind casts the root into both.
    */
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final CustomRedButton buttonConfirm;

   @NonNull
   public final CardView cvAddress;

   @NonNull
   public final EditText etDestination;

   @NonNull
   public final EditText etPickup;

   @NonNull
   public final ImageView imageViewLeft;

   @NonNull
   public final ImageView ivActionIcon;

   @NonNull
   public final ImageView ivBack;

   @NonNull
   public final ImageView ivBookmarkAddress;

   @NonNull
   public final ImageView ivDestinationClear;

   @NonNull
   public final ImageView ivDestinationIcon;

   @NonNull
   public final ImageView ivPickupClear;

   @NonNull
   public final ImageView ivPickupIcon;

   @NonNull
   public final LinearLayout layoutAddress;

   @NonNull
   public final RelativeLayout layoutConfirm;

   /**
    * Not looked up by id: bind sets it to the root view itself, so changes made through this field
    * affect the view returned by getRoot, since both point to one object.
    */
   @NonNull
   public final FrameLayout llFullContainer;

   @NonNull
   public final RelativeLayout layoutSearch;

   @NonNull
   public final LinearLayout layoutTitle;

   @NonNull
   public final LinearLayout llActionIconDestination;

   @NonNull
   public final LinearLayout llPickupActionIcon;

   @NonNull
   public final RecyclerView recyclerViewAddressList;

   @NonNull
   public final RelativeLayout rlDestinationAddress;

   @NonNull
   public final RelativeLayout rlDestinationContainer;

   @NonNull
   public final RelativeLayout rlPickupAddress;

   @NonNull
   public final RelativeLayout rlPickupContainer;

   @NonNull
   public final TextView textViewAddress;

   @NonNull
   public final TextView textViewTitle;

   @NonNull
   public final TextView tvDestinationHint;

   @NonNull
   public final TextView tvPickupHint;

   @NonNull
   public final LinearLayout viewShadow;

   /**
    * Private so that bind is the single place where the view references are checked; it stores
    * each argument as given and does no checks of its own.
    */
   private BottomSheetPickupDestinationAddressBinding(@NonNull FrameLayout rootView,
       @NonNull CustomRedButton buttonConfirm, @NonNull CardView cvAddress,
       @NonNull EditText etDestination, @NonNull EditText etPickup, @NonNull ImageView imageViewLeft,
       @NonNull ImageView ivActionIcon, @NonNull ImageView ivBack,
       @NonNull ImageView ivBookmarkAddress, @NonNull ImageView ivDestinationClear,
       @NonNull ImageView ivDestinationIcon, @NonNull ImageView ivPickupClear,
       @NonNull ImageView ivPickupIcon, @NonNull LinearLayout layoutAddress,
       @NonNull RelativeLayout layoutConfirm, @NonNull FrameLayout llFullContainer,
       @NonNull RelativeLayout layoutSearch, @NonNull LinearLayout layoutTitle,
       @NonNull LinearLayout llActionIconDestination, @NonNull LinearLayout llPickupActionIcon,
       @NonNull RecyclerView recyclerViewAddressList,
       @NonNull RelativeLayout rlDestinationAddress,
       @NonNull RelativeLayout rlDestinationContainer, @NonNull RelativeLayout rlPickupAddress,
       @NonNull RelativeLayout rlPickupContainer, @NonNull TextView textViewAddress,
       @NonNull TextView textViewTitle, @NonNull TextView tvDestinationHint,
       @NonNull TextView tvPickupHint, @NonNull LinearLayout viewShadow) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.cvAddress = cvAddress;
    this.etDestination = etDestination;
    this.etPickup = etPickup;
    this.imageViewLeft = imageViewLeft;
    this.ivActionIcon = ivActionIcon;
    this.ivBack = ivBack;
    this.ivBookmarkAddress = ivBookmarkAddress;
    this.ivDestinationClear = ivDestinationClear;
    this.ivDestinationIcon = ivDestinationIcon;
    this.ivPickupClear = ivPickupClear;
    this.ivPickupIcon = ivPickupIcon;
    this.layoutAddress = layoutAddress;
    this.layoutConfirm = layoutConfirm;
    this.llFullContainer = llFullContainer;
    this.layoutSearch = layoutSearch;
    this.layoutTitle = layoutTitle;
    this.llActionIconDestination = llActionIconDestination;
    this.llPickupActionIcon = llPickupActionIcon;
    this.recyclerViewAddressList = recyclerViewAddressList;
    this.rlDestinationAddress = rlDestinationAddress;
    this.rlDestinationContainer = rlDestinationContainer;
    this.rlPickupAddress = rlPickupAddress;
    this.rlPickupContainer = rlPickupContainer;
    this.textViewAddress = textViewAddress;
    this.textViewTitle = textViewTitle;
    this.tvDestinationHint = tvDestinationHint;
    this.tvPickupHint = tvPickupHint;
    this.viewShadow = viewShadow;
  }

  /**
   * Returns the top-level view of the bound hierarchy; with the inflate overloads this is the view
   * created from the layout resource.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPickupDestinationAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes from the XML are not applied until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPickupDestinationAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent is passed only so LayoutInflater can create
    // matching layout params for the root. Attaching is done below by hand so that bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_pickup_destination_address, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly; the view is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Can bind to a root inflated elsewhere, but that root must be a FrameLayout and must contain
   * every id looked up below. A missing id gives a NullPointerException, and a view of another
   * type under a listed id fails with a ClassCastException at its assignment.
   */
  @NonNull
  public static BottomSheetPickupDestinationAddressBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup; its id names it in the error.
    int id;
    // break missingId skips the constructor call and lands on the error code after the block; id
    // is reassigned before each lookup, so at that point it holds exactly the id that failed.
    missingId: {
      id = R.id.buttonConfirm;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when the id is absent.
      CustomRedButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.cvAddress;
      CardView cvAddress = ViewBindings.findChildViewById(rootView, id);
      if (cvAddress == null) {
        break missingId;
      }

      id = R.id.etDestination;
      EditText etDestination = ViewBindings.findChildViewById(rootView, id);
      if (etDestination == null) {
        break missingId;
      }

      id = R.id.etPickup;
      EditText etPickup = ViewBindings.findChildViewById(rootView, id);
      if (etPickup == null) {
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

      id = R.id.ivDestinationClear;
      ImageView ivDestinationClear = ViewBindings.findChildViewById(rootView, id);
      if (ivDestinationClear == null) {
        break missingId;
      }

      id = R.id.ivDestinationIcon;
      ImageView ivDestinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDestinationIcon == null) {
        break missingId;
      }

      id = R.id.ivPickupClear;
      ImageView ivPickupClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPickupClear == null) {
        break missingId;
      }

      id = R.id.ivPickupIcon;
      ImageView ivPickupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPickupIcon == null) {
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

      // The root has no lookup: it is cast directly, so this line cannot break out of the block. A
      // root of another type throws ClassCastException here, but only after the fourteen lookups
      // above have succeeded.
      FrameLayout llFullContainer = (FrameLayout) rootView;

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

      id = R.id.llActionIconDestination;
      LinearLayout llActionIconDestination = ViewBindings.findChildViewById(rootView, id);
      if (llActionIconDestination == null) {
        break missingId;
      }

      id = R.id.llPickupActionIcon;
      LinearLayout llPickupActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (llPickupActionIcon == null) {
        break missingId;
      }

      id = R.id.recyclerViewAddressList;
      RecyclerView recyclerViewAddressList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAddressList == null) {
        break missingId;
      }

      id = R.id.rlDestinationAddress;
      RelativeLayout rlDestinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlDestinationAddress == null) {
        break missingId;
      }

      id = R.id.rlDestinationContainer;
      RelativeLayout rlDestinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDestinationContainer == null) {
        break missingId;
      }

      id = R.id.rlPickupAddress;
      RelativeLayout rlPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlPickupAddress == null) {
        break missingId;
      }

      id = R.id.rlPickupContainer;
      RelativeLayout rlPickupContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPickupContainer == null) {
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

      id = R.id.tvDestinationHint;
      TextView tvDestinationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationHint == null) {
        break missingId;
      }

      id = R.id.tvPickupHint;
      TextView tvPickupHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupHint == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      LinearLayout viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned views; the root is passed twice, once as
      // rootView and once as llFullContainer.
      return new BottomSheetPickupDestinationAddressBinding((FrameLayout) rootView, buttonConfirm,
          cvAddress, etDestination, etPickup, imageViewLeft, ivActionIcon, ivBack, ivBookmarkAddress,
          ivDestinationClear, ivDestinationIcon, ivPickupClear, ivPickupIcon, layoutAddress,
          layoutConfirm, llFullContainer, layoutSearch, layoutTitle, llActionIconDestination,
          llPickupActionIcon, recyclerViewAddressList, rlDestinationAddress,
          rlDestinationContainer, rlPickupAddress, rlPickupContainer, textViewAddress, textViewTitle,
          tvDestinationHint, tvPickupHint, viewShadow);
    }
    // getResourceName turns the numeric id back into its full name of the form package:id/entry.
    // For example, with every view present except etPickup, id is R.id.etPickup here and the
    // message ends in :id/etPickup.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
