/*
 * Binds the fragment_order_confirmation screen: a send-request button, a content Group and scroll
 * view, a shimmer container and layout, message and terms texts, container and separator views,
 * and a CourierInfoWidget. inflate creates the tree, and bind resolves all eleven children in a
 * fixed order. It returns the holder only when each child is present and the root is a
 * ConstraintLayout; the first missing ID ends the walk with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.uicomponent.courierinfowidget.CourierInfoWidget;

public final class OrderConfirmationBinding {
    /**
     * Kept private and read through getRoot.
     */
    private final ConstraintLayout rootView;
    public final CustomRedButton sendRequestButton;
    /**
     * A ConstraintLayout Group looked up under groupContent; its visibility applies to the views
     * it references.
     */
    public final Group contentGroup;
    public final LinearLayout shimmerContainer;
    public final NestedScrollView contentScrollView;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView messageText;
    public final TextView termsText;
    /**
     * Both container views are untyped Views taken from vBtnContainerShadow and vButtonContainer,
     * so any widget under those IDs fits.
     */
    public final View buttonContainerShadow;
    public final View buttonContainer;
    public final View messageSeparator;
    public final CourierInfoWidget courierInfoWidget;

    /**
     * Parameters are positional. The three trailing View arguments must come in the order shadow,
     * button container, message separator, since the compiler cannot tell them apart.
     */
    private OrderConfirmationBinding(ConstraintLayout constraintLayout, CustomRedButton customRedButton,
            Group group, LinearLayout linearLayout, NestedScrollView nestedScrollView,
            ShimmerFrameLayout shimmerFrameLayout, TextView textView, TextView textView2, View shadow, View buttonContainer,
            View view2, CourierInfoWidget courierInfoWidget) {
        this.rootView = constraintLayout;
        this.sendRequestButton = customRedButton;
        this.contentGroup = group;
        this.shimmerContainer = linearLayout;
        this.contentScrollView = nestedScrollView;
        this.shimmerLayout = shimmerFrameLayout;
        this.messageText = textView;
        this.termsText = textView2;
        this.buttonContainerShadow = shadow;
        this.buttonContainer = buttonContainer;
        this.messageSeparator = view2;
        this.courierInfoWidget = courierInfoWidget;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OrderConfirmationBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the returned view is the screen's own root, which bind needs;
        // the parent, if given, supplies layout parameters only.
        View view = inflater.inflate(R.layout.fragment_order_confirmation, viewGroup, false);
        // When z is true the root is added to viewGroup here, so viewGroup must be non-null in
        // that case.
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static OrderConfirmationBinding bind(View view) {
        // i is reassigned before each lookup and keeps its last value when a check fails, so it
        // always names the missing ID.
        int i = R.id.btnSendRequest;
        CustomRedButton customRedButton = (CustomRedButton) ViewBindings.findChildViewById(view, i);
        if (customRedButton != null) {
            i = R.id.groupContent;
            Group group = (Group) ViewBindings.findChildViewById(view, i);
            if (group != null) {
                i = R.id.llShimmerContainer;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout != null) {
                    i = R.id.nsvContent;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                    if (nestedScrollView != null) {
                        i = R.id.sflShimmerLayout;
                        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, i);
                        if (shimmerFrameLayout != null) {
                            i = R.id.tvMessage;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = R.id.tvTerms;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = R.id.vBtnContainerShadow;
                                    View shadow = ViewBindings.findChildViewById(view, i);
                                    if (shadow != null) {
                                        i = R.id.vButtonContainer;
                                        View buttonContainer = ViewBindings.findChildViewById(view, i);
                                        if (buttonContainer != null) {
                                            i = R.id.vMessageSeparator;
                                            View vMessageSeparator = ViewBindings.findChildViewById(view, i);
                                            if (vMessageSeparator != null) {
                                                i = R.id.wgCourierInfo;
                                                // Last lookup; the cast throws ClassCastException if
                                                // wgCourierInfo is bound to a view that is not a
                                                // CourierInfoWidget.
                                                CourierInfoWidget courierInfoWidget = (CourierInfoWidget) ViewBindings.findChildViewById(view, i);
                                                if (courierInfoWidget != null) {
                                                    // The root cast happens only after all eleven
                                                    // children are found, so a missing child is reported
                                                    // before a wrong root type.
                                                    return new OrderConfirmationBinding((ConstraintLayout)
                                                            view, customRedButton, group, linearLayout, nestedScrollView,
                                                            shimmerFrameLayout, textView, textView2, shadow, buttonContainer, vMessageSeparator, courierInfoWidget);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the scroll view is absent, the walk stops at the fourth check with i
        // equal to R.id.nsvContent, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)));
    }
}
