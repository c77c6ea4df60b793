/*
 * Binds the layout R.layout.activity_rider_profile, whose root is a CoordinatorLayout. inflate
 * builds the tree and hands its root to bind, which finds each required child by id in a fixed
 * order. For three placeholder containers, bind passes the found view to the bind method of a
 * nested binding class, so those fields hold bindings rather than views. An absent id stops the
 * lookup and is reported by its resource name. Construction goes only through bind, and the
 * finished object holds just final references.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.DynamicHeightRecyclerView;

/**
 * Tied to its layout only through inflate; bind accepts any tree that holds the required ids and
 * has a CoordinatorLayout root.
 */
public final class VellaNorBinding {
  /**
   * Handed out by getRoot. bind takes it from its argument with a cast at construction, not by an
   * id lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView riderPicCard;
  /**
   * Held as a plain View although its id begins with iv, so bind accepts whatever view class the
   * layout puts under that id.
   */
  @NonNull
  public final View vehicleTypeIcon;

  @NonNull
  public final ImageView profileBanner;

  @NonNull
  public final LinearLayout vehicleInfoLayout;

  @NonNull
  public final ShapeableImageView riderPic;

  @NonNull
  public final ShapeableImageView riderPicBorder;

  @NonNull
  public final TextView riderName;

  @NonNull
  public final TextView vehicleModel;

  @NonNull
  public final TextView regNumber;

  @NonNull
  public final LinearLayout badgesLayout;

  /**
   * A nested binding, not a view: bind builds it by passing the view found under
   * llComplimentShimmer to ShimmerLayoutBinding5.bind.
   */
  @NonNull
  public final ShimmerLayoutBinding5 complimentShimmer;

  @NonNull
  public final DynamicHeightRecyclerView complimentsList;

  @NonNull
  public final LinearLayout complimentsLayout;

  @NonNull
  public final RecyclerView riderHistoryList;

  /**
   * A nested binding built from the view found under llHistoryShimmer with
   * ShimmerFrameBinding3.bind.
   */
  @NonNull
  public final ShimmerFrameBinding3 historyShimmer;

  @NonNull
  public final View profileBorder;

  @NonNull
  public final View badgeBorder;

  @NonNull
  public final View historyBorder;

  /**
   * Built from the view under llBadgeShimmer. It shares its type with complimentShimmer, so the
   * two could be swapped in the constructor call without a compile error.
   */
  @NonNull
  public final ShimmerLayoutBinding5 badgeShimmer;

  @NonNull
  public final RelativeLayout riderHistoryContainer;

  @NonNull
  public final DynamicHeightRecyclerView badgesList;

  @NonNull
  public final RelativeLayout riderInfoContainer;

  @NonNull
  public final RelativeLayout riderPicContainer;

  @NonNull
  public final RelativeLayout complimentsContainer;

  @NonNull
  public final RelativeLayout badgesContainer;

  @NonNull
  public final View emptyLine;

