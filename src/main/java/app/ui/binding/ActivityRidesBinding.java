/*
 * Wraps the rides screen layout, whose root view is itself a ViewPager2, so the binding exposes
 * that one view twice: as the root and as pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ixdenix.user.R;

public final class ActivityRidesBinding {
    @NonNull
    private final ViewPager2 rootView;

    @NonNull
    public final ViewPager2 pager;

    private ActivityRidesBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @NonNull
    public ViewPager2 getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRidesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRidesBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rides, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRidesBinding bind(@NonNull View rootView) {
        // Needed because casting null below would succeed and leave both fields null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a ViewPager2; pager and
        // rootView end up the same object.
        ViewPager2 pager = (ViewPager2) rootView;

        return new ActivityRidesBinding((ViewPager2) rootView, pager);
    }
}
