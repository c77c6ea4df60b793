/*
 * Binds a layout whose FrameLayout root holds one RestaurantRatingReviewPanel under
 * rrp_restaurant_rating. The inflate overloads inflate restaurant_rating_review without attaching,
 * add it to the parent when asked, and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel;

public final class RestaurantRatingReviewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final RestaurantRatingReviewPanel ratingReviewPanel;


    private RestaurantRatingReviewBinding(
            @NonNull FrameLayout rootView,
            @NonNull RestaurantRatingReviewPanel ratingReviewPanel
    ) {
        this.rootView = rootView;
        this.ratingReviewPanel = ratingReviewPanel;

    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RestaurantRatingReviewBinding bind(@NonNull View view) {


        int rrp_restaurant_ratingId = R.id.rrp_restaurant_rating;

        RestaurantRatingReviewPanel ratingReviewPanel = ViewBindings.findChildViewById(view,
                rrp_restaurant_ratingId);

        // A missing panel throws a NullPointerException naming the id, built by the helper below.
        if (ratingReviewPanel == null) {
            throw nullPointerException(view, rrp_restaurant_ratingId);
        }


        // The root is cast only after the panel is found, so a non-FrameLayout root gives
        // ClassCastException rather than the missing-view message.
        return new RestaurantRatingReviewBinding((FrameLayout) view, ratingReviewPanel);
    }

    @NonNull
    private static NullPointerException nullPointerException(@NonNull View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RestaurantRatingReviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToRoot false so that the inflated root, not the parent, is returned
        // and passed to bind. A non-null parent still supplies the root's LayoutParams.
        View root = inflater.inflate(
                com.ixdenix.user.R.layout.restaurant_rating_review,
                parent,
                false
        );

        // With attachToParent true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RestaurantRatingReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return RestaurantRatingReviewBinding.inflate(inflater, null, false);
    }
}
