package issues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a report-issue config (read from the app's JSON assets). An entry of type "list"
 * opens its children as the next level.
 */
public class ShopIssue implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("category_key")
    private String categoryKey;

    @SerializedName("restaurant_id")
    private String restaurantId;

    @SerializedName("branch_id")
    private String branchId;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("children")
    private ArrayList<ShopIssue> children;

    // key guessed
    @SerializedName("title")
    private String title;

    // key guessed
    @SerializedName("form_items")
    private ArrayList<FormItem> formItems;

    @SerializedName("issue_service")
    private String issueService;

    public String getType() {
        return type;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<ShopIssue> getChildren() {
        return children;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<FormItem> getFormItems() {
        return formItems;
    }

    public String getIssueService() {
        return issueService;
    }

    // The intercity courier's issues carry their own id and description.
    @SerializedName("issue_id")
    private String issueId;

    @SerializedName("description")
    private String issueDescription;

    public String getIssueId() {
        return issueId;
    }

    public String getIssueDescription() {
        return issueDescription;
    }
}
