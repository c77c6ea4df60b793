/*
 * Gives callers typed references to the views of one inflated address layout, so they use fields
 * instead of repeated id lookups. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child in a fixed order and calls the private constructor only when every
 * lookup has found a view. The constructor keeps those views in final fields. If any child is
 * absent, the sequence stops and a NullPointerException names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and each field is set once
 * and never replaced.
 */
public final class AddressBinding {
  /**
   * bind casts the given root to LinearLayout only in its final return, so a root of another type
   * fails with ClassCastException after all child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView destinationIcon;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView workIcon;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final LinearLayout workLayout;

  @NonNull
  public final RelativeLayout homeContainer;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final RelativeLayout workContainer;

  @NonNull
  public final TextView addHomeText;

  @NonNull
  public final TextView addWorkText;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final TextView workText;

  @NonNull
  public final View dividerView;

  /**
   * Only stores the references; bind has already confirmed that every one of them is non-null
   * before calling this.
   */
  private AddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView destinationIcon,
      @NonNull ImageView homeIcon, @NonNull ImageView searchIcon, @NonNull ImageView workIcon,
      @NonNull LinearLayout homeLayout, @NonNull LinearLayout workLayout,
      @NonNull RelativeLayout homeContainer, @NonNull RelativeLayout searchContainer,
      @NonNull RelativeLayout workContainer, @NonNull TextView addHomeText,
      @NonNull TextView addWorkText, @NonNull TextView homeText, @NonNull TextView workText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.destinationIcon = destinationIcon;
    this.homeIcon = homeIcon;
    this.searchIcon = searchIcon;
    this.workIcon = workIcon;
    this.homeLayout = homeLayout;
    this.workLayout = workLayout;
    this.homeContainer = homeContainer;
    this.searchContainer = searchContainer;
    this.workContainer = workContainer;
    this.addHomeText = addHomeText;
    this.addWorkText = addWorkText;
    this.homeText = homeText;
    this.workText = workText;
    this.dividerView = dividerView;
  }

  @NonNull
  public static AddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching by hand then keeps root as the inflated layout's own
    // root, which bind needs. With attachToRoot true, inflate would return parent itself instead.
    View root = inflater.inflate(R.layout.widget_platform_address, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // The labeled block is left either by the return at its end or by a break. Each step assigns
    // id before searching, so after a break id still holds the id whose lookup returned null.
    missingId: {
      id = R.id.ivDestination;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches. The cast throws ClassCastException if a view with this id has another type.
      ImageView destinationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (destinationIcon == null) {
        break missingId;
      }

      id = R.id.ivHomeAddress;
      ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ivWorkAddress;
      ImageView workIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (workIcon == null) {
        break missingId;
      }

      id = R.id.llHomeAddress;
      LinearLayout homeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.llWorkAddress;
      LinearLayout workLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      id = R.id.rlHomeContainer;
      RelativeLayout homeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.rlSearchDestination;
      RelativeLayout searchContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.rlWorkContainer;
      RelativeLayout workContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (workContainer == null) {
        break missingId;
      }

      id = R.id.tvAddHomeAddress;
      TextView addHomeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addHomeText == null) {
        break missingId;
      }

      id = R.id.tvAddWorkAddress;
      TextView addWorkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addWorkText == null) {
        break missingId;
      }

      id = R.id.tvHomeAddress;
      TextView homeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.tvWorkAddress;
      TextView workText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // The divider is kept as a plain View, so a view of any type with this id is accepted and no
      // cast is needed.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new AddressBinding((LinearLayout) rootView, destinationIcon, homeIcon, searchIcon,
          workIcon, homeLayout, workLayout, homeContainer, searchContainer, workContainer,
          addHomeText, addWorkText, homeText, workText, dividerView);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Lookups
    // stop at the first failure, so only the first missing view in the order above is reported,
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
