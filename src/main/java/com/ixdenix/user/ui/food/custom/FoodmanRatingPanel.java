/*
 * Panel where the customer rates the delivery rider. Construction inflates the layout and wires
 * the rating bar, submit button and skip view back to this panel, then loads the per-rate title
 * strings. Each rate change from the bar stores the value and reveals the submit button together
 * with the title for that rate. Submit reports the stored rating to the RatingActionListener, and
 * skip calls onSkip. setFoodManInfo fills the rider's name, photo, delivery time and order total
 * from an OrderRating.
 */
package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.lib.uikit.cell.FareTextView;
import com.ixdenix.user.R;

import food.model.OrderRating;

import app.imageui.ImageLoader;
import app.util2.RestaurantUtils;

import java.util.Locale;

public class FoodmanRatingPanel extends RelativeLayout implements RatingBarLayout.RateChangeListener, View.OnClickListener {

    private TextView skipView;
    private ShapeableImageView riderImageView;
    private TextView riderNameView;
    private TextView deliveryDateView;
    private TextView ratingTitleView;
    private RatingBarLayout ratingBar;
    private CustomRedButton submitButton;
    private FareTextView totalPriceView;
    private RatingActionListener ratingListener;

    /**
     * loadRatingTitles replaces this array. It is indexed by rate minus one, so it needs at least
     * as many entries as the bar has stars.
     */
    private String[] ratingTitles = new String[5];
    /**
     * Stays 0 until the rating bar reports a rate.
     */
    private int selectedRating = 0;

    public FoodmanRatingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void bindListeners() {
        ratingBar.setOnRateChangeListener(this);
        submitButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    private void findViews() {
        inflate(getContext(), R.layout.foodman_rating_panel, this);
        skipView = findViewById(R.id.tvRatingSkip);
        riderImageView = findViewById(R.id.ivFoodMan);
        deliveryDateView = findViewById(R.id.tvDeliveryDate);
        riderNameView = findViewById(R.id.tvFoodManName);
        totalPriceView = findViewById(R.id.fvTotalPrice);
        ratingTitleView = findViewById(R.id.tvRatingTitle);
        submitButton = findViewById(R.id.btnFoodManRatingSubmit);
        ratingBar = findViewById(R.id.rblFoodManRating);
    }

    @Override
    public void onRateChanged(int i) {
        selectedRating = i;
        // Rates arrive 1-based. A rate of 4 shows ratingTitles[3], and a rate of 0 would index -1
        // and throw.
        int index = i - 1;
        submitButton.setVisibility(VISIBLE);
        ratingTitleView.setVisibility(VISIBLE);
        ratingTitleView.setText(ratingTitles[index]);
    }

    public void init() {
        // findViews has to run first because it inflates the layout and fills the fields that
        // bindListeners uses.
        findViews();
        bindListeners();
        loadRatingTitles();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Taps are ignored until a listener is set.
        if(ratingListener == null){
            return;
        }

        switch (id) {
            case R.id.tvRatingSkip:
                ratingListener.onSkip();
                break;
            case R.id.btnFoodManRatingSubmit:
                ratingListener.onSubmit(getSelectedRating());
                break;
        }
    }

    public void setFoodManInfo(OrderRating rating) {
        // Every link in this chain must be non-null, or the call throws before any view is filled.
        OrderRating.DriverInfo2 driverInfo = rating.getRelationships().getDriver().getDriverInfo();
        riderNameView.setText(driverInfo.getName());
        // The delivery time is reformatted to the given pattern, and then every period the
        // formatter emits is removed from the result.
        deliveryDateView.setText(RestaurantUtils.INSTANCE
                .convertDateFormat(rating.getDeliveredAt(), "dd MMM yyyy, hh:mm a")
                .replaceAll("\\.", ""));
        // Locale.US fixes the digit style, and %.0f rounds to whole units. A symbol "$" with a
        // payment of 12.6 shows "$13".
        totalPriceView.setFare(String.format(Locale.US, "%s%.0f", rating.getCurrencySymbol(), rating.getCustomerPays()));
        // The empty-rider drawable is shown while the photo loads and stays if the load fails.
        ImageLoader.INSTANCE.create(getContext())
                .loadPath(driverInfo.getPhotoUrl())
                .placeholderId(R.drawable.ic_rider_photo_empty)
                .errorId(R.drawable.ic_rider_photo_empty)
                .into(riderImageView);
    }

    public FoodmanRatingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void loadRatingTitles() {
        ratingTitles = getContext().getResources().getStringArray(R.array.text_foodman_rating_title_text);
    }

    public int getSelectedRating() {
        return selectedRating;
    }

    public void setOnFoodManRatingListener(RatingActionListener ratingListener){
        this.ratingListener = ratingListener;
    }

    public interface RatingActionListener {
        void onSubmit(int ratingValue);
        void onSkip();
    }
}
