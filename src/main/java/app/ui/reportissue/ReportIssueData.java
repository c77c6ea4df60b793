package app.ui.reportissue;

import java.io.Serializable;

/**
 * The order an issue is reported about, handed to the report-issue screen as its "data2" extra.
 */
public class ReportIssueData implements Serializable {

    private String cityId;
    private String cityName;
    private String hashedId;
    private String rideId;
    private String rideType;
    private String title;
    private String description;
    private String createdAt;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHashedId(String hashedId) {
        this.hashedId = hashedId;
    }

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }

    public void setRideType(String rideType) {
        this.rideType = rideType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
