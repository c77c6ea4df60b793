/*
 * Binds the rides payment method widget layout: a LinearLayoutCompat root holding one required
 * RecyclerView of payment methods. inflate creates the view detached and optionally adds it to the
 * parent. It then passes the view to bind, which throws with the id's resource name if the list is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class RidesPaymentMethodBinding {
    private final LinearLayoutCompat root;

    public final RecyclerView paymentMethodsList;

    private RidesPaymentMethodBinding(LinearLayoutCompat root,
                                      RecyclerView paymentMethodsList) {
        this.root = root;
        this.paymentMethodsList = paymentMethodsList;
    }

    public static RidesPaymentMethodBinding bind(View rootView) {
        // Only descendants of the root are searched. A view that is not a RecyclerView under
        // rvPaymentMethods fails at this cast.
        RecyclerView paymentMethodsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvPaymentMethods);
        if (paymentMethodsList == null) {
            String missingId = rootView.getResources().getResourceName(R.id.rvPaymentMethods);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RidesPaymentMethodBinding((LinearLayoutCompat) rootView, paymentMethodsList);
    }

    public static RidesPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.widget_rides_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
