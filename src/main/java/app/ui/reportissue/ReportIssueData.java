package app.ui.reportissue;

import java.io.Serializable;

/**
 * The order an issue is reported about, handed to the report-issue screen as its "data2" extra;
 * the report screens fill in the picked issue and send it on to the submission screen. A ride's
 * hashed id is its trip id, its ride type the service type, and its ride id the id the submitted
 * issue is tracked under (userToken, as the ride ticket call takes it).
 */
public class ReportIssueData implements Serializable {
    private String cityId;
    private String cityName;
    private String tripId;
    private String orderId;
    private String serviceType;
    private String title;
    private String description;
    private String createdAt;
    private String restaurantId;
    private String branchId;
    private String categoryKey;
    private String userToken;
    private String issueId;
    private String trackingId;
    private String tripLabels;
    private String titleBn;
    private String titleNe;
    private String reference;
    private String issueService;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHashedId(String hashedId) {
        this.tripId = hashedId;
    }

    public void setRideId(String rideId) {
        this.userToken = rideId;
    }

    public void setRideType(String rideType) {
        this.serviceType = rideType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public String getTripId() {
        return tripId;
    }

    /** A ride has no order id of its own: the report screens read its trip id as the order's. */
    public String getOrderId() {
        return orderId != null ? orderId : tripId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIssueService(String issueService) {
        this.issueService = issueService;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getTripLabels() {
        return tripLabels;
    }

    public void setTripLabels(String tripLabels) {
        this.tripLabels = tripLabels;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setTitleBn(String titleBn) {
        this.titleBn = titleBn;
    }

    public void setTitleNe(String titleNe) {
        this.titleNe = titleNe;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    // The restaurant screen's report names the restaurant.
    private String restaurantName;

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    // The intercity order's details hand on the customer and app version; the report screens pick the issue's id.
    private String customerId;
    private String appVersion;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }
}
