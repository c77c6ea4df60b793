/*
 * Binds the home referral layout, which holds two referral widgets and two shimmer placeholders;
 * each placeholder is wrapped by its own nested ShimmerLayoutBinding6. bind is the only entry
 * point, so callers must pass a view that is already inflated and whose root is a RelativeLayout.
 * That root is stored both as root and as container, and both refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.FoodReferralWidget;
import com.ixdenix.user.ui.widgets.RidesReferralWidget;

public final class HomeReferralBinding {
    private final RelativeLayout root;

    public final RelativeLayout container;

    public final FoodReferralWidget foodReferralWidget;

    public final RidesReferralWidget ridesReferralWidget;

    public final ShimmerLayoutBinding6 foodShimmer;

    public final ShimmerLayoutBinding6 ridesShimmer;

    private HomeReferralBinding(
            RelativeLayout root,
            RelativeLayout container,
            FoodReferralWidget foodReferralWidget,
            RidesReferralWidget ridesReferralWidget,
            ShimmerLayoutBinding6 foodShimmer,
            ShimmerLayoutBinding6 ridesShimmer) {
        this.root = root;
        this.container = container;
        this.foodReferralWidget = foodReferralWidget;
        this.ridesReferralWidget = ridesReferralWidget;
        this.foodShimmer = foodShimmer;
        this.ridesShimmer = ridesShimmer;
    }

    public static HomeReferralBinding bind(View rootView) {
        // Tracks the id being searched, so the exception after the nested checks names the first
        // view not found. Example: it names R.id.sfFoodShimmer when both widgets exist but the
        // food shimmer does not.
        int id;
        {
            RelativeLayout container = (RelativeLayout) rootView;
            id = R.id.frFoodReferralWidget;
            FoodReferralWidget foodReferralWidget = (FoodReferralWidget) ViewBindings.findChildViewById(rootView, id);
            if (foodReferralWidget != null) {
                id = R.id.rrRidesReferralWidget;
                RidesReferralWidget ridesReferralWidget = (RidesReferralWidget) ViewBindings.findChildViewById(rootView, id);
                if (ridesReferralWidget != null) {
                    id = R.id.sfFoodShimmer;
                    View sfFoodShimmer = ViewBindings.findChildViewById(rootView, id);
                    if (sfFoodShimmer != null) {
                        // The nested binding is built from the child as soon as the child is
                        // found, before the rides shimmer is checked. Any exception from that call
                        // propagates out of this bind before the later ids are looked up.
                        ShimmerLayoutBinding6 foodShimmer = ShimmerLayoutBinding6.bind(sfFoodShimmer);
                        id = R.id.sfRidesShimmer;
                        View sfRidesShimmer = ViewBindings.findChildViewById(rootView, id);
                        if (sfRidesShimmer != null) {
                            ShimmerLayoutBinding6 ridesShimmer = ShimmerLayoutBinding6.bind(sfRidesShimmer);
                            // Passing the same RelativeLayout twice makes root and container
                            // aliases, so a change made through one is seen through the other.
                            return new HomeReferralBinding(container,
                                    container,
                                    foodReferralWidget,
                                    ridesReferralWidget,
                                    foodShimmer,
                                    ridesShimmer);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
