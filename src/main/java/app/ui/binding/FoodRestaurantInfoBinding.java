/*
 * Binds the restaurant-info screen layout to typed fields. bind walks the inflated tree and looks
 * up each required child by resource id in a fixed order, then passes all of them, with the root,
 * to a private constructor. Both inflate overloads inflate activity_food_restaurant_info, may add
 * it to a parent, and then call bind, so every instance is built through bind. A missing child
 * stops the walk at the first gap and throws a NullPointerException naming that id. A view of the
 * wrong class under an id throws a ClassCastException instead. All fields are final, so each one
 * keeps the view reference it received at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.user.ui.food.common.MovDiscountWidget;
import com.ixdenix.user.ui.food.custom.PriceTextView;
import com.ixdenix.user.ui.widgets.DynamicHeightRecyclerView;

/**
 * View binding for the activity_food_restaurant_info layout.
 */
public final class FoodRestaurantInfoBinding {
    /**
     * The layout root, kept private and exposed through getRoot. bind gets it by casting its own
     * argument, not by an id lookup, so it is the one field that is never searched for.
     */
    private final CoordinatorLayout root;

    /**
     * Found under alAppBar, the first id bind tries. If the view passed to bind is not a
     * ViewGroup, every lookup returns null, so the walk stops here and the message names alAppBar.
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Found under clToolbar, second in the lookup order, so it is searched only once alAppBar
     * exists. A view of another class under this id makes the typed assignment in bind throw
     * ClassCastException rather than yield null.
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Found under flFilterAvailableItems. It must be a FrameLayout or a subclass for bind to
     * succeed, and the same holds for flMenuSearch below.
     */
    @NonNull
    public final FrameLayout filterAvailableItems;

    /**
     * Found under flMenuSearch, the last FrameLayout lookup before the image views are searched.
     */
    @NonNull
    public final FrameLayout menuSearch;

    /**
     * Found under ivBanner. It is typed as a plain ImageView, so any ImageView subclass placed
     * under that id is accepted.
     */
    @NonNull
    public final ImageView banner;

    /**
     * Found under ivFavourite but typed as CustomBackButton, so the view at that id must be a
     * CustomBackButton or a subclass. The same requirement applies to ivRestaurantInfoBack and
     * ivSearch.
     */
    @NonNull
    public final CustomBackButton favourite;

    /**
     * Found under ivFeatured. Its lookup follows ivFavourite and comes before the two dot images,
     * so a miss here leaves every later view unsearched.
     */
    @NonNull
    public final ImageView featured;

    /**
     * Found under ivRatingCountDot and declared as a plain ImageView, like the other dot fields.
     */
    @NonNull
    public final ImageView ratingCountDot;

    /**
     * Found under ivRatingDot. If several descendants share this id, findChildViewById keeps the
     * one in the earliest child subtree of the root, because it stops at the first match.
     */
    @NonNull
    public final ImageView ratingDot;

    /**
     * Found under ivRestaurantInfoBack, the second of the three CustomBackButton-typed fields.
     */
    @NonNull
    public final CustomBackButton restaurantInfoBack;

    /**
     * Found under ivRestaurantLogo. The lookup succeeds only if that view is a ShapeableImageView,
     * not merely an ImageView.
     */
    @NonNull
    public final ShapeableImageView restaurantLogo;

    /**
     * Found under ivSearch, the last CustomBackButton-typed lookup.
     */
    @NonNull
    public final CustomBackButton search;

    /**
     * Found under ivSeeAllDot, the final ImageView lookup before the included shimmer layout is
     * bound.
     */
    @NonNull
    public final ImageView seeAllDot;

    /**
     * A nested binding rather than a view. bind finds the root of the included layoutShimmer
     * layout and passes it to ShimmerLoadingBinding2.bind, so that layout's children are reached
     * through this object's own fields.
     */
    @NonNull
    public final ShimmerLoadingBinding2 shimmer;

    /**
     * Found under llContent, the first lookup after the nested shimmer binding has been built.
     */
    @NonNull
    public final LinearLayout content;

