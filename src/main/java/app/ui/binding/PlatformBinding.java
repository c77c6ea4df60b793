/*
 * Binds the activity_platform layout: a RelativeLayout root holding a material card, a tab layout
 * and a ViewPager2. inflate and bind work together in the same way as the other bindings: inflate
 * unattached, add to the parent on request, then look up each required child. The binding only
 * stores these references and does not connect the tabs to the pager, so the caller has to do
 * that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;

public final class PlatformBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialCardView platformCard;

    @NonNull
    public final TabLayout platformTabs;

    @NonNull
    public final ViewPager2 platformPager;

    private PlatformBinding(@NonNull RelativeLayout rootView,
        @NonNull MaterialCardView platformCard, @NonNull TabLayout platformTabs,
        @NonNull ViewPager2 platformPager) {
        this.rootView = rootView;
        this.platformCard = platformCard;
        this.platformTabs = platformTabs;
        this.platformPager = platformPager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlatformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only for layout params. The real attachment is the addView
     * below, which requires a non-null parent.
     */
    @NonNull
    public static PlatformBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_platform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is card, tabs, pager. A missing card is reported even when the tabs and
     * pager are also absent, because the block stops at the first null.
     */
    @NonNull
    public static PlatformBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.cvPlatform;
            MaterialCardView platformCard = ViewBindings.findChildViewById(rootView, id);
            if (platformCard == null) {
                break missingId;
            }

            id = R.id.tabPlatform;
            TabLayout platformTabs = ViewBindings.findChildViewById(rootView, id);
            if (platformTabs == null) {
                break missingId;
            }

            // The pager is the last lookup. Reaching the return below means all three views exist
            // and have the declared types.
            id = R.id.vpPlatform;
            ViewPager2 platformPager = ViewBindings.findChildViewById(rootView, id);
            if (platformPager == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens here, after every lookup. A root of another type
            // surfaces as ClassCastException only when all children are present.
            return new PlatformBinding((RelativeLayout) rootView, platformCard, platformTabs,
                    platformPager);
        }
        // The resource name of the first missing view becomes the suffix of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
