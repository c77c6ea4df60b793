package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the top_up_on_boarding layout, rooted at a ConstraintLayout; constraintLayout is
 * that same root. Written from TopUpOnBoardingActivity, the one user, which the tree has no
 * binding for.
 */
public final class TopUpOnBoardingBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView illustrationImageView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final MaterialButton continueButton;

    private TopUpOnBoardingBinding(@NonNull View root) {
        constraintLayout = (ConstraintLayout) root;
        illustrationImageView = root.findViewById(com.ixdenix.user.R.id.illustrationImageView);
        titleTextView = root.findViewById(com.ixdenix.user.R.id.titleTextView);
        continueButton = root.findViewById(com.ixdenix.user.R.id.continueButton);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return constraintLayout;
    }

    @NonNull
    public static TopUpOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        return new TopUpOnBoardingBinding(inflater.inflate(com.ixdenix.user.R.layout.top_up_on_boarding, null, false));
    }
}
