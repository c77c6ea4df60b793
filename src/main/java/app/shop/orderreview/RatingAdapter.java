/*
 * Lists the products of an order. Each row shows quantity, name, total price and attribute names,
 * plus either a return status or the user's existing review or a prompt to rate. Taps on the
 * product name, the edit and rate-now controls and the review's see-more link go to an optional
 * RatingListener registered with setListener. Each holder keeps the entity it last bound, so its
 * click handlers can read that entity's deep link. Position-based callbacks report
 * getBindingAdapterPosition, which the host can resolve through getItems.
 */
package app.shop.orderreview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.shop.custom.ReadMoreTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.binding.ItemShopOrderedProductBinding;

import shop.ProductCategory;
import shop.ShopItemEntity;
import shop.ShopItemReviewEntity;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.RatingViewHolder> {
    private final ArrayList<ShopItemEntity> items;
    /**
     * May stay null; every callback path checks it before use.
     */
    private RatingListener listener;

    public RatingAdapter(ArrayList<ShopItemEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the same list the adapter renders, so a position reported to the listener can be
     * mapped back to its entity.
     */
    public List<ShopItemEntity> getItems() {
        return items;
    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemShopOrderedProductBinding binding = ItemShopOrderedProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RatingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RatingViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public class RatingViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, ReadMoreTextView.SeeMoreListener {
        private final ItemShopOrderedProductBinding binding;
        /**
         * Assigned by bind and read by the click handlers, so a tap acts on the item most recently
         * bound to this holder.
         */
        private ShopItemEntity rating;

        public RatingViewHolder(ItemShopOrderedProductBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            binding.editRatingText.setOnClickListener(this);
            binding.rateNowText.setOnClickListener(this);
            binding.productNameText.setOnClickListener(this);
            binding.userReviewText.setOnSeeMoreClickedListener(this);
        }

        @Override
        public void onSeeMoreClick() {
            // The see-more link sends the product's deep link, the same as a tap on the product
            // name.
            if (listener != null) {
                listener.onProductClicked(rating.getDeepLink());
            }
        }

        public void bind(ShopItemEntity rating) {
            this.rating = rating;

            binding.quantityText.setText(String.valueOf(rating.getQuantity()));
            binding.productNameText.setText(rating.getProductName());
            binding.priceText.setText(formatPrice(rating.getTotalPrice()));

            // A null or empty return status counts as none. A non-empty one shows the overlay and
            // return text and suppresses both the rate-now prompt and the review section.
            boolean hasReturnStatus = !TextUtils.isEmpty(rating.getReturnStatus());

            binding.overlayView.setVisibility(hasReturnStatus ? View.VISIBLE : View.GONE);
            binding.returnStatusText.setVisibility(hasReturnStatus ? View.VISIBLE : View.GONE);
            binding.returnStatusText.setText(rating.getReturnStatus());

            // Joins attribute names with commas. For example, Red and XL build "Red,XL," and
            // dropping the last character gives "Red,XL". The size check ensures at least one
            // comma was appended, so the deletion index is in range.
            if (rating.getAttributes() != null && rating.getAttributes().size() > 0) {
                binding.attributesText.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();

                for (ProductCategory category : rating.getAttributes()) {
                    builder.append(category.getName()).append(",");
                }
                // drop the trailing comma
                builder.deleteCharAt(builder.length() - 1);

                binding.attributesText.setText(builder.toString());
            } else {
                binding.attributesText.setVisibility(View.GONE);
            }

            // Hides the divider only on the last row, judged against the adapter's current count:
            // with 5 items, position 4 has no border.
            binding.borderView.setVisibility(getBindingAdapterPosition() == getItemCount() - 1 ?
                    View.GONE : View.VISIBLE);
            binding.rateNowText.setVisibility(rating.isReviewable() && !hasReturnStatus ?
                    View.VISIBLE : View.GONE);

            // An existing review is shown read-only, and its text view is hidden when the review
            // text is empty.
            if (!hasReturnStatus && rating.getReview() != null) {
                ShopItemReviewEntity review = rating.getReview();
                binding.userReviewText.setVisibility(TextUtils.isEmpty(review.getText()) ?
                        View.GONE : View.VISIBLE);
                binding.ratingBar.setViewOnly(true);
                binding.ratingBar.setVisibility(View.VISIBLE);
                binding.userReviewText.setText(review.getText());
                binding.ratingBar.setRate(review.getRating());
                binding.editRatingText.setVisibility(review.isEditable() ?
                        View.VISIBLE : View.GONE);
            } else {
                binding.userReviewText.setVisibility(View.GONE);
                binding.ratingBar.setVisibility(View.GONE);
                binding.editRatingText.setVisibility(View.GONE);
            }
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener == null) {
                return;
            }

            int viewId = v.getId();

            // The position is read at click time, so it reflects changes made to the adapter since
            // bind.
            if (viewId == R.id.tvEditRating) {
                listener.onEditRatingClicked(getBindingAdapterPosition());
            } else if (viewId == R.id.tvProductName) {
                listener.onProductClicked(rating.getDeepLink());
            } else if (viewId == R.id.tvRateNow) {
                listener.onRateNowClicked(getBindingAdapterPosition());
            }
        }

        /**
         * Locale.US keeps the decimal separator a dot with two places. For example, 12.5 becomes
         * the currency symbol followed by 12.50.
         */
        private String formatPrice(Double price) {
            return String.format(
                    Locale.US,
                    "%s%.2f",
                    itemView.getContext().getString(R.string.currency_symbol),
                    price);
        }
    }

    /**
     * Row actions: the rate and edit callbacks receive the adapter position, while
     * onProductClicked receives the item's deep link.
     */
    public interface RatingListener {
        void onRateNowClicked(int position);

        void onEditRatingClicked(int position);

        void onProductClicked(String url);
    }
}