    /**
     * Found under llMenuEmptyState. It is typed as LinearLayout, so a different layout class under
     * that id makes bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout menuEmptyState;

    /**
     * Found under llRestaurantMenuTab and typed RelativeLayout, so the view at that id must be a
     * RelativeLayout or a subclass for bind to succeed.
     */
    @NonNull
    public final RelativeLayout restaurantMenuTab;

    /**
     * Found under rlBanner. It starts the run of RelativeLayout lookups that ends with
     * rlRestaurantName.
     */
    @NonNull
    public final RelativeLayout bannerLayout;

    /**
     * Found under rlCheckout. It is a separate view from checkoutText, the TextView under
     * tvCheckout.
     */
    @NonNull
    public final RelativeLayout checkout;

    /**
     * Found under rlCheckoutMov, searched right after rlCheckout.
     */
    @NonNull
    public final RelativeLayout checkoutMov;

    /**
     * Found under rlDetails. Like every other id here it is required, so a layout without it
     * cannot be bound.
     */
    @NonNull
    public final RelativeLayout details;

    /**
     * Found under rlFeatured. It is a separate view from featured, the ImageView under ivFeatured.
     */
    @NonNull
    public final RelativeLayout featuredLayout;

    /**
     * Found under rlMenu. It is required and fails the same way as every other lookup when
     * missing.
     */
    @NonNull
    public final RelativeLayout menuLayout;

    /**
     * Found under rlRestaurantInfo. It is a separate view from restaurantInfoShimmer, the
     * ShimmerFrameLayout under slRestaurantInfo.
     */
    @NonNull
    public final RelativeLayout restaurantInfoLayout;

    /**
     * Found under rlRestaurantName, the last RelativeLayout lookup before the list views are
     * searched. It is a separate view from the restaurantName TextView.
     */
    @NonNull
    public final RelativeLayout restaurantNameLayout;

    /**
     * Found under rvDiscountTags and typed DynamicHeightRecyclerView, so a plain RecyclerView
     * under that id makes bind throw ClassCastException.
     */
    @NonNull
    public final DynamicHeightRecyclerView discountTags;

    /**
     * Found under rvPromoLabels. It is typed as a plain RecyclerView, so any RecyclerView subclass
     * is accepted here.
     */
    @NonNull
    public final RecyclerView promoLabels;

    /**
     * Found under rvRestaurantMenu and, like promoLabels, typed as a plain RecyclerView.
     */
    @NonNull
    public final RecyclerView restaurantMenu;

    /**
     * Found under slRestaurantInfo and required to be a ShimmerFrameLayout. It is separate from
     * the shimmer field, which holds a nested binding rather than a view.
     */
    @NonNull
    public final ShimmerFrameLayout restaurantInfoShimmer;

    /**
     * Found under swAvailableItem and required to be a SwitchCompat. It is separate from
     * filterAvailableItems, the FrameLayout under flFilterAvailableItems.
     */
    @NonNull
    public final SwitchCompat availableItemSwitch;

    /**
     * Found under tabRestaurantMenu. This is the TabLayout itself, as opposed to
     * restaurantMenuTab, the RelativeLayout under llRestaurantMenuTab.
     */
    @NonNull
    public final TabLayout restaurantMenuTabs;

    /**
     * Found under toolbar and typed as the AndroidX appcompat Toolbar, so a platform
     * android.widget.Toolbar under that id fails the typed assignment in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Found under tvAddress, the first of the TextView lookups.
     */
    @NonNull
    public final TextView address;

    /**
     * Found under tvCheckout. It is a separate view from checkout, the RelativeLayout under
     * rlCheckout.
     */
    @NonNull
    public final TextView checkoutText;

    /**
     * Found under tvClosingInTag. As a plain TextView, it accepts any TextView subclass.
     */
    @NonNull
    public final TextView closingInTag;

