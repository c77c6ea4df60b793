package food.model;

import java.io.Serializable;
import m9.c_2;

/**
 * description has no getter. restaurantDetail may be null, so check it before reading its
 * coordinates.
 */
public class PromoBanner implements Serializable {

    @c_2("title")
    private String title;
    @c_2("description")
    private String description;
    @c_2("image")
    private String image;
    @c_2("deep_link")
    private String deepLink;
    @c_2("restaurant_detail")
    private RestaurantDetail restaurantDetail;

    public String getDeepLink() {
        return deepLink;
    }

    public String getImage() {
        return image;
    }

    public RestaurantDetail getRestaurantDetail() {
        return restaurantDetail;
    }

    public String getTitle() {
        return title;
    }
}
