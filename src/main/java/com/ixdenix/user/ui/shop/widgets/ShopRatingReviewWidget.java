/*
 * Compound view for rating a shop product. It shows a rating bar, reveals the comment field and
 * submit button once a rating is chosen, and reports submit or skip to a listener. setShopInfo
 * binds the rating info as the view model and restores any earlier rating and comment.
 * submitReview then combines the shop and product ids from that view model with the current rate
 * and comment into a ReviewData. setReadOnly locks the panel during a request, and resetPanel
 * unlocks it.
 */
package com.ixdenix.user.ui.shop.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.RatingBarLayout;

import app.ui.binding.FeedbackDialogBinding;

import food.checkout.RatingInfo;

public class ShopRatingReviewWidget extends RelativeLayout implements RatingBarLayout.RateChangeListener, View.OnClickListener {

    private FeedbackDialogBinding binding;
    /**
     * May be null; onClick and submitReview do nothing until a listener is set.
     */
    private ReviewSubmitListener reviewListener;

    public ShopRatingReviewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ShopRatingReviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shop_product_rating_review_panel, this, true);
        bindListeners();
    }

    private void bindListeners() {
        binding.ratingBarLayout.setOnRateChangeListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.errorText.setOnClickListener(this);
    }

    @Override
    public void onRateChanged(int currentRate) {
        // Any rate change, including the first, reveals the comment field and submit button, and
        // nothing in this class hides them again.
        showReviewPanel();
    }

    public void setOnReviewSubmitListener(ReviewSubmitListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    /**
     * setShopInfo must already have bound a view model, since shop name, shop id and product id
     * are read from it; orderId is left unset.
     */
    private void submitReview() {
        if (reviewListener == null) {
            return;
        }
        ReviewData reviewData = new ReviewData();
        reviewData.shopName = binding.getViewModel().getShopName();
        reviewData.shopId = binding.getViewModel().getShopId();
        reviewData.productId = binding.getViewModel().getOrderProductId();
        // The rating is read from the bar when submit is clicked, not taken from the value passed
        // to onRateChanged.
        reviewData.rating = binding.ratingBarLayout.getCurrentRate();
        reviewData.comment = binding.commentInput.getText().toString();
        reviewListener.onSubmit(reviewData);
    }

    private void showReviewPanel() {
        binding.inputLayout.setVisibility(VISIBLE);
        binding.submitButton.setVisibility(VISIBLE);
    }

    /**
     * Undoes setReadOnly and restores the submit label from resources.
     */
    public void resetPanel() {
        binding.submitButton.setEnabled(true);
        binding.loadingBar.setVisibility(GONE);
        binding.ratingBarLayout.setViewOnly(false);
        binding.commentInput.setEnabled(true);
        binding.submitButton.setText(getContext().getString(R.string.text_submit_rating));
    }

    public void restoreRating(int rating, String comment) {
        // A rating of 0 or an empty or null comment counts as nothing saved, so the bar or input
        // keeps its current content instead of being cleared.
        if (rating != 0) binding.ratingBarLayout.setRate(rating);
        if (!TextUtils.isEmpty(comment)) binding.commentInput.setText(comment);
    }

    /**
     * Locks the panel while a submission is in flight: the button text is cleared, the loading bar
     * is shown and the rating bar becomes view-only.
     */
    public void setReadOnly() {
        binding.submitButton.setText("");
        binding.submitButton.setEnabled(false);
        binding.loadingBar.setVisibility(VISIBLE);
        binding.ratingBarLayout.setViewOnly(true);
        binding.commentInput.setEnabled(false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (reviewListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnRatingSubmit:
                submitReview();
                break;
            case R.id.tv_skip:
                reviewListener.onSkip();
                break;
        }
    }

    public void setShopInfo(RatingInfo shopInfo) {
        // A null info keeps the previous view model and the values already shown.
        if (shopInfo == null) {
            return;
        }
        binding.setViewModel(shopInfo);
        restoreRating(shopInfo.getRating(), shopInfo.getComment());
    }

    public interface ReviewSubmitListener {
        void onSubmit(ReviewData reviewData);

        void onSkip();
    }

    /**
     * Value holder filled by submitReview, which writes its private fields directly from the
     * enclosing class; orderId is the only field with a setter.
     */
    public static class ReviewData {

        private String orderId;
        private String shopName;
        private String productId;
        /**
         * Stays -1 until a shop id is assigned.
         */
        private int shopId = -1;
        private int rating;
        private String comment;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getProductId() {
            return productId;
        }

        public int getRating() {
            return rating;
        }

        public String getComment() {
            return comment;
        }

        public int getShopId() {
            return shopId;
        }

    }

}