    /**
     * Found under tvDeliveryCharge and typed PriceTextView. It is the only text field with a type
     * narrower than TextView, so a plain TextView at that id fails bind.
     */
    @NonNull
    public final PriceTextView deliveryCharge;

    /**
     * Found under tvItemTotalCount, searched before tvItemTotalPrice.
     */
    @NonNull
    public final TextView itemTotalCount;

    /**
     * Found under tvItemTotalPrice. Like every field, it is set once in the constructor and never
     * reassigned, because all fields are final.
     */
    @NonNull
    public final TextView itemTotalPrice;

    /**
     * Found under tvRating. It is separate from ratingDot and ratingCountDot, which are
     * ImageViews.
     */
    @NonNull
    public final TextView rating;

    /**
     * Found under tvRatingCount, searched right after tvRating.
     */
    @NonNull
    public final TextView ratingCount;

    /**
     * Found under tvRestaurantName. This TextView is separate from restaurantNameLayout, the
     * RelativeLayout under rlRestaurantName.
     */
    @NonNull
    public final TextView restaurantName;

    /**
     * Found under tvSeeAllReview. It is separate from seeAllDot, the ImageView under ivSeeAllDot.
     */
    @NonNull
    public final TextView seeAllReview;

    /**
     * Found under tvTitle. LocationBannerBinding also looks up tvTitle, but each lookup searches
     * only below the view passed to that class's bind.
     */
    @NonNull
    public final TextView title;

    /**
     * Found under tvWarningMessage, the last TextView lookup.
     */
    @NonNull
    public final TextView warningMessage;

    /**
     * Found under vBannerOverlay and typed as a plain View, so any view class is accepted and only
     * absence can make this lookup fail.
     */
    @NonNull
    public final View bannerOverlay;

    /**
     * Found under vDivider. It is a plain View, like bannerOverlay, emptySpace and tabBorder, so
     * it cannot fail on type.
     */
    @NonNull
    public final View divider;

    /**
     * Found under vEmptySpace. As a plain View, it can fail only by being absent.
     */
    @NonNull
    public final View emptySpace;

    /**
     * Found under vTabBorder, the last plain-View lookup.
     */
    @NonNull
    public final View tabBorder;

    /**
     * Found under wgMovDiscount, the final lookup. It runs only after every earlier lookup has
     * succeeded, and finding it is what leads to the constructor call.
     */
    @NonNull
    public final MovDiscountWidget movDiscount;

