/*
 * Serializable Gson model of a promotional banner with title, image, deep link and an optional
 * linked restaurant. Its nested RestaurantDetail is Serializable too, so the whole object graph
 * can be written by Java serialization; description has no getter.
 */
package food.model;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class PromoBanner implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("deep_link")
    private String deepLink;
    @SerializedName("restaurant_detail")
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
