/*
 * Gives typed access to the views of the account layout: bind looks up each of 41 child views by
 * id in a fixed order and stops at the first one that is absent, throwing with that view's
 * resource name, so a built instance has every field set. The inflate overloads inflate the
 * layout, optionally add it to a parent and then hand the root to bind, and getRoot returns the
 * LinearLayout the whole binding was built on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * ViewBinding wrapper for {@code R.layout.account}: the account menu's rows, header and
 * notification card, all required.
 */
public final class AccountBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so binding a root of any
   * other type fails with ClassCastException once all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Profile header: picture, name, phone and rating; like every field below, set once by the
   * constructor from bind's lookups.
   */
  public final ImageView ivProfilePicture;

  public final TextView tvName;

  public final TextView tvPhone;

  public final TextView tvRating;

  /**
   * A ConstraintLayout Group, which draws nothing itself but changes the visibility of the views
   * it references together.
   */
  public final Group grpProfile;

  /**
   * Points section: its container, the level and points texts and the badge image.
   */
  public final ConstraintLayout clPoints;

  public final TextView tvLevel;

  public final TextView tvPoints;

  public final ImageView ivBadge;

  /**
   * Container for the profile header block as a whole.
   */
  public final ConstraintLayout clProfileSection;

  /**
   * Notifications card: the unseen count inside its badge, the none, unseen and loading states,
   * and the most recent notification's icon and text.
   */
  public final ConstraintLayout clNotifications;

  public final TextView tvUnseenCount;

  public final ConstraintLayout clNotificationBadge;

  /**
   * Held as a TextView despite the cl prefix, as is clNotificationLoading; bind assigns the lookup
   * to this type, so the layout element must be a TextView or a subclass or bind throws
   * ClassCastException.
   */
  public final TextView clNoNotification;

  public final ConstraintLayout clUnseenNotification;

  public final TextView clNotificationLoading;

  public final ConstraintLayout clRecentNotification;

  public final ImageView ivRecentNotificationIcon;

  public final TextView tvRecentNotification;

  /**
   * Menu rows, each a ConstraintLayout; the business profile, Digipay and call support rows are
   * each preceded in field order by a divider held as a plain View.
   */
  public final ConstraintLayout clProfile;

  public final View dividerBusinessProfile;

  public final ConstraintLayout clBusinessProfile;

  public final View dividerDigipay;

  public final ConstraintLayout clDigipay;

  public final ConstraintLayout clSavedAddress;

  public final ConstraintLayout clPromos;

  public final ConstraintLayout clFreeRides;

  public final ConstraintLayout clLanguage;

  public final ConstraintLayout clPermissions;

  public final View dividerCallSupport;

  public final ConstraintLayout clCallSupport;

  public final ConstraintLayout clHelp;

  public final ConstraintLayout clSupportRequests;

  public final ConstraintLayout clPolicies;

  public final ConstraintLayout clSettings;

  public final ConstraintLayout clLogout;

  /**
   * Four social icons and the version text, the last views bind looks up.
   */
  public final ImageView ivFacebook;

  public final ImageView ivInstagram;

  public final ImageView ivYoutube;

  public final ImageView ivLinkedin;

  public final TextView tvVersion;

  /**
   * Only bind calls this; the arguments are positional and many share a type, so a swapped pair of
   * TextViews or ConstraintLayouts still compiles and wires the wrong view into a field. Keep this
   * list, the field list and bind's call in the same order.
   */
  private AccountBinding(@NonNull LinearLayout rootView, ImageView ivProfilePicture, TextView tvName, TextView tvPhone, TextView tvRating, Group grpProfile, ConstraintLayout clPoints, TextView tvLevel, TextView tvPoints, ImageView ivBadge, ConstraintLayout clProfileSection, ConstraintLayout clNotifications, TextView tvUnseenCount, ConstraintLayout clNotificationBadge, TextView clNoNotification, ConstraintLayout clUnseenNotification, TextView clNotificationLoading, ConstraintLayout clRecentNotification, ImageView ivRecentNotificationIcon, TextView tvRecentNotification, ConstraintLayout clProfile, View dividerBusinessProfile, ConstraintLayout clBusinessProfile, View dividerDigipay, ConstraintLayout clDigipay, ConstraintLayout clSavedAddress, ConstraintLayout clPromos, ConstraintLayout clFreeRides, ConstraintLayout clLanguage, ConstraintLayout clPermissions, View dividerCallSupport, ConstraintLayout clCallSupport, ConstraintLayout clHelp, ConstraintLayout clSupportRequests, ConstraintLayout clPolicies, ConstraintLayout clSettings, ConstraintLayout clLogout, ImageView ivFacebook, ImageView ivInstagram, ImageView ivYoutube, ImageView ivLinkedin, TextView tvVersion) {
    this.rootView = rootView;
    this.ivProfilePicture = ivProfilePicture;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvRating = tvRating;
    this.grpProfile = grpProfile;
    this.clPoints = clPoints;
    this.tvLevel = tvLevel;
    this.tvPoints = tvPoints;
    this.ivBadge = ivBadge;
    this.clProfileSection = clProfileSection;
    this.clNotifications = clNotifications;
    this.tvUnseenCount = tvUnseenCount;
    this.clNotificationBadge = clNotificationBadge;
    this.clNoNotification = clNoNotification;
    this.clUnseenNotification = clUnseenNotification;
    this.clNotificationLoading = clNotificationLoading;
    this.clRecentNotification = clRecentNotification;
    this.ivRecentNotificationIcon = ivRecentNotificationIcon;
    this.tvRecentNotification = tvRecentNotification;
    this.clProfile = clProfile;
    this.dividerBusinessProfile = dividerBusinessProfile;
    this.clBusinessProfile = clBusinessProfile;
    this.dividerDigipay = dividerDigipay;
    this.clDigipay = clDigipay;
    this.clSavedAddress = clSavedAddress;
    this.clPromos = clPromos;
    this.clFreeRides = clFreeRides;
    this.clLanguage = clLanguage;
    this.clPermissions = clPermissions;
    this.dividerCallSupport = dividerCallSupport;
    this.clCallSupport = clCallSupport;
    this.clHelp = clHelp;
    this.clSupportRequests = clSupportRequests;
    this.clPolicies = clPolicies;
    this.clSettings = clSettings;
    this.clLogout = clLogout;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivYoutube = ivYoutube;
    this.ivLinkedin = ivLinkedin;
    this.tvVersion = tvVersion;
  }

  /**
   * The same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so layout_ attributes on the layout's root are not
   * applied.
   */
  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here: parent, when given, only supplies layout params for the
    // root, and the add happens below so bind receives the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.account, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view; nothing is built unless all 41 are
   * found.
   */
  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at any break it still holds the id that just failed.
    int id;
    // Labelled block: each failed lookup breaks out of it to the throw below, while full success
    // returns from inside it, so the code after the block runs only on a miss.
    missingId: {
      // Lookups go in field order; if several views are absent, only the first in this order is
      // reported.
      id = R.id.ivProfilePicture;
      ImageView ivProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.grpProfile;
      Group grpProfile = ViewBindings.findChildViewById(rootView, id);
      if (grpProfile == null) {
        break missingId;
      }

      id = R.id.clPoints;
      ConstraintLayout clPoints = ViewBindings.findChildViewById(rootView, id);
      if (clPoints == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.clProfileSection;
      ConstraintLayout clProfileSection = ViewBindings.findChildViewById(rootView, id);
      if (clProfileSection == null) {
        break missingId;
      }

      id = R.id.clNotifications;
      ConstraintLayout clNotifications = ViewBindings.findChildViewById(rootView, id);
      if (clNotifications == null) {
        break missingId;
      }

      id = R.id.tvUnseenCount;
      TextView tvUnseenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnseenCount == null) {
        break missingId;
      }

      id = R.id.clNotificationBadge;
      ConstraintLayout clNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationBadge == null) {
        break missingId;
      }

      id = R.id.clNoNotification;
      TextView clNoNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNoNotification == null) {
        break missingId;
      }

      id = R.id.clUnseenNotification;
      ConstraintLayout clUnseenNotification = ViewBindings.findChildViewById(rootView, id);
      if (clUnseenNotification == null) {
        break missingId;
      }

      id = R.id.clNotificationLoading;
      TextView clNotificationLoading = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationLoading == null) {
        break missingId;
      }

      id = R.id.clRecentNotification;
      ConstraintLayout clRecentNotification = ViewBindings.findChildViewById(rootView, id);
      if (clRecentNotification == null) {
        break missingId;
      }

      id = R.id.ivRecentNotificationIcon;
      ImageView ivRecentNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tvRecentNotification;
      TextView tvRecentNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentNotification == null) {
        break missingId;
      }

      id = R.id.clProfile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      // A plain View lookup accepts any element type, so each divider need only exist under its
      // id.
      id = R.id.dividerBusinessProfile;
      View dividerBusinessProfile = ViewBindings.findChildViewById(rootView, id);
      if (dividerBusinessProfile == null) {
        break missingId;
      }

      id = R.id.clBusinessProfile;
      ConstraintLayout clBusinessProfile = ViewBindings.findChildViewById(rootView, id);
      if (clBusinessProfile == null) {
        break missingId;
      }

      id = R.id.dividerDigipay;
      View dividerDigipay = ViewBindings.findChildViewById(rootView, id);
      if (dividerDigipay == null) {
        break missingId;
      }

      id = R.id.clDigipay;
      ConstraintLayout clDigipay = ViewBindings.findChildViewById(rootView, id);
      if (clDigipay == null) {
        break missingId;
      }

      id = R.id.clSavedAddress;
      ConstraintLayout clSavedAddress = ViewBindings.findChildViewById(rootView, id);
      if (clSavedAddress == null) {
        break missingId;
      }

      id = R.id.clPromos;
      ConstraintLayout clPromos = ViewBindings.findChildViewById(rootView, id);
      if (clPromos == null) {
        break missingId;
      }

      id = R.id.clFreeRides;
      ConstraintLayout clFreeRides = ViewBindings.findChildViewById(rootView, id);
      if (clFreeRides == null) {
        break missingId;
      }

      id = R.id.clLanguage;
      ConstraintLayout clLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.clPermissions;
      ConstraintLayout clPermissions = ViewBindings.findChildViewById(rootView, id);
      if (clPermissions == null) {
        break missingId;
      }

      id = R.id.dividerCallSupport;
      View dividerCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (dividerCallSupport == null) {
        break missingId;
      }

      id = R.id.clCallSupport;
      ConstraintLayout clCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (clCallSupport == null) {
        break missingId;
      }

      id = R.id.clHelp;
      ConstraintLayout clHelp = ViewBindings.findChildViewById(rootView, id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.clSupportRequests;
      ConstraintLayout clSupportRequests = ViewBindings.findChildViewById(rootView, id);
      if (clSupportRequests == null) {
        break missingId;
      }

      id = R.id.clPolicies;
      ConstraintLayout clPolicies = ViewBindings.findChildViewById(rootView, id);
      if (clPolicies == null) {
        break missingId;
      }

      id = R.id.clSettings;
      ConstraintLayout clSettings = ViewBindings.findChildViewById(rootView, id);
      if (clSettings == null) {
        break missingId;
      }

      id = R.id.clLogout;
      ConstraintLayout clLogout = ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivYoutube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      id = R.id.ivLinkedin;
      ImageView ivLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkedin == null) {
        break missingId;
      }

      // Last required view; reaching the return below means all 41 lookups found something.
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast root and the locals are passed in constructor order.
      return new AccountBinding((LinearLayout) rootView, ivProfilePicture, tvName, tvPhone, tvRating, grpProfile, clPoints, tvLevel, tvPoints, ivBadge, clProfileSection, clNotifications, tvUnseenCount, clNotificationBadge, clNoNotification, clUnseenNotification, clNotificationLoading, clRecentNotification, ivRecentNotificationIcon, tvRecentNotification, clProfile, dividerBusinessProfile, clBusinessProfile, dividerDigipay, clDigipay, clSavedAddress, clPromos, clFreeRides, clLanguage, clPermissions, dividerCallSupport, clCallSupport, clHelp, clSupportRequests, clPolicies, clSettings, clLogout, ivFacebook, ivInstagram, ivYoutube, ivLinkedin, tvVersion);
    }
    // The String shares its name with the block's label; Java keeps labels and variables apart, so
    // they do not clash. getResourceName turns the int id into the full name, e.g. a missing
    // tvPhone gives package:id/tvPhone after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
