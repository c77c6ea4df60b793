/*
 * Declares the data-binding holder for a feedback dialog. It keeps final references to the
 * dialog's badge, rating bar, comment input with its counter and error texts, submit button,
 * progress bar and layouts, plus a RatingInfo model. Views arrive through the constructor, and a
 * concrete subclass supplies setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.lib.uikit.cell.BadgeView;
import com.ixdenix.user.ui.food.custom.RatingBarLayout;
import food.checkout.RatingInfo;

public abstract class FeedbackDialogBinding extends ViewDataBinding {
    public final BadgeView badgeView;
    public final CustomRedButton submitButton;
    public final EditText commentInput;
    public final ProgressBar loadingBar;
    public final RatingBarLayout ratingBarLayout;
    public final RelativeLayout contentLayout;
    public final RelativeLayout footerLayout;
    public final TextInputLayout inputLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView counterText;
    public final TextView errorText;
    /**
     * Holds the model for bound expressions; it stays null until a subclass assigns it, so
     * getViewModel can return null.
     */
    protected RatingInfo viewModel;

    protected FeedbackDialogBinding(Object obj, View view, int i, BadgeView badgeView, CustomRedButton submitButton,
            EditText commentInput, ProgressBar loadingBar, RatingBarLayout ratingBarLayout, RelativeLayout contentLayout,
            RelativeLayout footerLayout, TextInputLayout inputLayout, TextView titleText, TextView messageText,
            TextView counterText, TextView errorText) {
        // The first three arguments go to ViewDataBinding: the binding component, the root view
        // and the count of observable local fields.
        super(obj, view, i);
        this.badgeView = badgeView;
        this.submitButton = submitButton;
        this.commentInput = commentInput;
        this.loadingBar = loadingBar;
        this.ratingBarLayout = ratingBarLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.counterText = counterText;
        this.errorText = errorText;
    }

    /**
     * Abstract, so a concrete subclass decides how the RatingInfo is stored and pushed to the
     * views.
     */
    public abstract void setViewModel(RatingInfo ratingInfo);

    public RatingInfo getViewModel() {
        return this.viewModel;
    }
}
