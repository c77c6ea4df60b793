/*
 * Binds the activity_login layout, whose only required child is the ViewPager2 with id
 * pvpContainer. The inflate methods create the tree and pass it to bind, which checks that one
 * child and builds the instance. The root is exposed both through getRoot and through the public
 * layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixdenix.user.R;

public final class ActivityLoginBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same ConstraintLayout as rootView, because bind passes the root in for both
     * arguments.
     */
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ViewPager2 pvpContainer;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull ViewPager2 pvpContainer) {
        this.rootView = rootView;
        this.layout = layout;
        this.pvpContainer = pvpContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless form: the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; addView below attaches it only when asked, and parent must then not
        // be null.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {

        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when pvpContainer exists.
        ConstraintLayout _rootView = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.pvpContainer;
            ViewPager2 pvpContainer = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pvpContainer == null) {
                break missingId;
            }

            return new ActivityLoginBinding((ConstraintLayout) rootView, _rootView, pvpContainer);
        }
        // Reached only when pvpContainer was not found; the message carries that id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
