/*
 * Binds the single RecyclerView of R.layout.widget_parcel_payment_method, whose root is a
 * LinearLayoutCompat. inflate builds the tree and calls bind, which finds the list by id or throws
 * naming the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentMethodsBinding2 {
    private final LinearLayoutCompat rootView;

    public final RecyclerView rvPaymentMethods;

    private PaymentMethodsBinding2(LinearLayoutCompat rootView,
            RecyclerView rvPaymentMethods) {
        this.rootView = rootView;
        this.rvPaymentMethods = rvPaymentMethods;
    }

    public static PaymentMethodsBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only lends layout params, then attaches by
        // hand. Passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.widget_parcel_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentMethodsBinding2 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rvPaymentMethods;
            RecyclerView rvPaymentMethods = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvPaymentMethods == null) {
                break missingId;
            }

            // This cast is the only check on the root type. A root that is not a
            // LinearLayoutCompat throws ClassCastException after the list has been found.
            return new PaymentMethodsBinding2((LinearLayoutCompat) rootView, rvPaymentMethods);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
