/*
 * Gson data model for a delivered order's rating state: which ratings are already done, whether to
 * ask for a restaurant rating, the amount paid and its currency symbol, plus nested restaurant and
 * driver details. Callers reach names, logo and photo by walking relationships, then the
 * restaurant or driver envelope, then its data object. Any link in that chain is null when the
 * matching JSON member is absent. The envelope classes mirror a JSON shape where each related
 * record sits under its own "data" key.
 */
package food.model;

import com.google.gson.annotations.SerializedName;

public class OrderRating {

    @SerializedName("restaurant_review_id")
    private String restaurantReviewId;
    @SerializedName("driver_rating_id")
    private String driverRatingId;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("delivered_at")
    private String deliveredAt;
    /**
     * The completion flags and askForRestaurantRating stay false when the JSON omits them, since a
     * missing key leaves a primitive field at its default.
     */
    @SerializedName("is_restaurant_rating_completed")
    private boolean restaurantRatingCompleted;
    @SerializedName("is_driver_rating_completed")
    private boolean driverRatingCompleted;
    @SerializedName("ask_for_restaurant_rating")
    private boolean askForRestaurantRating;
    @SerializedName("customer_pays")
    private double customerPays;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("relationships")
    private Relationships relationships;

    /**
     * Holds the two related records; either getter returns null if its key was missing from the
     * payload.
     */
    public class Relationships {
        @SerializedName("restaurant")
        private RestaurantEnvelope restaurant;

        @SerializedName("driver")
        private DriverEnvelope driver;

        public DriverEnvelope getDriver() {
            return driver;
        }

        public RestaurantEnvelope getRestaurant() {
            return restaurant;
        }
    }

    public class RestaurantEnvelope {
        @SerializedName("data")
        private RestaurantInfo restaurantInfo;

        public RestaurantInfo getRestaurantInfo() {
            return restaurantInfo;
        }
    }

    public class RestaurantInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("logo")
        private String logo;
        @SerializedName("address")
        private String address;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }

    public class DriverEnvelope {
        @SerializedName("data")
        private DriverInfo2 driverInfo;

        public DriverInfo2 getDriverInfo() {
            return driverInfo;
        }
    }

    public class DriverInfo2 {
        @SerializedName("name")
        private String name;
        @SerializedName("photo")
        private String photo;

        public String getName() {
            return name;
        }

        /**
         * Builds the photo address by joining a fixed host prefix with the stored value; a null
         * photo gives the prefix followed by the text "null".
         */
        public String getPhotoUrl() {
            return "https://cdn.food.example" + photo;
        }
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getCustomerPays() {
        return customerPays;
    }

    public String getDeliveredAt() {
        return deliveredAt;
    }

    public String getDriverRatingId() {
        return driverRatingId;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    public String getRestaurantReviewId() {
        return restaurantReviewId;
    }

    public boolean isAskForRestaurantRating() {
        return askForRestaurantRating;
    }

    public boolean isDriverRatingCompleted() {
        return driverRatingCompleted;
    }

    public boolean isRestaurantRatingCompleted() {
        return restaurantRatingCompleted;
    }
}
