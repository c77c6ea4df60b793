/*
 * Renders an order's status history as a vertical timeline in a RecyclerView, one row per
 * OrderItem. The item's numeric view type picks the row's icon, text colours and animated
 * highlight. Its status string decides which connector bars are shown. Row views are reused, so
 * bind first restores the colours and icon background captured when the holder was built, then
 * applies the styling for the item.
 */
package app.shop.orderreview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

import timeline.OrderItem;

import app.ui.binding.ShopOrderTimelineBinding;

import app.ui.drawable.PulseDrawable;

import java.util.ArrayList;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.OrderStatusViewHolder> {
    private final ArrayList<OrderItem> items;
    /**
     * Resolved once at construction and applied to the title and time text of rows with view type
     * 3.
     */
    private final int greyColor;

    public OrderStatusAdapter(Context context, ArrayList<OrderItem> items) {
        this.items = items;

        greyColor = ContextCompat.getColor(context, R.color.text_color_grey);
    }

    @Override
    public OrderStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopOrderTimelineBinding binding = ShopOrderTimelineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderStatusViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OrderStatusViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * The match is exact and case-sensitive; a row whose status is "Placed" hides its bottom bar.
     */
    private boolean isPlaced(String status) {
        return "Placed".equals(status);
    }

    /**
     * Any of these three statuses hides the row's top bar; null or any other string leaves it
     * visible.
     */
    private boolean isFinalStatus(String status) {
        return "Delivered".equals(status) ||
                "Returned".equals(status) ||
                "Cancelled".equals(status);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty timeline instead of failing.
        return items == null ? 0 : items.size();
    }

    public class OrderStatusViewHolder extends RecyclerView.ViewHolder {
        private final ShopOrderTimelineBinding binding;
        private final ColorStateList defaultTitleColors;
        private final ColorStateList defaultTimeColors;
        private final Drawable defaultIconBackground;

        public OrderStatusViewHolder(ShopOrderTimelineBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // Captured from the freshly inflated layout, before any binding changes it, so bind
            // can undo styling left over from a previous item.
            defaultTitleColors = binding.titleText.getTextColors();
            defaultTimeColors = binding.timeText.getTextColors();
            defaultIconBackground = binding.statusIcon.getBackground();
        }

        public void bind(OrderItem item) {
            String status = item.getStatus();
            int statusCode = item.getViewType();

            // The reset comes first: without it, a recycled holder that last showed a type 3 row
            // would keep its grey text and unchecked icon.
            binding.titleText.setTextColor(defaultTitleColors);
            binding.timeText.setTextColor(defaultTimeColors);
            binding.statusIcon.setBackground(defaultIconBackground);

            switch (statusCode) {
                case 0:
                    binding.statusIcon.setBackgroundResource(R.drawable.ic_shop_order_check);
                    binding.onGoingView.setVisibility(View.GONE);
                    break;
                // Type 1 and any value not listed keep only the reset defaults.
                case 1:
                default:
                    break;
                case 2: {
                    // the current step gets an animated highlight
                    PulseDrawable drawable = new PulseDrawable();
                    drawable.setPulseColor(ContextCompat.getColor(itemView.getContext(), R.color.text_color_green));
                    binding.onGoingView.setBackground(drawable);
                    drawable.start();
                    binding.onGoingView.setVisibility(View.VISIBLE);
                    break;
                }
                case 3:
                    binding.statusIcon.setBackgroundResource(R.drawable.ic_shop_order_uncheck);
                    binding.titleText.setTextColor(greyColor);
                    binding.timeText.setTextColor(greyColor);
                    binding.onGoingView.setVisibility(View.GONE);
                    break;
                case 4:
                // Types 4 and 5 share the cancelled icon; only type 4 also shows the cancelled
                // badge set below.
                case 5:
                    binding.statusIcon.setBackgroundResource(R.drawable.ic_shop_order_cancelled);
                    binding.onGoingView.setVisibility(View.GONE);
                    break;
            }

            binding.titleText.setText(item.getTitle());

            binding.cancelledBadge.setVisibility(statusCode == 4 ? View.VISIBLE : View.GONE);
            // The bars follow the status string, not the view type. For example, "Placed" keeps
            // the top bar and hides the bottom one, while "Delivered" hides the top bar and keeps
            // the bottom one.
            binding.topBar.setVisibility(isFinalStatus(status) ? View.GONE : View.VISIBLE);
            binding.bottomBar.setVisibility(isPlaced(status) ? View.GONE : View.VISIBLE);

            // A null or empty time hides the time text completely.
            if (TextUtils.isEmpty(item.getTime())) {
                binding.timeText.setVisibility(View.GONE);
            } else {
                binding.timeText.setText(item.getTime());
                binding.timeText.setVisibility(View.VISIBLE);
            }
        }
    }
}
