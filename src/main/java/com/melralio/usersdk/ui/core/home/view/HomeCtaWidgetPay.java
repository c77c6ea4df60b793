/*
 * Home-screen banner carousel built on a ViewPager2 with a line indicator. updateForUserStatus
 * clears the shared banners list, fills it from the account status and a referral code, and then
 * refreshBanners hands it to the pager adapter, which is created once and reused. Dismissals from
 * the adapter listener remove entries from the same list and update the adapter and indicator, and
 * banner clicks are forwarded to the optional BannerCallback. The shimmer placeholder is hidden
 * only when a caller invokes hideShimmer.
 */
package com.melralio.usersdk.ui.core.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import c30.Colors;
import c30.DefaultResources;
import c30.Layouts;
import c30.Strings;
import c30.ViewIds;

import c90.Banner;
import c90.BannerItem;
import c90.DefaultBanner;
import c90.UserStatus;

import com.melralio.usersdk.util.ViewPagerLineIndicator;

import f90.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import vr0.FragmentUtils;
import vr0.PageSpacingCallback;

public final class HomeCtaWidgetPay extends LinearLayout {

    /**
     * May stay null; banner clicks are then ignored.
     */
    private BannerCallback bannerCallback;

    /**
     * Rebuilt on every updateForUserStatus call and also shrunk by dismissals from the adapter
     * listener.
     */
    private ArrayList<Banner> banners = new ArrayList<>();

    private ViewPager2 bannerPager;

    private ViewPagerLineIndicator bannerIndicator;
    private BannerPagerAdapter bannerPagerAdapter;

    private LinearLayout shimmerLayout;

    public HomeCtaWidgetPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private final void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(Layouts.widgetHomeCta, this, Boolean.TRUE);
        shimmerLayout = view.findViewById(ViewIds.llShimmer);
        bannerPager = view.findViewById(ViewIds.homeBannerPager);
        bannerIndicator = view.findViewById(ViewIds.homeBannerIndicator);

        // Offset of 16dp plus 10dp; each page is shifted by it times its position, so at position
        // 1 a page moves 26dp (in px) to the left and at -1 to the right, pulling neighbours
        // toward the centre.
        int padding = FragmentUtils.dpToPx(context,16) + FragmentUtils.dpToPx(context,10);
        ViewPager2.PageTransformer animator = (page, position) -> applyPageTransform(padding, page, position);
        PageSpacingCallback itemSpacer = new PageSpacingCallback(FragmentUtils.dpToPx(context, 16));

