package shoporder;

import com.ixdenix.user.ui.shop.widgets.ShopRatingReviewWidget;

import app.common.callback.MvpPresenter;
import contract.ShopOrderView;
import issues.ShopIssue;
import rq.CancelOrderParams;
import shop.ShopOrderDetails;
import timeline.OrderItem;

import java.util.ArrayList;

/**
 * Shop order details contract: rating and review, issues to report, shop config, tracking,
 * cancellation and the order's status timeline.
 */
public interface ShopOrderStore extends MvpPresenter<ShopOrderView> {

    void submitRating(ShopRatingReviewWidget.ReviewData feedbackData, int rating);

    void submitReview(ShopRatingReviewWidget.ReviewData reviewData, int rating);

    ArrayList<ShopIssue> loadIssues();

    void loadShopConfig();

    void trackOrder(String phoneNumber, String orderId);

    void cancelOrder(CancelOrderParams params);

    ArrayList<OrderItem> buildOrderTimeline(ShopOrderDetails order);
}
