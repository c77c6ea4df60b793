/*
 * Panel where the customer rates and reviews a restaurant. Choosing a rate stores it in a shared
 * ReviewData, shows that rate's title and reveals the review input and the tag chips. It also
 * fills the chips with up to three tags drawn from the tag list for that rate, then readies the
 * submit button. Selecting a chip sets the single tag, and submit copies the typed review in
 * before handing ReviewData to the listener. showLoadingState locks the inputs while a submit is
 * pending, and the caller unlocks them with showSubmitState.
 */
package com.ixdenix.user.ui.food.custom;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.lib.uikit.cell.FareTextView;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.chip.ChipCloud;
import com.ixdenix.user.ui.food.custom.chip.ChipListener;

import food.model.OrderRating;

import app.imageui.ImageLoader;
import app.util2.RestaurantUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class RestaurantRatingReviewPanel extends RelativeLayout implements RatingBarLayout.RateChangeListener, ChipListener, View.OnClickListener {

    /**
     * Sizes the initial tag array. onRateChanged passes its own literal 3 to pickRandomTags.
     */
    private static final int MAX_TAGS = 3;

    private RatingBarLayout ratingBar;
    private ChipCloud chipCloud;
    private LinearLayout tagsContainer;
    private TextInputLayoutField reviewInput;
    private CustomRedButton submitButton;
    private ProgressBar progressBar;
    private TextView ratingTitleView;
    private TextView restaurantNameView;
    private TextView deliveryDateView;
    private FareTextView totalPriceView;
    private ShapeableImageView restaurantImageView;

    /**
     * Read only inside showSubmitState to choose between the "next" and "submit rating" labels, so
     * it must be set before that call.
     */
    private boolean canNext;
    /**
     * One instance lives for the whole panel, and every submit passes that same object to the
     * listener.
     */
    private ReviewData reviewData;
    /**
     * Five tag arrays indexed by rate minus one, so rate 1 uses restaurant_rate_tag_1.
     */
    private List<String[]> tagLists = new ArrayList<>();
    /**
     * Holds the tags in the order they were shown as chips. onChipSelected indexes it by chip id.
     */
    private String[] selectedTags = new String[MAX_TAGS];
    private String[] ratingTitles = new String[5];

    private ReviewSubmitListener reviewSubmitListener;

    public RestaurantRatingReviewPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setupViews();
    }

    public RestaurantRatingReviewPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews();
    }

    private void setupViews() {
        // The layout is inflated before lookup, and the data is loaded before listeners are bound,
        // so the first rate callback finds the tag lists and reviewData ready.
        inflate(getContext(), R.layout.restaurant_review_rating_panel, this);
        findViews();
        loadTagData();
        bindListeners();
    }

    private void bindListeners() {
        ratingBar.setOnRateChangeListener(this);
        chipCloud.setChipListener(this);
        submitButton.setOnClickListener(this);
    }

    private void loadTagData() {
        tagLists.add(getResources().getStringArray(R.array.restaurant_rate_tag_1));
        tagLists.add(getResources().getStringArray(R.array.restaurant_rate_tag_2));
        tagLists.add(getResources().getStringArray(R.array.restaurant_rate_tag_3));
        tagLists.add(getResources().getStringArray(R.array.restaurant_rate_tag_4));
        tagLists.add(getResources().getStringArray(R.array.restaurant_rate_tag_5));
        ratingTitles = getResources().getStringArray(R.array.text_restaurant_rating_title_text);
        reviewData = new ReviewData();
    }

    private void findViews() {
        ratingBar = findViewById(R.id.rblRestaurantRating);
        chipCloud = findViewById(R.id.ccRatingTags);
        tagsContainer = findViewById(R.id.llRatingTags);
        submitButton = findViewById(R.id.btnRatingSubmit);
        progressBar = findViewById(R.id.pbRatingSubmit);
        restaurantNameView = findViewById(R.id.tvRestaurantName);
        deliveryDateView = findViewById(R.id.tvDeliveryDate);
        totalPriceView = findViewById(R.id.fvTotalPrice);
        restaurantImageView = findViewById(R.id.cvRestaurant);
        reviewInput = findViewById(R.id.tifRestaurantReview);
        ratingTitleView = findViewById(R.id.tvRatingTitle);

        // A plain text input with a Done action on the keyboard.
        reviewInput.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
        reviewInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    private void showTags(String[] items) {
        chipCloud.removeAllViews();
        chipCloud.addChips(items);
        // Replacing the chips clears any earlier tag, since that tag came from the previous set.
        reviewData.setTag("");
    }

    @Override
    public void onRateChanged(int rate) {
        reviewData.setRating(rate);
        // Rate 2 uses ratingTitles[1] and the second tag list. A rate of 0, or above five, indexes
        // outside these lists and throws.
        int index = rate - 1;
        reviewInput.setVisibility(VISIBLE);
        tagsContainer.setVisibility(VISIBLE);
        ratingTitleView.setText(ratingTitles[index]);
        ratingTitleView.setVisibility(VISIBLE);
        // Offset 0 makes the drawn indices map directly onto the source array.
        selectedTags =  pickRandomTags(3, 0, tagLists.get(index));
        showTags(selectedTags);
        showSubmitState();
    }

    /**
     * Returns source itself when count >= source.length. Otherwise count distinct indices from 0 to
     * source.length - 1, shifted by offset.
     */
    public String[] pickRandomTags(int count, int offset, String[] source) {
        // Returns the source array object itself, not a copy. A three-item list with count 3 is
        // shown as-is, in resource order.
        if (count >= source.length) {
            return source;
        }

        Random rand = new Random();
        Set<Integer> values = new HashSet<>();
        // Draws until count distinct indices exist. Duplicates are absorbed by the set, so with
        // five tags and count 3 the draws 4, 1, 4, 2 stop with {1, 2, 4}. The loop ends because
        // count is below source.length.
        while (values.size() < count) {
            values.add(rand.nextInt(source.length) + offset);
        }

        String[] ans = new String[count];
        int cou = 0;
        // Output order follows the set's iteration, not the draw order.
        for (int val : values) {
            ans[cou++] = source[val];
        }
        return ans;
    }

    public void showSubmitState() {
        submitButton.setVisibility(VISIBLE);
        submitButton.setText(canNext ? getContext().getString(R.string.text_next) : getContext().getString(R.string.text_submit_rating));
        submitButton.setEnabled(true);
        // Re-allows rating taps that showLoadingState blocked.
        ratingBar.setViewOnly(false);
        reviewInput.setEnabled(true);
        progressBar.setVisibility(GONE);
        chipCloud.setEnabled(true);
    }

    public void showLoadingState() {
        // The label is cleared so that only the progress bar shows while loading.
        submitButton.setText("");
        submitButton.setEnabled(false);
        progressBar.setVisibility(VISIBLE);
        // Rating taps and the other inputs are frozen so the pending submit's data cannot change.
        ratingBar.setViewOnly(true);
        reviewInput.setEnabled(false);
        chipCloud.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Without a listener, the submit tap is ignored.
        if(reviewSubmitListener == null){
            return;
        }

        if (id == R.id.btnRatingSubmit) {
            // The review text is copied only here, so reviewData holds no review until the first
            // submit.
            reviewData.setReview(reviewInput.getText().toString());
            reviewSubmitListener.onReviewSubmit(reviewData);
        }
    }

    public void setRestaurantInfo(OrderRating rating) {
        OrderRating.RestaurantInfo restaurantInfo = rating.getRelationships().getRestaurant().getRestaurantInfo();
        restaurantNameView.setText(restaurantInfo.getName());
        deliveryDateView.setText(RestaurantUtils.INSTANCE
                .convertDateFormat(rating.getDeliveredAt(), "dd MMM yyyy, hh:mm a")
                .replaceAll("\\.", ""));
        // Locale.US fixes the digit style, and %.0f rounds to whole units, so 12.6 shows as "$13"
        // for a "$" symbol.
        totalPriceView.setFare(String.format(Locale.US, "%s%.0f", rating.getCurrencySymbol(), rating.getCustomerPays()));
        ImageLoader.INSTANCE.create(getContext())
                .loadPath(restaurantInfo.getLogo())
                .placeholderId(R.drawable.ic_restaurant_logo_fallback)
                .errorId(R.drawable.ic_restaurant_logo_fallback)
                .into(restaurantImageView);
    }

    @Override
    public void onChipSelected(int id) {
        // The chip id is used as the position in selectedTags. A later selection replaces the tag,
        // so only one is kept.
        reviewData.setTag(selectedTags[id]);
    }

    @Override
    public void onChipDeselected(int id) {
        // Any deselection clears the tag, whichever chip it was.
        reviewData.setTag("");
    }

    public void setCanNext(boolean canNext) {
        this.canNext = canNext;
    }

    public void setOnReviewSubmitListener(ReviewSubmitListener reviewSubmitListener){
        this.reviewSubmitListener = reviewSubmitListener;
    }

    public interface ReviewSubmitListener{
        void onReviewSubmit(ReviewData data);
    }

    /**
     * Inner class, so each instance holds a reference to the panel. Review stays null until set;
     * the tag is empty until a chip is picked.
     */
    public class ReviewData {
        private int rating;
        private String review;
        private String tag = "";

        public int getRating() {
            return rating;
        }

        public String getReview() {
            return review;
        }

        public String getTag() {
            return tag;
        }

        public void setRating(int rating){
            this.rating = rating;
        }

        public void setReview(String review){
            this.review = review;
        }

        public void setTag(String tag){
            this.tag = tag;
        }
    }
}
