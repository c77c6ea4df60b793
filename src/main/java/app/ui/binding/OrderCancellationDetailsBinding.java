/*
 * Binds the shop order cancellation details layout: a FrameLayout root with one required
 * cancellation widget child. The one-argument inflate produces a detached root, and the
 * three-argument form may attach it. Both go through bind, which throws with the id's resource
 * name if the widget is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.shop.widgets.OrderCancellationWidget;

public final class OrderCancellationDetailsBinding {
    private final FrameLayout root;

    public final OrderCancellationWidget cancellationReasonWidget;

    private OrderCancellationDetailsBinding(FrameLayout root,
                                            OrderCancellationWidget cancellationReasonWidget) {
        this.root = root;
        this.cancellationReasonWidget = cancellationReasonWidget;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static OrderCancellationDetailsBinding bind(View rootView) {
        // The lookup covers only the root's descendants. A view of another class under this id
        // fails at the cast instead of at the null check.
        OrderCancellationWidget cancellationReasonWidget = (OrderCancellationWidget) ViewBindings.findChildViewById(rootView, R.id.cancellation_reason_details_widget);
        if (cancellationReasonWidget == null) {
            String missingId = rootView.getResources().getResourceName(R.id.cancellation_reason_details_widget);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new OrderCancellationDetailsBinding((FrameLayout) rootView, cancellationReasonWidget);
    }

    public static OrderCancellationDetailsBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's own layout attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static OrderCancellationDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.shop_order_cancellation_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
