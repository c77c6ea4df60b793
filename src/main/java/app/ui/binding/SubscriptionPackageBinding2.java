/*
 * Binds a subscription package item: a selection icon, name, price and billing cycle texts, a
 * RecyclerView, and a suggestion holder with its own text. inflate builds the item detached, may
 * add it to the parent, and calls bind. bind resolves the children in a fixed order and throws,
 * naming the first one absent. The root RelativeLayout also serves as packageContainer, so both
 * fields point to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

public final class SubscriptionPackageBinding2 {
    private final RelativeLayout root;

    public final ImageView packageSelectIcon;

    public final RelativeLayout packageContainer;

    public final LinearLayout suggestionHolder;

    public final RecyclerView htmlRecycler;

    public final TextView billingCycleText;

    public final TextView packageNameText;

    public final TextView packagePriceText;

    public final TextView suggestionText;

    private SubscriptionPackageBinding2(
            RelativeLayout root,
            ImageView packageSelectIcon,
            RelativeLayout packageContainer,
            LinearLayout suggestionHolder,
            RecyclerView htmlRecycler,
            TextView billingCycleText,
            TextView packageNameText,
            TextView packagePriceText,
            TextView suggestionText) {
        this.root = root;
        this.packageSelectIcon = packageSelectIcon;
        this.packageContainer = packageContainer;
        this.suggestionHolder = suggestionHolder;
        this.htmlRecycler = htmlRecycler;
        this.billingCycleText = billingCycleText;
        this.packageNameText = packageNameText;
        this.packagePriceText = packagePriceText;
        this.suggestionText = suggestionText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static SubscriptionPackageBinding2 bind(View rootView) {
        // Written before each search, so the exception after the nested checks names the first
        // missing id. Example: if chPackageSelect and rlSuggestionHolder are found but rvHtmlText
        // is not, the message uses rvHtmlText.
        int id;
        {
            id = R.id.chPackageSelect;
            ImageView packageSelectIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (packageSelectIcon != null) {
                // Taken from the root itself rather than searched for, because findChildViewById
                // looks only among descendants. This cast runs after the icon check, so when the
                // icon is missing, the missing-view error comes first. When the icon is present, a
                // root of the wrong type throws ClassCastException.
                RelativeLayout packageContainer = (RelativeLayout) rootView;
                id = R.id.rlSuggestionHolder;
                // The view under rlSuggestionHolder must be a LinearLayout; a view of another
                // class fails at this cast.
                LinearLayout suggestionHolder = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (suggestionHolder != null) {
                    id = R.id.rvHtmlText;
                    RecyclerView htmlRecycler = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (htmlRecycler != null) {
                        id = R.id.tvBillingCycle;
                        TextView billingCycleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (billingCycleText != null) {
                            id = R.id.tvPackageName;
                            TextView packageNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (packageNameText != null) {
                                id = R.id.tvPackagePrice;
                                TextView packagePriceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (packagePriceText != null) {
                                    id = R.id.tvSuggestion;
                                    TextView suggestionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (suggestionText != null) {
                                        // The root is passed again as the first argument, so root
                                        // and packageContainer alias the same RelativeLayout.
                                        return new SubscriptionPackageBinding2((RelativeLayout) rootView,
                                                packageSelectIcon,
                                                packageContainer,
                                                suggestionHolder,
                                                htmlRecycler,
                                                billingCycleText,
                                                packageNameText,
                                                packagePriceText,
                                                suggestionText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SubscriptionPackageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating with attachToRoot false returns the item view itself, which bind needs as its
        // root, while still applying the parent's layout params. If attachToParent is true and
        // parent is null, addView throws.
        View root = inflater.inflate(R.layout.item_subscription_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
