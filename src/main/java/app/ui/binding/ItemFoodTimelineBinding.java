/*
 * Wraps the item_food_timeline layout in typed view references. inflate builds the view tree, bind
 * looks up nine required children by ID and fails at the first one missing, and getRoot returns
 * the ConstraintLayout root for display. The references are final, so one instance stays tied to
 * one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.ixdenix.user.utils.DashBorderView;

public final class ItemFoodTimelineBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final Guideline statusGuideline;
    public final ImageView finalStatusIcon;
    public final TextView activeStatusText;
    public final TextView timeText;
    public final View centerView;
    public final View processingView;
    public final Group processingGroup;
    public final DashBorderView bottomBarView;
    public final DashBorderView topBarView;

    private ItemFoodTimelineBinding(
            ConstraintLayout constraintLayout,
            Guideline guideline,
            ImageView imageView,
            TextView textView,
            TextView textView2,
            View view,
            View view2,
            Group group,
            DashBorderView dashBorderView,
            DashBorderView dashBorderView2) {
        this.rootView = constraintLayout;
        this.statusGuideline = guideline;
        this.finalStatusIcon = imageView;
        this.activeStatusText = textView;
        this.timeText = textView2;
        this.centerView = view;
        this.processingView = view2;
        this.processingGroup = group;
        this.bottomBarView = dashBorderView;
        this.topBarView = dashBorderView2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemFoodTimelineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // the parent, which bind needs. The parent only supplies layout parameters, and the view
        // is added by hand below when attachToParent is true, which then needs a non-null
        // viewGroup.
        View view = layoutInflater.inflate(R.layout.item_food_timeline, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ItemFoodTimelineBinding bind(View view) {
        ImageView imageView;
        TextView textView;
        TextView textView2;
        View view2;
        View view3;
        Group group;
        DashBorderView dashBorderView;
        DashBorderView dashBorderView2;
        // i holds the ID of the lookup in progress, since each condition below assigns it before
        // searching.
        int i = R.id.guideline;
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
        // The && chain short-circuits at the first null, leaving i on that ID. For example, if
        // tvTime is absent, the chain stops after the guideline, ivOrderFinalStatus and
        // tvActiveOrderStatus succeed, with i equal to R.id.tvTime.
        if (guideline2 != null && (imageView = (ImageView) ViewBindings.findChildViewById(view, (i = R.id.ivOrderFinalStatus))) != null && (textView = (TextView) ViewBindings.findChildViewById(view, (i = R.id.tvActiveOrderStatus))) != null && (textView2 = (TextView) ViewBindings.findChildViewById(view, (i = R.id.tvTime))) != null && (view2 = ViewBindings.findChildViewById(view, (i = R.id.vCenter))) != null && (view3 = ViewBindings.findChildViewById(view, (i = R.id.vProcessing))) != null && (group = (Group) ViewBindings.findChildViewById(view, (i = R.id.vgProcessing))) != null && (dashBorderView = (DashBorderView) ViewBindings.findChildViewById(view, (i = R.id.viewBottomBar))) != null && (dashBorderView2 = (DashBorderView) ViewBindings.findChildViewById(view, (i = R.id.viewTopBar))) != null) {
            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // is another view type.
            return new ItemFoodTimelineBinding((ConstraintLayout) view, guideline2, imageView, textView, textView2, view2, view3, group, dashBorderView, dashBorderView2);
        }
        // Reached only when a lookup returned null; the message names the resource of the ID left
        // in i, such as the entry for tvTime.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
