/*
 * Binds the counter widget layout: a LinearLayout root with decrement and increment images, an
 * inner count row, and two text views for an add label and the counter value. inflate creates the
 * tree and passes it to bind, which resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The fields are final, so one instance
 * stays tied to the one view tree it was bound to.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.user.R;

public final class ItemCounterBinding {
    private final LinearLayout rootView;

    public final ImageView ivDecrement;

    public final ImageView ivIncrement;

    public final LinearLayout llCount;

    public final LinearLayout llContainer;

    public final TextView tvAdd;

    public final TextView tvCounter;

    private ItemCounterBinding(LinearLayout rootView, ImageView ivDecrement, ImageView ivIncrement, LinearLayout llCount, LinearLayout llContainer, TextView tvAdd, TextView tvCounter) {
        this.rootView = rootView;
        this.ivDecrement = ivDecrement;
        this.ivIncrement = ivIncrement;
        this.llCount = llCount;
        this.llContainer = llContainer;
        this.tvAdd = tvAdd;
        this.tvCounter = tvCounter;
    }

    public static ItemCounterBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching picks up its layout params; attaching, if
        // requested, follows, so parent cannot be null when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_item_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCounterBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ivDecrement;
            ImageView ivDecrement = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDecrement == null) {
                break missingId;
            }

            id = R.id.ivIncrement;
            ImageView ivIncrement = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIncrement == null) {
                break missingId;
            }

            id = R.id.llCount;
            LinearLayout llCount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCount == null) {
                break missingId;
            }

            // The root layout itself doubles as the container.
            LinearLayout llContainer = (LinearLayout) rootView;

            // The container step never breaks, so id still holds R.id.llCount until it is reset
            // here, before the next possible break; a root that is not a LinearLayout has already
            // thrown ClassCastException at that cast. llContainer and the private root field refer
            // to the same object.
            id = R.id.tvAdd;
            TextView tvAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tvCounter;
            TextView tvCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCounter == null) {
                break missingId;
            }

            return new ItemCounterBinding((LinearLayout) rootView, ivDecrement, ivIncrement, llCount,
                    llContainer, tvAdd, tvCounter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
