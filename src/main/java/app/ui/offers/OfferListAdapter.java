/*
 * Shows a mixed list of promo codes and digital offers in a RecyclerView. Promo codes get view
 * type 0 and the coupon layout; every other item gets type 1 and is bound as a digital offer. Each
 * holder looks up its child views once, during construction, and bind then fills them for each
 * item. onBindViewHolder also looks at each row's neighbours to decide whether its divider,
 * section header or spacer is shown, so it assumes items of one kind sit together in runs.
 */
package app.ui.offers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.imageui.ImageLoader;
import app.util2.AppHelpersKt;

import com.ixdenix.user.R;

import java.util.ArrayList;

import app.promo.model.PromoCode;
import offers.DigitalOfferItem;
import offermodel.OfferItem;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.OfferViewHolder> {
    private Context context;
    /**
     * The caller's list is kept as the same object, not a copy.
     */
    private ArrayList<OfferItem> items;
    private LayoutInflater inflater;

    public OfferListAdapter(Context context, ArrayList<OfferItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        holder.bind(items.get(position));
        // By default every row except the last shows its divider.
        int visibility = position < getItemCount() - 1 ? View.VISIBLE : View.GONE;
        if (holder instanceof DigitalOfferViewHolder) {
            // A digital offer also hides its divider at the end of its run. For example, with
            // [digital, digital, promo], row 0 shows its divider, row 1 hides it because a promo
            // code follows, and row 2 hides it because it is last.
            visibility = position + 1 < getItemCount() && !(items.get(position + 1) instanceof DigitalOfferItem) ? View.GONE : visibility;
            DigitalOfferViewHolder digitalOfferViewHolder = ((DigitalOfferViewHolder) holder);
            // The title block shows on the first row of the list, or where a digital run follows a
            // promo code.
            if (position == 0 || items.get(position - 1) instanceof PromoCode) {
                digitalOfferViewHolder.layoutTitle.setVisibility(View.VISIBLE);
            } else {
                digitalOfferViewHolder.layoutTitle.setVisibility(View.GONE);
            }
        }

        if (holder instanceof CouponViewHolder) {
            // In the same way, a coupon hides its divider when the next item is not a promo code.
            visibility = position + 1 < getItemCount() && !(items.get(position + 1) instanceof PromoCode) ? View.GONE : visibility;
            CouponViewHolder couponOfferViewHolder = ((CouponViewHolder) holder);
            // The spacer separates a coupon run from a digital run above it, so it never shows at
            // position 0.
            if (position > 0 && items.get(position - 1) instanceof DigitalOfferItem) {
                ((CouponViewHolder) holder).spaceView.setVisibility(View.VISIBLE);
            } else {
                ((CouponViewHolder) holder).spaceView.setVisibility(View.GONE);
            }
            // The header marks the first coupon of the list, and the first coupon after any run of
            // digital offers.
            if (position == 0 || items.get(position - 1) instanceof DigitalOfferItem) {
                couponOfferViewHolder.headerText.setVisibility(View.VISIBLE);
            } else {
                couponOfferViewHolder.headerText.setVisibility(View.GONE);
            }
        }
        // setDividerVisibility is private to the nested holder class, but the outer adapter can
        // still call it.
        holder.setDividerVisibility(visibility);
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 is returned by getItemViewType only for PromoCode items.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_coupon_list, parent, false);
            return new CouponViewHolder(view);
        } else {

            view = inflater.inflate(R.layout.layout_digital_offer, parent, false);
            return new DigitalOfferViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof PromoCode) return 0;
        else return 1;
    }


    /**
     * These fields must stay without initializers. bindViews assigns them while the superclass
     * constructor runs, and an initializer would run after that and reset them to null.
     */
    public static class CouponViewHolder extends OfferViewHolder<PromoCode> {
        private TextView promoText;
        private TextView codeText;
        private TextView expiryText;
        private TextView descriptionText;
        private TextView headerText;
        private View spaceView;

        public CouponViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View view) {
            codeText = itemView.findViewById(R.id.tvCode);
            descriptionText = itemView.findViewById(R.id.tvDescription);
            expiryText = itemView.findViewById(R.id.tvExpiry);
            promoText = itemView.findViewById(R.id.tvPromoText);
            headerText = itemView.findViewById(R.id.textViewHeader);
            spaceView = itemView.findViewById(R.id.space);
        }

        @Override
        public void bind(PromoCode item) {
            // Any exception thrown while binding is only printed, and the views set before it keep
            // the values they were given.
            try {
                codeText.setText(item.getCode());
                descriptionText.setText(item.getDescription());
                expiryText.setText(item.getExpiresAt());
                // An item with no target gets an empty label; otherwise the localized vehicle name
                // is shown in upper case.
                String vehicleCode = item.getPromoFor() == null ? "" : AppHelpersKt.localizeVehicleName(itemView.getContext(), item.getPromoFor());
                promoText.setText(vehicleCode.toUpperCase());
                // A null or unknown service type falls back to the rides colour.
                switch (item.getType() == null ? "" : item.getType()) {
                    case "car":
                        promoText.setBackgroundColor(ContextCompat.getColor(promoText.getContext(), R.color.colorCarsService));
                        break;
                    case "parcel":
                        promoText.setBackgroundColor(ContextCompat.getColor(promoText.getContext(), R.color.colorParcelsService));
                        break;
                    case "food":
                        promoText.setBackgroundColor(ContextCompat.getColor(promoText.getContext(), R.color.colorFoodService));
                        break;
                    default:
                        promoText.setBackgroundColor(ContextCompat.getColor(promoText.getContext(), R.color.colorRidesService));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class DigitalOfferViewHolder extends OfferViewHolder<DigitalOfferItem> {

        private LinearLayout layoutTitle;
        private ImageView iconView;
        private TextView titleText;
        private TextView detailsText;

        public DigitalOfferViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViews(View view) {
            layoutTitle = itemView.findViewById(R.id.layoutTitle);
            iconView = itemView.findViewById(R.id.imageViewIcon);
            titleText = itemView.findViewById(R.id.textViewTitle);
            detailsText = itemView.findViewById(R.id.textViewDetails);
        }

        @Override
        public void bind(DigitalOfferItem item) {
            // The icon path is added directly to this fixed base; with no icon or no url, only the
            // base is passed to the loader.
            String CDNPath = "https://cdn.example";
            String imageUrl = "";
            if (item.getIcon() != null && item.getIcon().getUrl() != null)
                imageUrl = item.getIcon().getUrl();

            // The same drawable is used both as the placeholder and as the error image.
            ImageLoader.INSTANCE.create(iconView.getContext())
                .loadPath(CDNPath + imageUrl)
                .into(iconView)
                .placeholderId(R.drawable.circular_bg_digital_offer)
                .errorId(R.drawable.circular_bg_digital_offer);

            String title = "";
            String details = "";
            // A null or empty title or details value becomes empty text, so a recycled row never
            // keeps the previous item's text.
            if (!TextUtils.isEmpty(item.getTitle())) title = item.getTitle();
            if (!TextUtils.isEmpty(item.getDetails())) details = item.getDetails();

            titleText.setText(title);
            detailsText.setText(details);
        }
    }

    /**
     * The base holder finds the optional divider and then calls bindViews from its constructor.
     * This means a subclass's view lookups run before the subclass's own constructor body.
     */
    public static abstract class OfferViewHolder<T> extends RecyclerView.ViewHolder {
        View dividerView;

        public OfferViewHolder(View itemView) {
            super(itemView);
            // A layout may have no divider view; setDividerVisibility then does nothing.
            dividerView = itemView.findViewById(R.id.viewDivider);
            bindViews(itemView);
        }

        private void setDividerVisibility(int visibilityVariable) {
            if (dividerView != null) dividerView.setVisibility(visibilityVariable);
        }

        public abstract void bind(T item);

        public abstract void bindViews(View view);
    }
}
