package com.ixdenix.user.ui.parcels.landing.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.utils.AppUtils;
import com.ixdenix.user.utils.DateFormatter;

import common.ThemeResourceUtils;

import java.util.ArrayList;
import java.util.List;

import parcelmodel.DeliveryInfo;

import ratingadapter.RatingTagAdapter;

import ratingmodel.RatingTag;

import ui.ViewGalsaTixBinding;

/**
 * Star rating with feedback tags. The tag set switches between a low set for ratings below 5 and a
 * high set for 5.
 */
public final class GalsaTixView extends ConstraintLayout implements RatingBarLayout.OnRateChangeListener, View.OnClickListener,
        RatingTagAdapter.OnTagClickListener {
   private ViewGalsaTixBinding binding;
   private int selectedRating;
   /**
    * Placeholder until loadRatingTexts replaces it with the resource array.
    */
   private String[] ratingTitles = new String[5];
   private String[] tagQuestions;
   private RatingTagAdapter tagAdapter;
   private RatingListener ratingListener;
   private Handler handler = new Handler(Looper.getMainLooper());
   private ArrayList<RatingTag> tags = new ArrayList<>();
   /**
    * A single runnable instance, posted on the main-looper handler after each rating change.
    */
   private final Runnable scrollRunnable = () -> scrollToBottom(this);

   public GalsaTixView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initialize();
   }

   private final RatingTag createTag(String title) {
      // mask 15: every constructor argument keeps its default value
      RatingTag tag = new RatingTag(null, null, null, false, 15, null);
      tag.setTitle(title);
      return tag;
   }

   /**
    * The binding must be inflated first, because every later step reads it.
    */
   private final void initialize() {
      this.inflateBinding();
      this.setupListeners();
      this.loadRatingTexts();
      this.setupTagList();
   }

   private final void setupListeners() {
      ViewGalsaTixBinding viewBinding = this.binding;
      viewBinding.ratingContent.ratingBar.setOnRateChangeListener(this);
      viewBinding.tvFoodmanRatingSubmit.setOnClickListener(this);
      viewBinding.tvSkipRating.setOnClickListener(this);
   }

   private final void setupTagList() {
      GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
      ViewGalsaTixBinding viewBinding = this.binding;
      viewBinding.ratingContent.rvTags.setLayoutManager(layoutManager);
      viewBinding.ratingContent.rvTags.setHasFixedSize(true);
      viewBinding.ratingContent.rvTags.setNestedScrollingEnabled(false);
      // The adapter holds this same tags list, so updates must mutate it in place rather than
      // replace it.
      RatingTagAdapter adapter = this.tagAdapter = new RatingTagAdapter(this.tags, this, false);
      viewBinding.ratingContent.rvTags.setAdapter(adapter);
   }

   private final void loadRatingTexts() {
      String[] titles = this.getContext().getResources().getStringArray(R.array.text_deliveryman_rating_title);
      this.ratingTitles = titles;
      String[] questions = this.getResources().getStringArray(R.array.rider_rating_tag_question);
      this.tagQuestions = questions;
      TextView question = this.binding.ratingContent.tvTagQuestion;
      // The question starts as the last array entry. An empty array would throw here.
      question.setText(this.tagQuestions[this.tagQuestions.length - 1]);
   }

   private final void inflateBinding() {
      ViewGalsaTixBinding inflated = ViewGalsaTixBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
      this.binding = inflated;
   }

   private static final void scrollToBottom(GalsaTixView view) {
      NestedScrollView scrollView = view.binding.scrollView;
      scrollView.V(0, view.binding.scrollView.getBottom());
   }

   /**
    * Clears and refills the shared list, which drops any tag selections from the previous rating.
    */
   private final void updateTags(List<RatingTag> newTags) {
      this.tags.clear();
      this.tags.addAll(newTags);
      this.tagAdapter.notifyDataSetChanged();
   }

   /**
    * Joins selected titles with commas and strips the trailing one. For example, "Professional"
    * and "Good behaviour" give "Professional,Good behaviour". With nothing selected the result is
    * an empty string.
    */
   private final String getFeedBackString() {
      StringBuilder builder = new StringBuilder();
      for (String tag : this.getSelectedTags()) {
         builder.append(tag);
         builder.append(",");
      }

      if (builder.length() > 0 && builder.substring(builder.length() - 1).equals(",")) {
         builder.setLength(builder.length() - 1);
      }

      return builder.toString();
   }

   private final ArrayList<RatingTag> getHighRatingTags() {
      ArrayList<RatingTag> list = new ArrayList<>();
      String title = this.getContext().getString(R.string.txt_professional);
      list.add(this.createTag(title));
      title = this.getContext().getString(R.string.txt_good_behaviour);
      list.add(this.createTag(title));
      title = this.getContext().getString(R.string.txt_cooperative_fast_delivery);
      list.add(this.createTag(title));
      return list;
   }

   private final ArrayList<RatingTag> getLowRatingTags() {
      ArrayList<RatingTag> list = new ArrayList<>();
      String title = this.getContext().getString(R.string.txt_poor_behaviour);
      list.add(this.createTag(title));
      title = this.getContext().getString(R.string.txt_parcel_mishandling);
      list.add(this.createTag(title));
      title = this.getContext().getString(R.string.txt_unprofessional);
      list.add(this.createTag(title));
      return list;
   }

   /**
    * Keeps list order and includes only tags whose isChecked() is true.
    */
   private final List<String> getSelectedTags() {
      List<String> selected = new ArrayList<>();
      for (RatingTag tag : this.tags) {
         String title = tag.getTitle();
         if (tag.isChecked()) {
            selected.add(title);
         }
      }

      return selected;
   }

   @Override
   public void onTagClicked(RatingTag model) {
      // Flips the tag's selected flag and redraws the whole list.
      model.setSelected(!model.isSelected());
      this.tagAdapter.notifyDataSetChanged();
   }

   @Override
   public void onRateChange(int rating) {
      this.selectedRating = rating;
      ViewGalsaTixBinding viewBinding = this.binding;
      viewBinding.ratingActions.setVisibility(0);
      TextView ratingTitle = viewBinding.ratingContent.tvRatingTitle;
      int index = rating - 1;
      ratingTitle.setText(this.ratingTitles[index]);
      ArrayList<RatingTag> newTags;
      if (rating < 5) {
         newTags = this.getLowRatingTags();
      } else {
         newTags = this.getHighRatingTags();
      }

      viewBinding.ratingContent.tvRatingTitle.setVisibility(0);
      viewBinding.ratingContent.tvRatingHint.setVisibility(8);
      this.updateTags(newTags);
      // Delayed 100 ms, giving the refreshed tag grid time to lay out before scrolling to the
      // bottom.
      this.handler.postDelayed(this.scrollRunnable, 100L);
      if (rating > 0) {
         // The question changes only when the rating has a matching entry. Otherwise the previous
         // question stays.
         if (rating <= this.tagQuestions.length) {
            TextView question = this.binding.ratingContent.tvTagQuestion;
            question.setText(this.tagQuestions[index]);
         }
      }

   }

   public final String getSelectedTag() {
      return this.getFeedBackString();
   }

   /**
    * Clicks are ignored while no listener is set. selectedRating stays 0 until the first rating
    * change.
    */
   @Override
   public void onClick(View v) {
      RatingListener listener = this.ratingListener;
      if (listener != null) {
         int id = v.getId();
         if (id != R.id.tvFoodmanRatingSubmit) {
            if (id == R.id.tvSkipRating) {
               listener.onSkip();
            }
         } else {
            listener.onSubmit(this.selectedRating);
         }

      }
   }

   public final void setDeliveryInfo(DeliveryInfo parcelInfo) {
      ViewGalsaTixBinding viewBinding = this.binding;
      viewBinding.tvDeliveryName.setText(parcelInfo.getName());
      // Formats with a 12-hour clock and an AM/PM marker.
      this.binding.tvDeliveryDate.setText(DateFormatter.formatDate(parcelInfo.getDeliveryTime(), "dd MMM yyyy, hh:mm a"));
      String photoUrl = parcelInfo.getPhotoUrl();
      ShapeableImageView riderPic = this.binding.ratingContent.ivRiderPic;
      Boolean flag = Boolean.FALSE;
      Drawable placeholder = ThemeResourceUtils.getDrawableCompat(this.getContext(), R.drawable.ic_rider_photo_empty);
      // mask 32: the sixth argument keeps its default value
      AppUtils.loadImage(photoUrl, riderPic, flag, placeholder, ThemeResourceUtils.getDrawableCompat(this.getContext(), R.drawable.ic_rider_photo_empty), null, 32, null);
   }

   public final void setRatingListener(RatingListener listener) {
      this.ratingListener = listener;
   }

   public GalsaTixView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initialize();
   }

   public interface RatingListener {
      void onSkip();

      void onSubmit(int rating);
   }
}