    /**
     * Only bind calls this, after every lookup has produced a non-null view. Many parameters share
     * a type, such as the TextView ones, so arguments passed in a different order would still
     * compile but put views into the wrong fields. The call in bind therefore lists them exactly
     * in parameter order.
     */
    private FoodRestaurantInfoBinding(@NonNull CoordinatorLayout root,
                                      @NonNull AppBarLayout appBar,
                                      @NonNull CollapsingToolbarLayout collapsingToolbar,
                                      @NonNull FrameLayout filterAvailableItems,
                                      @NonNull FrameLayout menuSearch,
                                      @NonNull ImageView banner,
                                      @NonNull CustomBackButton favourite,
                                      @NonNull ImageView featured,
                                      @NonNull ImageView ratingCountDot,
                                      @NonNull ImageView ratingDot,
                                      @NonNull CustomBackButton restaurantInfoBack,
                                      @NonNull ShapeableImageView restaurantLogo,
                                      @NonNull CustomBackButton search,
                                      @NonNull ImageView seeAllDot,
                                      @NonNull ShimmerLoadingBinding2 shimmer,
                                      @NonNull LinearLayout content,
                                      @NonNull LinearLayout menuEmptyState,
                                      @NonNull RelativeLayout restaurantMenuTab,
                                      @NonNull RelativeLayout bannerLayout,
                                      @NonNull RelativeLayout checkout,
                                      @NonNull RelativeLayout checkoutMov,
                                      @NonNull RelativeLayout details,
                                      @NonNull RelativeLayout featuredLayout,
                                      @NonNull RelativeLayout menuLayout,
                                      @NonNull RelativeLayout restaurantInfoLayout,
                                      @NonNull RelativeLayout restaurantNameLayout,
                                      @NonNull DynamicHeightRecyclerView discountTags,
                                      @NonNull RecyclerView promoLabels,
                                      @NonNull RecyclerView restaurantMenu,
                                      @NonNull ShimmerFrameLayout restaurantInfoShimmer,
                                      @NonNull SwitchCompat availableItemSwitch,
                                      @NonNull TabLayout restaurantMenuTabs,
                                      @NonNull Toolbar toolbar,
                                      @NonNull TextView address,
                                      @NonNull TextView checkoutText,
                                      @NonNull TextView closingInTag,
                                      @NonNull PriceTextView deliveryCharge,
                                      @NonNull TextView itemTotalCount,
                                      @NonNull TextView itemTotalPrice,
                                      @NonNull TextView rating,
                                      @NonNull TextView ratingCount,
                                      @NonNull TextView restaurantName,
                                      @NonNull TextView seeAllReview,
                                      @NonNull TextView title,
                                      @NonNull TextView warningMessage,
                                      @NonNull View bannerOverlay,
                                      @NonNull View divider,
                                      @NonNull View emptySpace,
                                      @NonNull View tabBorder,
                                      @NonNull MovDiscountWidget movDiscount) {
        this.root = root;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.filterAvailableItems = filterAvailableItems;
        this.menuSearch = menuSearch;
        this.banner = banner;
        this.favourite = favourite;
        this.featured = featured;
        this.ratingCountDot = ratingCountDot;
        this.ratingDot = ratingDot;
        this.restaurantInfoBack = restaurantInfoBack;
        this.restaurantLogo = restaurantLogo;
        this.search = search;
        this.seeAllDot = seeAllDot;
        // Stores the nested binding object itself, so views of the included shimmer layout are
        // reached as shimmer's fields, not as direct fields of this class.
        this.shimmer = shimmer;
        this.content = content;
        this.menuEmptyState = menuEmptyState;
        this.restaurantMenuTab = restaurantMenuTab;
        this.bannerLayout = bannerLayout;
        this.checkout = checkout;
        this.checkoutMov = checkoutMov;
        this.details = details;
        this.featuredLayout = featuredLayout;
        this.menuLayout = menuLayout;
        this.restaurantInfoLayout = restaurantInfoLayout;
        this.restaurantNameLayout = restaurantNameLayout;
        this.discountTags = discountTags;
        this.promoLabels = promoLabels;
        this.restaurantMenu = restaurantMenu;
        this.restaurantInfoShimmer = restaurantInfoShimmer;
        this.availableItemSwitch = availableItemSwitch;
        this.restaurantMenuTabs = restaurantMenuTabs;
        this.toolbar = toolbar;
        this.address = address;
        this.checkoutText = checkoutText;
        this.closingInTag = closingInTag;
        this.deliveryCharge = deliveryCharge;
        this.itemTotalCount = itemTotalCount;
        this.itemTotalPrice = itemTotalPrice;
        this.rating = rating;
        this.ratingCount = ratingCount;
        this.restaurantName = restaurantName;
        this.seeAllReview = seeAllReview;
        this.title = title;
        this.warningMessage = warningMessage;
        this.bannerOverlay = bannerOverlay;
        this.divider = divider;
        this.emptySpace = emptySpace;
        this.tabBorder = tabBorder;
        this.movDiscount = movDiscount;
    }

