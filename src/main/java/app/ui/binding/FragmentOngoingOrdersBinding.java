/*
 * Resolves the ongoing orders fragment layout into typed view references: a refresh layout, a
 * shimmer placeholder, an ongoing order widget, an order button and the views shown when there is
 * no order. inflate builds the tree without attaching it and then calls bind. bind checks each
 * required child in a fixed order and throws, naming the first one it cannot find. The root must
 * be a ConstraintLayout, because bind casts it directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.widgets.ongoingwidget.OngoingWidget;

public final class FragmentOngoingOrdersBinding {
    private final ConstraintLayout root;

    public final CustomRedButton orderButton;

    public final Group noOrderGroup;

    public final ImageView noOrderImage;

    public final OngoingWidget ongoingOrderWidget;

    public final ShimmerFrameLayout shimmerLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView noOngoingOrderLabel;

    public final TextView noOngoingOrderLabelDetails;

    private FragmentOngoingOrdersBinding(
            ConstraintLayout root,
            CustomRedButton orderButton,
            Group noOrderGroup,
            ImageView noOrderImage,
            OngoingWidget ongoingOrderWidget,
            ShimmerFrameLayout shimmerLayout,
            SwipeRefreshLayout refreshLayout,
            TextView noOngoingOrderLabel,
            TextView noOngoingOrderLabelDetails) {
        this.root = root;
        this.orderButton = orderButton;
        this.noOrderGroup = noOrderGroup;
        this.noOrderImage = noOrderImage;
        this.ongoingOrderWidget = ongoingOrderWidget;
        this.shimmerLayout = shimmerLayout;
        this.refreshLayout = refreshLayout;
        this.noOngoingOrderLabel = noOngoingOrderLabel;
        this.noOngoingOrderLabelDetails = noOngoingOrderLabelDetails;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentOngoingOrdersBinding bind(View rootView) {
        // Holds the id currently being looked up. Each step writes it before searching, so when a
        // lookup fails, control falls out of the nested ifs with id naming that exact view.
        // Example: if btnOrderNow is found but gpNoOrder is not, id equals R.id.gpNoOrder when the
        // exception is built.
        int id;
        {
            id = R.id.btnOrderNow;
            // Lookups search the root's descendants. A view with the right id but a different
            // class raises ClassCastException here instead of the missing-view error.
            CustomRedButton orderButton = (CustomRedButton) ViewBindings.findChildViewById(rootView, id);
            if (orderButton != null) {
                id = R.id.gpNoOrder;
                Group noOrderGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                if (noOrderGroup != null) {
                    id = R.id.ivNoOrder;
                    ImageView noOrderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (noOrderImage != null) {
                        id = R.id.ongoingOrderWidget;
                        OngoingWidget ongoingOrderWidget = (OngoingWidget) ViewBindings.findChildViewById(rootView, id);
                        if (ongoingOrderWidget != null) {
                            id = R.id.sflShimmerLayout;
                            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (shimmerLayout != null) {
                                id = R.id.srOrder;
                                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                if (refreshLayout != null) {
                                    id = R.id.tvNoOngoingOrderLabel;
                                    TextView noOngoingOrderLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (noOngoingOrderLabel != null) {
                                        id = R.id.tvNoOngoingOrderLabelDetails;
                                        TextView noOngoingOrderLabelDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (noOngoingOrderLabelDetails != null) {
                                            // Reached only when all eight lookups succeed. The
                                            // root is not looked up but cast, so a root of another
                                            // type throws ClassCastException.
                                            return new FragmentOngoingOrdersBinding((ConstraintLayout) rootView,
                                                    orderButton,
                                                    noOrderGroup,
                                                    noOrderImage,
                                                    ongoingOrderWidget,
                                                    shimmerLayout,
                                                    refreshLayout,
                                                    noOngoingOrderLabel,
                                                    noOngoingOrderLabelDetails);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflating with attachToRoot false still lets the parent supply layout params for the root,
     * while the explicit addView decides attachment. parent must be non-null when attachToParent
     * is true, since addView is called on it.
     */
    public static FragmentOngoingOrdersBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ongoing_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