  /**
   * Parameter order differs from the field declaration order, and types repeat: five
   * RelativeLayout, five View, three LinearLayout, three TextView, and two each of
   * ShapeableImageView, ShimmerLayoutBinding5 and DynamicHeightRecyclerView. The bind call must
   * therefore be kept in step by position, because a swap of same-typed arguments compiles and
   * wires the wrong view.
   */
  private VellaNorBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView riderPicCard,
      @NonNull ImageView profileBanner, @NonNull ShapeableImageView riderPic,
      @NonNull ShapeableImageView riderPicBorder, @NonNull View vehicleTypeIcon,
      @NonNull ShimmerLayoutBinding5 badgeShimmer, @NonNull LinearLayout badgesLayout,
      @NonNull ShimmerLayoutBinding5 complimentShimmer, @NonNull LinearLayout complimentsLayout,
      @NonNull ShimmerFrameBinding3 historyShimmer, @NonNull LinearLayout vehicleInfoLayout,
      @NonNull RelativeLayout badgesContainer, @NonNull RelativeLayout complimentsContainer,
      @NonNull RelativeLayout riderHistoryContainer, @NonNull RelativeLayout riderInfoContainer,
      @NonNull RelativeLayout riderPicContainer, @NonNull DynamicHeightRecyclerView badgesList,
      @NonNull DynamicHeightRecyclerView complimentsList, @NonNull RecyclerView riderHistoryList,
      @NonNull TextView regNumber, @NonNull TextView riderName, @NonNull TextView vehicleModel,
      @NonNull View badgeBorder, @NonNull View emptyLine, @NonNull View historyBorder,
      @NonNull View profileBorder) {
    this.rootView = rootView;
    this.riderPicCard = riderPicCard;
    this.profileBanner = profileBanner;
    this.riderPic = riderPic;
    this.riderPicBorder = riderPicBorder;
    this.vehicleTypeIcon = vehicleTypeIcon;
    this.badgeShimmer = badgeShimmer;
    this.badgesLayout = badgesLayout;
    this.complimentShimmer = complimentShimmer;
    this.complimentsLayout = complimentsLayout;
    this.historyShimmer = historyShimmer;
    this.vehicleInfoLayout = vehicleInfoLayout;
    this.badgesContainer = badgesContainer;
    this.complimentsContainer = complimentsContainer;
    this.riderHistoryContainer = riderHistoryContainer;
    this.riderInfoContainer = riderInfoContainer;
    this.riderPicContainer = riderPicContainer;
    this.badgesList = badgesList;
    this.complimentsList = complimentsList;
    this.riderHistoryList = riderHistoryList;
    this.regNumber = regNumber;
    this.riderName = riderName;
    this.vehicleModel = vehicleModel;
    this.badgeBorder = badgeBorder;
    this.emptyLine = emptyLine;
    this.historyBorder = historyBorder;
    this.profileBorder = profileBorder;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, returning a detached tree whose root gets no layout
   * params from a container.
   */
  @NonNull
  public static VellaNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VellaNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the CoordinatorLayout root itself, not the
    // parent. A non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_rider_profile, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere. The root must be a CoordinatorLayout, which is checked
   * only by the cast at construction, after every child lookup has passed.
   */
  @NonNull
  public static VellaNorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it holds the first absent one. If
      // cvRiderPic and ivProfileBanner exist but ivRiderPic does not, the error names ivRiderPic
      // and no later id is tried.
      id = R.id.cvRiderPic;
      CardView riderPicCard = ViewBindings.findChildViewById(rootView, id);
      if (riderPicCard == null) {
        break missingId;
      }

      id = R.id.ivProfileBanner;
      ImageView profileBanner = ViewBindings.findChildViewById(rootView, id);
      if (profileBanner == null) {
        break missingId;
      }

      id = R.id.ivRiderPic;
      ShapeableImageView riderPic = ViewBindings.findChildViewById(rootView, id);
      if (riderPic == null) {
        break missingId;
      }

      id = R.id.ivRiderPicBorder;
      ShapeableImageView riderPicBorder = ViewBindings.findChildViewById(rootView, id);
      if (riderPicBorder == null) {
        break missingId;
      }

      id = R.id.ivVehicleType;
      View vehicleTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeIcon == null) {
        break missingId;
      }

      // The null check comes before the nested bind, so a missing placeholder is reported under
      // its own id. Any exception raised inside ShimmerLayoutBinding5.bind propagates from here,
      // since nothing catches it.
      id = R.id.llBadgeShimmer;
      View llBadgeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (llBadgeShimmer == null) {
        break missingId;
      }
      ShimmerLayoutBinding5 badgeShimmer = ShimmerLayoutBinding5.bind(llBadgeShimmer);

      id = R.id.llBadges;
      LinearLayout badgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgesLayout == null) {
        break missingId;
      }

      id = R.id.llComplimentShimmer;
      View llComplimentShimmer = ViewBindings.findChildViewById(rootView, id);
      if (llComplimentShimmer == null) {
        break missingId;
      }
      ShimmerLayoutBinding5 complimentShimmer = ShimmerLayoutBinding5.bind(llComplimentShimmer);

      id = R.id.llCompliments;
      LinearLayout complimentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (complimentsLayout == null) {
        break missingId;
      }

      id = R.id.llHistoryShimmer;
      View llHistoryShimmer = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryShimmer == null) {
        break missingId;
      }
      // If this nested bind throws, the ids after it, from llVehicleInfo on, are never looked up.
      ShimmerFrameBinding3 historyShimmer = ShimmerFrameBinding3.bind(llHistoryShimmer);

      id = R.id.llVehicleInfo;
      LinearLayout vehicleInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfoLayout == null) {
        break missingId;
      }

      id = R.id.rlBadges;
      RelativeLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgesContainer == null) {
        break missingId;
      }

      id = R.id.rlCompliments;
      RelativeLayout complimentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (complimentsContainer == null) {
        break missingId;
      }

      id = R.id.rlRiderHistory;
      RelativeLayout riderHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (riderHistoryContainer == null) {
        break missingId;
      }

      id = R.id.rlRiderInfo;
      RelativeLayout riderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (riderInfoContainer == null) {
        break missingId;
      }

      id = R.id.rlRiderPic;
      RelativeLayout riderPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (riderPicContainer == null) {
        break missingId;
      }

      id = R.id.rvBadges;
      // The result is cast to DynamicHeightRecyclerView on assignment, so a view of any other
      // class under rvBadges throws ClassCastException here instead of being reported as missing.
      DynamicHeightRecyclerView badgesList = ViewBindings.findChildViewById(rootView, id);
      if (badgesList == null) {
        break missingId;
      }

      id = R.id.rvCompliments;
      DynamicHeightRecyclerView complimentsList = ViewBindings.findChildViewById(rootView, id);
      if (complimentsList == null) {
        break missingId;
      }

      id = R.id.rvRiderHistory;
      RecyclerView riderHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (riderHistoryList == null) {
        break missingId;
      }

      id = R.id.tvRegNumber;
      TextView regNumber = ViewBindings.findChildViewById(rootView, id);
      if (regNumber == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      TextView riderName = ViewBindings.findChildViewById(rootView, id);
      if (riderName == null) {
        break missingId;
      }

      id = R.id.tvVehicleModel;
      TextView vehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleModel == null) {
        break missingId;
      }

      id = R.id.vBadgeBorder;
      View badgeBorder = ViewBindings.findChildViewById(rootView, id);
      if (badgeBorder == null) {
        break missingId;
      }

      id = R.id.v_empty_line;
      View emptyLine = ViewBindings.findChildViewById(rootView, id);
      if (emptyLine == null) {
        break missingId;
      }

      id = R.id.vHistoryBorder;
      View historyBorder = ViewBindings.findChildViewById(rootView, id);
      if (historyBorder == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every required child has been found and only the
      // root cast remains.
      id = R.id.vProfileBorder;
      View profileBorder = ViewBindings.findChildViewById(rootView, id);
      if (profileBorder == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens here, so a tree with a different root class fails with
      // ClassCastException only after all children have been found.
      return new VellaNorBinding((CoordinatorLayout) rootView, riderPicCard, profileBanner,
          riderPic, riderPicBorder, vehicleTypeIcon, badgeShimmer, badgesLayout, complimentShimmer,
          complimentsLayout, historyShimmer, vehicleInfoLayout, badgesContainer,
          complimentsContainer, riderHistoryContainer, riderInfoContainer, riderPicContainer,
          badgesList, complimentsList, riderHistoryList, regNumber, riderName, vehicleModel,
          badgeBorder, emptyLine, historyBorder, profileBorder);
    }
    // Converts the failed numeric id to its package:type/entry resource name, so the report names
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
