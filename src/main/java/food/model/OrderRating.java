package food.model;

import m9.c_2;

public class OrderRating {

    @c_2("restaurant_review_id")
    private String restaurantReviewId;
    @c_2("driver_rating_id")
    private String driverRatingId;
    @c_2("order_id")
    private String orderId;
    @c_2("delivered_at")
    private String deliveredAt;
    @c_2("is_restaurant_rating_completed")
    private boolean restaurantRatingCompleted;
    @c_2("is_driver_rating_completed")
    private boolean driverRatingCompleted;
    @c_2("ask_for_restaurant_rating")
    private boolean askForRestaurantRating;
    /**
     * A double amount; show it together with currencySymbol.
     */
    @c_2("customer_pays")
    private double customerPays;
    @c_2("currency_symbol")
    private String currencySymbol;
    @c_2("relationships")
    private Relationships relationships;

    /**
     * The nested classes are non-static, so each instance needs an enclosing OrderRating and has
     * no plain no-arg constructor.
     */
    public class Relationships {
        @c_2("restaurant")
        private RestaurantEnvelope restaurant;

        @c_2("driver")
        private DriverEnvelope driver;

        public DriverEnvelope getDriver() {
            return driver;
        }

        public RestaurantEnvelope getRestaurant() {
            return restaurant;
        }
    }

    public class RestaurantEnvelope {
        @c_2("data")
        private RestaurantInfo restaurantInfo;

        public RestaurantInfo getRestaurantInfo() {
            return restaurantInfo;
        }
    }

    public class RestaurantInfo {
        @c_2("name")
        private String name;
        @c_2("logo")
        private String logo;
        @c_2("address")
        private String address;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }

    public class DriverEnvelope {
        @c_2("data")
        private DriverInfo2 driverInfo;

        public DriverInfo2 getDriverInfo() {
            return driverInfo;
        }
    }

    public class DriverInfo2 {
        @c_2("name")
        private String name;
        @c_2("photo")
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            // Appends photo to a fixed host with no separator, so "/a.jpg" yields the host
            // followed by "/a.jpg". A null photo makes the URL end in "null".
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

    /**
     * Each step may be null: relationships, then restaurant or driver, then the inner info. Check
     * each one before reading a name.
     */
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