    /**
     * Returns the CoordinatorLayout that bind cast from its argument. After inflate, this is the
     * newly inflated root, never the parent passed to inflate.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Looks up the 49 required children under view in a fixed order and returns a binding once all
     * are found. Each lookup is nested inside the previous success check, so any miss skips the
     * rest, falls out of the nest and throws. The ids must sit below view, because
     * findChildViewById searches only view's children and their subtrees. view itself must be a
     * CoordinatorLayout for the final cast.
     */
    @NonNull
    public static FoodRestaurantInfoBinding bind(@NonNull View view) {
        // Tracks the id being attempted. Every step writes it just before its lookup, so when a
        // lookup returns null the fallthrough below names that id. Example: if alAppBar is found
        // but clToolbar is not, id was last set to clToolbar, the second check fails and the
        // message names clToolbar.
        int id;
        id = com.ixdenix.user.R.id.alAppBar;
        // findChildViewById goes through view's direct children and searches each subtree,
        // returning the first match or null. A view with no children, or one that is not a
        // ViewGroup, therefore makes this first lookup fail.
        AppBarLayout appBar = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.alAppBar);
        if (appBar != null) {
            id = com.ixdenix.user.R.id.clToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.clToolbar);
            // Each nested check guards all deeper lookups. A null here ends the walk at once, so
            // views after clToolbar are never searched and only this one id is reported.
            if (collapsingToolbar != null) {
                id = com.ixdenix.user.R.id.flFilterAvailableItems;
                FrameLayout filterAvailableItems = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.flFilterAvailableItems);
                if (filterAvailableItems != null) {
                    id = com.ixdenix.user.R.id.flMenuSearch;
                    FrameLayout menuSearch = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.flMenuSearch);
                    if (menuSearch != null) {
                        id = com.ixdenix.user.R.id.ivBanner;
                        ImageView banner = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivBanner);
                        if (banner != null) {
                            id = com.ixdenix.user.R.id.ivFavourite;
                            CustomBackButton favourite = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivFavourite);
                            if (favourite != null) {
                                id = com.ixdenix.user.R.id.ivFeatured;
                                ImageView featured = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivFeatured);
                                if (featured != null) {
                                    id = com.ixdenix.user.R.id.ivRatingCountDot;
                                    ImageView ratingCountDot = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivRatingCountDot);
                                    if (ratingCountDot != null) {
                                        id = com.ixdenix.user.R.id.ivRatingDot;
                                        ImageView ratingDot = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivRatingDot);
                                        if (ratingDot != null) {
                                            id = com.ixdenix.user.R.id.ivRestaurantInfoBack;
                                            CustomBackButton restaurantInfoBack = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivRestaurantInfoBack);
                                            if (restaurantInfoBack != null) {
                                                id = com.ixdenix.user.R.id.ivRestaurantLogo;
                                                ShapeableImageView restaurantLogo = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivRestaurantLogo);
                                                if (restaurantLogo != null) {
                                                    id = com.ixdenix.user.R.id.ivSearch;
                                                    CustomBackButton search = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivSearch);
                                                    if (search != null) {
                                                        id = com.ixdenix.user.R.id.ivSeeAllDot;
                                                        ImageView seeAllDot = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.ivSeeAllDot);
                                                        if (seeAllDot != null) {
                                                            id = com.ixdenix.user.R.id.layoutShimmer;
                                                            // The included shimmer layout is found as a plain
                                                            // View and turned into its own binding by
                                                            // ShimmerLoadingBinding2.bind. Anything that call
                                                            // throws propagates straight out of this method and
                                                            // does not reach the missing-view message below.
                                                            View shimmerView = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.layoutShimmer);
                                                            if (shimmerView != null) {
                                                                ShimmerLoadingBinding2 shimmer = ShimmerLoadingBinding2.bind(shimmerView);
                                                                // id moves on only after the nested binding has been
                                                                // built, so a miss at llContent is reported as
                                                                // llContent.
                                                                id = com.ixdenix.user.R.id.llContent;
                                                                LinearLayout content = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.llContent);
                                                                if (content != null) {
                                                                    id = com.ixdenix.user.R.id.llMenuEmptyState;
                                                                    LinearLayout menuEmptyState = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.llMenuEmptyState);
                                                                    if (menuEmptyState != null) {
                                                                        id = com.ixdenix.user.R.id.llRestaurantMenuTab;
                                                                        RelativeLayout restaurantMenuTab = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.llRestaurantMenuTab);
                                                                        if (restaurantMenuTab != null) {
                                                                            id = com.ixdenix.user.R.id.rlBanner;
                                                                            RelativeLayout bannerLayout = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlBanner);
                                                                            if (bannerLayout != null) {
                                                                                id = com.ixdenix.user.R.id.rlCheckout;
                                                                                RelativeLayout checkout = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlCheckout);
                                                                                if (checkout != null) {
                                                                                    id = com.ixdenix.user.R.id.rlCheckoutMov;
                                                                                    RelativeLayout checkoutMov = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlCheckoutMov);
                                                                                    if (checkoutMov != null) {
                                                                                        id = com.ixdenix.user.R.id.rlDetails;
                                                                                        RelativeLayout details = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlDetails);
                                                                                        if (details != null) {
                                                                                            id = com.ixdenix.user.R.id.rlFeatured;
                                                                                            RelativeLayout featuredLayout = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlFeatured);
                                                                                            if (featuredLayout != null) {
                                                                                                id = com.ixdenix.user.R.id.rlMenu;
                                                                                                RelativeLayout menuLayout = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlMenu);
                                                                                                if (menuLayout != null) {
                                                                                                    id = com.ixdenix.user.R.id.rlRestaurantInfo;
                                                                                                    RelativeLayout restaurantInfoLayout = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlRestaurantInfo);
                                                                                                    if (restaurantInfoLayout != null) {
                                                                                                        id = com.ixdenix.user.R.id.rlRestaurantName;
                                                                                                        RelativeLayout restaurantNameLayout = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rlRestaurantName);
                                                                                                        if (restaurantNameLayout != null) {
                                                                                                            id = com.ixdenix.user.R.id.rvDiscountTags;
                                                                                                            // Assigning to a DynamicHeightRecyclerView local
                                                                                                            // inserts a cast. A different RecyclerView class
                                                                                                            // under rvDiscountTags therefore throws
                                                                                                            // ClassCastException here instead of giving the null
                                                                                                            // check a null.
                                                                                                            DynamicHeightRecyclerView discountTags = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rvDiscountTags);
                                                                                                            if (discountTags != null) {
                                                                                                                id = com.ixdenix.user.R.id.rvPromoLabels;
                                                                                                                RecyclerView promoLabels = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rvPromoLabels);
                                                                                                                if (promoLabels != null) {
                                                                                                                    id = com.ixdenix.user.R.id.rvRestaurantMenu;
                                                                                                                    RecyclerView restaurantMenu = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.rvRestaurantMenu);
                                                                                                                    if (restaurantMenu != null) {
                                                                                                                        id = com.ixdenix.user.R.id.slRestaurantInfo;
                                                                                                                        ShimmerFrameLayout restaurantInfoShimmer = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.slRestaurantInfo);
                                                                                                                        if (restaurantInfoShimmer != null) {
                                                                                                                            id = com.ixdenix.user.R.id.swAvailableItem;
                                                                                                                            SwitchCompat availableItemSwitch = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.swAvailableItem);
                                                                                                                            if (availableItemSwitch != null) {
                                                                                                                                id = com.ixdenix.user.R.id.tabRestaurantMenu;
                                                                                                                                // The TabLayout-typed local applies the same cast,
                                                                                                                                // so a non-TabLayout view under tabRestaurantMenu
                                                                                                                                // throws ClassCastException rather than reaching the
                                                                                                                                // missing-view path.
                                                                                                                                TabLayout restaurantMenuTabs = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tabRestaurantMenu);
                                                                                                                                if (restaurantMenuTabs != null) {
                                                                                                                                    id = com.ixdenix.user.R.id.toolbar;
                                                                                                                                    Toolbar toolbar = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.toolbar);
                                                                                                                                    if (toolbar != null) {
                                                                                                                                        id = com.ixdenix.user.R.id.tvAddress;
                                                                                                                                        TextView address = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvAddress);
                                                                                                                                        if (address != null) {
                                                                                                                                            id = com.ixdenix.user.R.id.tvCheckout;
                                                                                                                                            TextView checkoutText = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvCheckout);
                                                                                                                                            if (checkoutText != null) {
                                                                                                                                                id = com.ixdenix.user.R.id.tvClosingInTag;
                                                                                                                                                TextView closingInTag = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvClosingInTag);
                                                                                                                                                if (closingInTag != null) {
                                                                                                                                                    id = com.ixdenix.user.R.id.tvDeliveryCharge;
                                                                                                                                                    PriceTextView deliveryCharge = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvDeliveryCharge);
                                                                                                                                                    if (deliveryCharge != null) {
                                                                                                                                                        id = com.ixdenix.user.R.id.tvItemTotalCount;
                                                                                                                                                        TextView itemTotalCount = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvItemTotalCount);
                                                                                                                                                        if (itemTotalCount != null) {
                                                                                                                                                            id = com.ixdenix.user.R.id.tvItemTotalPrice;
                                                                                                                                                            TextView itemTotalPrice = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvItemTotalPrice);
                                                                                                                                                            if (itemTotalPrice != null) {
                                                                                                                                                                id = com.ixdenix.user.R.id.tvRating;
                                                                                                                                                                TextView rating = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvRating);
                                                                                                                                                                if (rating != null) {
                                                                                                                                                                    id = com.ixdenix.user.R.id.tvRatingCount;
                                                                                                                                                                    TextView ratingCount = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvRatingCount);
                                                                                                                                                                    if (ratingCount != null) {
                                                                                                                                                                        id = com.ixdenix.user.R.id.tvRestaurantName;
                                                                                                                                                                        TextView restaurantName = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvRestaurantName);
                                                                                                                                                                        if (restaurantName != null) {
                                                                                                                                                                            id = com.ixdenix.user.R.id.tvSeeAllReview;
                                                                                                                                                                            TextView seeAllReview = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvSeeAllReview);
                                                                                                                                                                            if (seeAllReview != null) {
                                                                                                                                                                                id = com.ixdenix.user.R.id.tvTitle;
                                                                                                                                                                                TextView title = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvTitle);
                                                                                                                                                                                if (title != null) {
                                                                                                                                                                                    id = com.ixdenix.user.R.id.tvWarningMessage;
                                                                                                                                                                                    TextView warningMessage = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.tvWarningMessage);
                                                                                                                                                                                    if (warningMessage != null) {
                                                                                                                                                                                        id = com.ixdenix.user.R.id.vBannerOverlay;
                                                                                                                                                                                        View bannerOverlay = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.vBannerOverlay);
                                                                                                                                                                                        if (bannerOverlay != null) {
                                                                                                                                                                                            id = com.ixdenix.user.R.id.vDivider;
                                                                                                                                                                                            View divider = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.vDivider);
                                                                                                                                                                                            if (divider != null) {
                                                                                                                                                                                                id = com.ixdenix.user.R.id.vEmptySpace;
                                                                                                                                                                                                View emptySpace = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.vEmptySpace);
                                                                                                                                                                                                if (emptySpace != null) {
                                                                                                                                                                                                    id = com.ixdenix.user.R.id.vTabBorder;
                                                                                                                                                                                                    View tabBorder = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.vTabBorder);
                                                                                                                                                                                                    if (tabBorder != null) {
                                                                                                                                                                                                        id = com.ixdenix.user.R.id.wgMovDiscount;
                                                                                                                                                                                                        MovDiscountWidget movDiscount = ViewBindings.findChildViewById(view, com.ixdenix.user.R.id.wgMovDiscount);
                                                                                                                                                                                                        // This is the last gate. Reaching its body means all
                                                                                                                                                                                                        // lookups succeeded, and it is the only path through
                                                                                                                                                                                                        // bind that returns normally.
                                                                                                                                                                                                        if (movDiscount != null) {
                                                                                                                                                                                                            // The root is cast to CoordinatorLayout only after
                                                                                                                                                                                                            // every child has been found. A root of another type
                                                                                                                                                                                                            // therefore throws ClassCastException here rather
                                                                                                                                                                                                            // than producing the missing-view message.
                                                                                                                                                                                                            return new FoodRestaurantInfoBinding(
                                                                                                                                                                                                                    (CoordinatorLayout) view,
                                                                                                                                                                                                                    appBar,
                                                                                                                                                                                                                    collapsingToolbar,
                                                                                                                                                                                                                    filterAvailableItems,
                                                                                                                                                                                                                    menuSearch,
                                                                                                                                                                                                                    banner,
                                                                                                                                                                                                                    favourite,
                                                                                                                                                                                                                    featured,
                                                                                                                                                                                                                    ratingCountDot,
                                                                                                                                                                                                                    ratingDot,
                                                                                                                                                                                                                    restaurantInfoBack,
                                                                                                                                                                                                                    restaurantLogo,
                                                                                                                                                                                                                    search,
                                                                                                                                                                                                                    seeAllDot,
                                                                                                                                                                                                                    shimmer,
                                                                                                                                                                                                                    content,
                                                                                                                                                                                                                    menuEmptyState,
                                                                                                                                                                                                                    restaurantMenuTab,
                                                                                                                                                                                                                    bannerLayout,
                                                                                                                                                                                                                    checkout,
                                                                                                                                                                                                                    checkoutMov,
                                                                                                                                                                                                                    details,
                                                                                                                                                                                                                    featuredLayout,
                                                                                                                                                                                                                    menuLayout,
                                                                                                                                                                                                                    restaurantInfoLayout,
                                                                                                                                                                                                                    restaurantNameLayout,
                                                                                                                                                                                                                    discountTags,
                                                                                                                                                                                                                    promoLabels,
                                                                                                                                                                                                                    restaurantMenu,
                                                                                                                                                                                                                    restaurantInfoShimmer,
                                                                                                                                                                                                                    availableItemSwitch,
                                                                                                                                                                                                                    restaurantMenuTabs,
                                                                                                                                                                                                                    toolbar,
                                                                                                                                                                                                                    address,
                                                                                                                                                                                                                    checkoutText,
                                                                                                                                                                                                                    closingInTag,
                                                                                                                                                                                                                    deliveryCharge,
                                                                                                                                                                                                                    itemTotalCount,
                                                                                                                                                                                                                    itemTotalPrice,
                                                                                                                                                                                                                    rating,
                                                                                                                                                                                                                    ratingCount,
                                                                                                                                                                                                                    restaurantName,
                                                                                                                                                                                                                    seeAllReview,
                                                                                                                                                                                                                    title,
                                                                                                                                                                                                                    warningMessage,
                                                                                                                                                                                                                    bannerOverlay,
                                                                                                                                                                                                                    divider,
                                                                                                                                                                                                                    emptySpace,
                                                                                                                                                                                                                    tabBorder,
                                                                                                                                                                                                                    movDiscount);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, because every success ends in the return
        // above. getResourceName gives a string of the form package:id/clToolbar for the tracked
        // id, and it would throw Resources.NotFoundException if id were not a known resource.
        String missingId = view.getResources().getResourceName(id);
        // The error is a NullPointerException carrying the resource name, so a caller sees which
        // required view the layout lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not turn
     * the root's layout_ attributes into LayoutParams, so whoever adds the returned root must
     * supply its params.
     */
    @NonNull
    public static FoodRestaurantInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument overload with parent null. Because attachToParent is
        // false, the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root itself when asked. This way
     * the value handed to bind is the inflated CoordinatorLayout. Inflating with attachment would
     * return the parent, which bind would then search and cast instead.
     */
    @NonNull
    public static FoodRestaurantInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // parent is still passed so that a non-null parent can build LayoutParams for the root
        // from its layout_ attributes.
        View root = inflater.inflate(com.ixdenix.user.R.layout.activity_food_restaurant_info, parent, false);
        // When attachToParent is true, parent must be non-null. A null parent makes addView throw
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attachment, so if a child is missing the exception is
        // thrown with the root already added to the parent.
        return bind(root);
    }
}
