/*
 * Presenter for a shop order screen. It sends rating, review, config, tracking and cancellation
 * requests through OrderApi and adds each subscription to the shared CompositeDisposable. Results
 * go back to the attached view. Each network method returns early when no view is attached, and
 * most callbacks check again because the view can detach mid-request. Most error callbacks pass
 * the error to handleError first and show their own message only when it returns false.
 * buildOrderTimeline turns an order's status history into a newest-first list of OrderItem steps,
 * whose view types record which steps were reached.
 */
package presenter3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.shop.widgets.ShopRatingReviewWidget;

import app.api.services.OrderApi;
import app.common.callback.BasePresenter;
import app.callback3.ResultCallback;
import shoporder.ShopOrderStore;
import contract.ShopOrderView;
import io.reactivex.disposables.CompositeDisposable;
import app.error.model.ApiError;
import issues.ShopIssue;
import food.model.DataEnvelope;
import com.google.gson.reflect.TypeToken;
import rq.CancelOrderParams;
import rq.RQShopOrderCancel;
import rq.RQShopProductRating;
import okhttp3.ResponseBody;
import app.result2.ResultCode1002;
import shop.MarkerFactory;
import shop.RatingResponse;
import shop.ShopConfigResponse;
import shop.ShopOrderDetails;
import timeline.OrderItem;
import app.util2.AppUtils;
import app.util2.DateUtils;
import app.util2.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderPresenter extends BasePresenter<ShopOrderView> implements ShopOrderStore {

    /**
     * Every network call takes a ResultCallback, and what the call returns is added to the
     * composite disposable so it can be cleared with the presenter.
     */
    private final OrderApi orderApi;

    public ShopOrderPresenter(CompositeDisposable compositeDisposable, OrderApi orderApi) {
        super(compositeDisposable);
        this.orderApi = orderApi;
    }

    /**
     * Returns the furthest stage found in the history map, checking from Returned down to
     * Accepted. A history holding both Picked and Delivered yields Delivered. With none of these
     * keys it falls back to the order's own status.
     */
    private String getLatestStatus(ShopOrderDetails shopOrderDetails,
                                   HashMap<String, String> orderDetails) {
        if (orderDetails.containsKey("Returned")) {
            return "Returned";
        }

        if (orderDetails.containsKey("Delivered")) {
            return "Delivered";
        }

        if (orderDetails.containsKey("Picked")) {
            return "Picked";
        }

        if (orderDetails.containsKey("In Transit")) {
            return "In Transit";
        }

        if (orderDetails.containsKey("Accepted")) {
            return "Accepted";
        }

        return shopOrderDetails.getStatus();
    }

    /**
     * Maps each status to its formatted timestamp. A null or empty list gives an empty map, and a
     * status listed twice keeps the time of its later entry.
     */
    private HashMap<String, String> mapOrderDetails(ArrayList<MarkerFactory> informationList) {
        HashMap<String, String> orderTimestamps = new HashMap<>();
        if (informationList != null && !ListUtils.isEmpty(informationList)) {
            for (MarkerFactory information : informationList) {
                orderTimestamps.put(information.getStatus(),
                        DateUtils.formatFullTimestamp(information.getTimestamp()));
            }
        }
        return orderTimestamps;
    }

    /**
     * The type becomes the item's status; buildOrderTimeline may later replace it, as it does for
     * a returned order.
     */
    private OrderItem createTimelineItem(String title, String type) {
        OrderItem item = new OrderItem();
        item.setTitle(title);
        item.setStatus(type);
        return item;
    }

    /**
     * Posts a product rating for the order and product in the review data. The rating argument is
     * only passed back to the view; the request carries the rating held in the review data.
     */
    @Override
    public void submitRating(ShopRatingReviewWidget.ReviewData feedbackData, int rating) {
        if (getView() == null) return;

        getCompositeDisposable().add(orderApi.submitOrderRating(
                feedbackData.getOrderId(),
                feedbackData.getProductId(),
                createRatingRequest(feedbackData),
                new ResultCallback<RatingResponse>() {
                    @Override
                    public void onSuccess(RatingResponse response) {
                        // Checked again because the view may have detached while the request was
                        // running.
                        if (getView() == null) return;
                        getView().onRatingSubmitted(response.getData().getId(), rating);
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (getView() == null) return;
                        // When handleError has dealt with the error, nothing is shown and the
                        // rating view stays open.
                        if (handleError(error)) return;
                        getView().showError(error.getMessage());
                        getView().closeRatingView();
                    }
                }
        ));
    }

    /**
     * Posts a review for the shop itself. Unlike submitRating, the rating view closes on success,
     * not on failure.
     */
    @Override
    public void submitReview(ShopRatingReviewWidget.ReviewData reviewData, int rating) {
        if (getView() == null) return;

        getCompositeDisposable().add(orderApi.submitShopReview(
                reviewData.getShopId(),
                createRatingRequest(reviewData),
                new ResultCallback<RatingResponse>() {
                    @Override
                    public void onSuccess(RatingResponse response) {
                        if (getView() == null) return;
                        getView().onReviewSubmitted(response.getData().getId(), rating);
                        getView().closeRatingView();
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (getView() == null) return;
                        if (handleError(error)) return;
                        // A ResultCode1002 error shows no message; instead the view receives the
                        // rating that was rejected.
                        if (error instanceof ResultCode1002) {
                            getView().onReviewRejected(rating);
                        } else {
                            getView().showError(error.getMessage());
                        }
                    }
                }
        ));
    }

    /**
     * Reads the issue list from a bundled English JSON asset. getString returns the issues value
     * as JSON text, which Gson maps to ShopIssue objects. A missing or empty file returns an empty
     * list, and a JSON error is logged and also returns the empty list. It calls getView() without
     * a null check, so a view must be attached.
     */
    @Override
    public ArrayList<ShopIssue> loadIssues() {
        String data = AppUtils.readAssetJson(getView().getBaseActivity(), "report_issue_shop_config_en.json");
        ArrayList<ShopIssue> issues = new ArrayList<>();
        if (TextUtils.isEmpty(data)) return issues;

        try {
            JSONObject issuesObj = new JSONObject(data);
            String array = issuesObj.getString("issues");
            Type type = new TypeToken<List<ShopIssue>>() {
            }.getType();
            issues = new Gson().fromJson(array, type);
        } catch (JSONException e) {
            IxdenixApplication.getInstance()
                    .getErrorLogger()
                    .logException(e);
        }

        return issues;
    }

    /**
     * Fetches the shop configuration and hands its config object to the view; errors go to
     * handleError and nothing else.
     */
    @Override
    public void loadShopConfig() {
        if (getView() == null) return;

        getCompositeDisposable().add(
                orderApi.getShopConfig(
                        new ResultCallback<ShopConfigResponse>() {
                            @Override
                            public void onSuccess(ShopConfigResponse response) {
                                if (getView() == null) return;
                                getView().showShopConfig(response.getConfig());
                            }

                            @Override
                            public void onError(ApiError error) {
                                handleError(error);
                            }
                        }
                )
        );

    }

    /**
     * Looks up an order by phone number and order id, sending the device language code with it.
     */
    @Override
    public void trackOrder(String phoneNumber, String orderId) {
        if (getView() == null) return;

        getView().showLoading();
        getCompositeDisposable().add(
                orderApi.trackOrder(
                        phoneNumber,
                        orderId,
                        AppUtils.getLanguageCode(getView().getContext()),
                        new ResultCallback<DataEnvelope<ShopOrderDetails>>() {
                            @Override
                            public void onSuccess(DataEnvelope<ShopOrderDetails> envelope) {
                                if (getView() == null) return;
                                getView().hideLoading();
                                getView().showOrderDetails(envelope.getData());
                            }

                            @Override
                            public void onError(ApiError error) {
                                if (getView() == null) return;
                                // Loading is hidden before handleError runs, so the indicator
                                // clears even when handleError takes the error.
                                getView().hideLoading();
                                if (handleError(error)) return;
                                getView().showError(error.getMessage());
                            }
                        }
                )
        );
    }

    @Override
    public void cancelOrder(CancelOrderParams params) {
        if (getView() == null) return;

        // The request carries the user's comment and reason id plus the fixed action string
        // "DELETE"; order and merchant ids travel as separate call arguments.
        RQShopOrderCancel request = new RQShopOrderCancel(
                params.getComment(),
                params.getReasonId(),
                "DELETE"
        );

        getCompositeDisposable().add(
                orderApi.cancelOrder(
                        params.getOrderId(),
                        params.getMerchantId(),
                        request,
                        new ResultCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody response) {
                                if (getView() == null) return;
                                // The cart manager receives the cancellation event before the view
                                // is told, so it is recorded even if the view reacts by closing.
                                IxdenixApplication.getInstance()
                                        .getCartManager()
                                        .add("shop_order_cancelled");

                                getView().onOrderCancelled();
                            }

                            @Override
                            public void onError(ApiError error) {
                                if (getView() == null) return;
                                if (handleError(error)) return;
                                // Unhandled failures give the view the whole ApiError rather than
                                // only its message.
                                getView().onCancelOrderFailed(error);
                            }
                        }
                )
        );
    }

    /**
     * Builds the order timeline newest first. Placed is added first, with the order's creation
     * time. A view must be attached, since every title is read from its activity's strings. Steps
     * that are not reached keep the view type OrderItem starts with.
     */
    @Override
    public ArrayList<OrderItem> buildOrderTimeline(ShopOrderDetails order) {
        ArrayList<OrderItem> items = new ArrayList<>();

        HashMap<String, String> orderDetails =
                mapOrderDetails(order.getStatusHistory());

        OrderItem placed =
                createTimelineItem(getView().getBaseActivity().getString(R.string.shop_order_placed), "Placed");
        placed.setViewType(0);
        placed.setTime(DateUtils.formatFullTimestamp(order.getCreatedAt()));
        items.add(placed);

        OrderItem cancelled = createTimelineItem(getView().getBaseActivity().getString(R.string.shop_order_cancelled), "Cancelled");

        // A cancelled order skips all other steps, so the list is just Cancelled above Placed.
        // Cancelled's time is empty when the history has no Cancelled entry.
        if (order.getStatus().equals("Cancelled")) {
            cancelled.setViewType(4);
            cancelled.setTime(orderDetails.containsKey("Cancelled") ? orderDetails.get("Cancelled") : "");
            items.add(0, cancelled);
            return items;
        }

        OrderItem accepted =
                createTimelineItem(getView().getBaseActivity().getString(R.string.shop_order_waiting_acceptance), "Accepted");

        OrderItem inTransit =
                createTimelineItem(getView().getBaseActivity().getString(R.string.shop_order_in_transit), "In Transit");

        OrderItem picked =
                createTimelineItem(getView().getBaseActivity().getString(R.string.shop_order_picked_waiting), "Picked");

        OrderItem delivered =
                createTimelineItem(getView().getBaseActivity().getString(R.string.shop_order_delivered_waiting), "Delivered");

        // Each insert at index 0 pushes earlier items down, so afterwards the order is Delivered,
        // Picked, In Transit, Accepted, Placed.
        items.add(0, accepted);
        items.add(0, inTransit);
        items.add(0, picked);
        items.add(0, delivered);

        String status = getLatestStatus(order, orderDetails);
        // Cases fall through so that every earlier step is marked as reached too.
        switch (status) {
            case "Delivered":
            case "Returned":
                // The Delivered and Returned cases share this branch, and the order's own status
                // chooses between them. Status Returned turns the last item into a Returned step
                // with view type 5. Any other status makes it a completed Delivered step, even
                // when the history's latest key was Returned.
                if (order.getStatus().equals("Returned")) {
                    delivered.setViewType(5);
                    delivered.setStatus("Returned");
                    delivered.setTitle(getView().getBaseActivity().getString(R.string.shop_order_returned));
                    delivered.setTime(orderDetails.containsKey("Returned") ? orderDetails.get("Returned") : "");
                } else {
                    delivered.setViewType(0);
                    delivered.setTitle(getView().getBaseActivity().getString(R.string.shop_order_delivered));
                    delivered.setTime(orderDetails.containsKey("Delivered") ? orderDetails.get("Delivered") : "");
                }
            case "Picked":
                picked.setViewType(0);
                picked.setTime(orderDetails.containsKey("Picked") ? orderDetails.get("Picked") : "");
                picked.setTitle(getView().getBaseActivity().getString(R.string.shop_order_picked));

                // The step after the newest reached one gets type 2, but a step already set to 0
                // or 5 by an earlier case is left alone.
                if (delivered.getViewType() != 0
                        && delivered.getViewType() != 5) {
                    delivered.setViewType(2);
                }
            case "In Transit":
                // In Transit keeps its original title and gets no timestamp, unlike the other
                // reached steps.
                inTransit.setViewType(0);

                if (picked.getViewType() != 0) {
                    picked.setViewType(2);
                }
            case "Accepted":
                accepted.setViewType(0);
                accepted.setTime(orderDetails.containsKey("Accepted") ? orderDetails.get("Accepted") : "");
                accepted.setTitle(getView().getBaseActivity().getString(R.string.shop_order_has_been_accepted));

                if (inTransit.getViewType() != 0) {
                    inTransit.setViewType(2);
                }

                break;
            // Any other latest status, such as Placed or an unknown value, leaves every step
            // except Placed at its initial type and marks Accepted with type 2.
            default:
                accepted.setViewType(2);
                break;
        }

        return items;
    }

    /**
     * Used by both submitRating and submitReview; the request holds only the comment and rating
     * taken from the review data.
     */
    private RQShopProductRating createRatingRequest(ShopRatingReviewWidget.ReviewData feedbackData) {
        return new RQShopProductRating(feedbackData.getComment(), feedbackData.getRating());
    }
}
