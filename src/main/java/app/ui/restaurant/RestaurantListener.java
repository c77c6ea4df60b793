/*
 * Receives either the chosen restaurant or notice that loading failed.
 */
package app.ui.restaurant;

import com.ixdenix.user.entities.food.Restaurant;

public interface RestaurantListener {
    void onRestaurantSelected(Restaurant restaurant);
    void onLoadFailed();
}
