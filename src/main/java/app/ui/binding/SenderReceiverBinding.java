/*
 * Binds a LinearLayout root holding two TextViews, tvReceiver and tvSender, and also exposes the
 * root as container. There is no inflate method, so bind needs an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class SenderReceiverBinding {
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView receiver;

    @NonNull
    public final TextView sender;

    private SenderReceiverBinding(@NonNull LinearLayout rootView,
                                  @NonNull LinearLayout container,
                                  @NonNull TextView receiver,
                                  @NonNull TextView sender) {
        this.rootView = rootView;
        this.container = container;
        this.receiver = receiver;
        this.sender = sender;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SenderReceiverBinding bind(@NonNull View view) {
        // Casting first means a root of another type fails with ClassCastException before any
        // child lookup. container and rootView end up as the same object.
        LinearLayout container = (LinearLayout) view;

        int receiverId = R.id.tvReceiver;
        TextView receiver = ViewBindings.findChildViewById(view, receiverId);
        if (receiver == null) {
            throw nullPointerException(view, receiverId);
        }

        // Looked up only after tvReceiver succeeds, so when both are missing the message names
        // tvReceiver.
        int senderId = R.id.tvSender;
        TextView sender = ViewBindings.findChildViewById(view, senderId);
        if (sender == null) {
            throw nullPointerException(view, senderId);
        }

        return new SenderReceiverBinding((LinearLayout) view, container, receiver, sender);
    }

    /**
     * Builds the exception without throwing it, so the caller's throw ends the branch.
     */
    @NonNull
    private static NullPointerException nullPointerException(@NonNull View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