        // Keeps one page on each side laid out, so the shifted neighbours are present to be drawn.
        bannerPager.setOffscreenPageLimit(1);
        bannerPager.setPageTransformer(animator);
        bannerPager.a(itemSpacer);
    }

    private static final void applyPageTransform(int padding, View page, float position) {
        page.setTranslationX(-padding * position);
    }

    /**
     * Removes the first banner in current list order whose type is 1 or 2 and does nothing when
     * there is none; remove(Object) drops the first equal element.
     */
    private final void removeFirstOptionalBanner() {
        List<Banner> optionalBanners = this.banners.stream()
                .filter(banner -> banner.getType() == 1 || banner.getType() == 2)
                .collect(Collectors.toList());

        if (optionalBanners.isEmpty())
            return;

        this.banners.remove(optionalBanners.get(0));
    }

    private final void refreshBanners() {
        // An empty list hides the pager and the indicator and returns before the adapter is
        // touched.
        if (this.banners.isEmpty()) {
            FragmentUtils.hide(bannerPager);
            FragmentUtils.hide(bannerIndicator);

            return;
        }

        if (this.banners.size() == 1) {
            FragmentUtils.hide(bannerIndicator);
        }

        if (this.banners.size() > 1) {
            CollectionsKt.x(this.banners, new PriorityComparator());
        }

        // The adapter and its listener are created only once; later refreshes just pass the new
        // list to setItems.
        if (this.bannerPagerAdapter == null) {
            bannerPagerAdapter = new BannerPagerAdapter(new BannerPagerAdapter.Listener() {
                @Override
                public void onBannerDismissed(int pos) {
                    // The widget's list is shortened first, so the size checks below see the count
                    // after dismissal.
                    banners.remove(pos);

                    if (banners.isEmpty()) {
                        FragmentUtils.hide(bannerPager);
                        FragmentUtils.hide(bannerIndicator);

                        return;
                    }

                    // Dropping from 2 banners to 1 hides the indicator and resets the adapter with
                    // the remaining list instead of removing one item.
                    if (banners.size() == 1) {
                        FragmentUtils.hide(bannerIndicator);
                        bannerPagerAdapter.setItems(banners);

                        return;
                    }

                    // Example: with 3 banners, dismissing position 1 leaves 2, so the adapter
                    // removes item 1 and the indicator is told of the same position.
                    bannerPagerAdapter.removeItem(pos);
                    bannerIndicator.onItemRemoved(pos);
                    bannerPager.n(0, true);
                }

                @Override
                public void onBannerClicked(int pos) {
                    // Copying the field to a local makes the null check and the call use the same
                    // reference.
                    HomeCtaWidgetPay.BannerCallback callback = bannerCallback;
                    if (callback != null) {
                        callback.onBannerClick(pos);
                    }
                }
            });
            bannerPager.setAdapter(bannerPagerAdapter);
        }

        bannerPagerAdapter.setItems(this.banners);

        // Every refresh returns the pager to the first page.
        bannerPager.setCurrentItem(0);
        FragmentUtils.show(bannerPager);

        // The indicator is bound and shown only for two or more banners; with a single banner it
        // was hidden above.
        if (this.banners.size() > 1) {
            bannerIndicator.setupViewPager(bannerPager);
            FragmentUtils.show(bannerIndicator);
        }
    }

    public final void updateForUserStatus(UserStatus payUserStatus, int referralStatus) {
        // The list is rebuilt from scratch, so any banner dismissed earlier reappears if its
        // condition still holds.
        this.banners.clear();

        if (!payUserStatus.isBankLinked()) {
            this.banners.add(new DefaultBanner(
                    DefaultResources.bannerBackgroundPending,
                    Strings.bannerDefaultTitle,
                    DefaultResources.iconDefaultBanner,
                    4
            ));
        }

        String psa = payUserStatus.getStatus();
        // The null check is needed because a switch on a null String throws NullPointerException;
        // unknown status strings add no banner.
        if (psa != null) {
            switch (psa) {
                case "inactive":
                    this.banners.add(new BannerItem(
                            DefaultResources.bannerBackgroundDefault,
                            Strings.bannerInactiveTitle,
                            Strings.bannerInactiveDescription,
                            DefaultResources.iconAccountInactive,
                            Colors.bannerTextDefault,
                            1,
                            7
                    ));
                    break;
                case "application_ongoing":
                    this.banners.add(new BannerItem(
                            DefaultResources.bannerBackgroundPending,
                            Strings.bannerApplicationOngoingTitle,
                            Strings.bannerApplicationOngoingDescription,
                            DefaultResources.iconApplicationOngoing,
                            Colors.bannerTextPending,
                            1,
                            6
                    ));
                    break;
                // Closed and cohorted accounts get the same banner
                case "closed":
                case "cohorted":
                    this.banners.add(new BannerItem(
                            DefaultResources.bannerBackgroundDefault,
                            Strings.bannerClosedTitle,
                            Strings.bannerClosedDescription,
                            DefaultResources.iconAccountInactive,
                            Colors.bannerTextDefault,
                            1,
                            5
                    ));
                    break;
            }
        }

        if (!payUserStatus.isDocumentUploaded()) {
            this.banners.add(new BannerItem(
                            DefaultResources.bannerBackgroundDefault,
                            Strings.bannerDocumentsTitle,
                            Strings.bannerDocumentsDescription,
                            DefaultResources.iconDocuments,
                            Colors.bannerTextDefault,
                            3, 8
                    )
            );
        }

        // Only codes 100 and 101 add a referral banner; any other value instead drops the first
        // banner of type 1 or 2.
        switch (referralStatus) {
            case 100:
                this.banners.add(new BannerItem(
                        DefaultResources.bannerBackgroundReferral,
                        Strings.bannerReferralTitle,
                        Strings.bannerReferralDescription,
                        DefaultResources.iconReferral,
                        Colors.bannerTextReferral,
                        0,
                        1
                ));
                break;
            case 101:
                this.banners.add(new BannerItem(
                        DefaultResources.bannerBackgroundReferralAdded,
                        Strings.bannerReferralAddedTitle,
                        Strings.bannerReferralAddedDescription,
                        DefaultResources.iconReferralAdded,
                        Colors.bannerTextReferralAdded,
                        0,
                        2
                ));
                break;
            default:
                this.removeFirstOptionalBanner();
        }

        // Runs even when the list ended up empty, so the pager and indicator are hidden in that
        // case.
        this.refreshBanners();
    }

    public final void setBannerCallBack(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    public final void hideShimmer() {
        // Nothing in this class shows the shimmer again, so it stays hidden until it is
        // reinflated.
        FragmentUtils.hide(shimmerLayout);
    }

    public interface BannerCallback {
        void onBannerClick(int id);
    }
}
