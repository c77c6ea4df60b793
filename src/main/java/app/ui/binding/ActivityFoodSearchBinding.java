/*
 * Holds typed references to the views of the food search screen and creates them through the data
 * binding library's inflation path. The public inflate methods hand the layout resource to
 * ViewDataBinding.inflateInternal, which builds the view tree and the concrete binding; that
 * binding's constructor passes each view here, where it is stored in a final field. The class is
 * abstract, so callers get instances only from inflate and reach views through the fields instead
 * of looking them up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;

public abstract class ActivityFoodSearchBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    public final EditText searchInput;

    public final ImageView searchIcon;

    public final ImageView clearIcon;

    public final RelativeLayout searchContainer;

    public final RecyclerView resultsRecycler;

    public final RecyclerView recentRecycler;

    public final RecyclerView suggestionsRecycler;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    public final TextView emptyText;

    public final TextView titleText;

    public final View dividerTop;

    public final View dividerMiddle;

    public final View dividerBottom;

    public final ViewPager2 viewPager;

    /**
     * Receives every view already resolved from the inflated tree. The first three arguments go to
     * ViewDataBinding, which sizes its tracking of observable fields from the local field count.
     * The remaining views are stored unchanged, so a null passed in stays null in its field.
     */
    protected ActivityFoodSearchBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            AppBarLayout appBar,
            CoordinatorLayout coordinator,
            EditText searchInput,
            ImageView searchIcon,
            ImageView clearIcon,
            RelativeLayout searchContainer,
            RecyclerView resultsRecycler,
            RecyclerView recentRecycler,
            RecyclerView suggestionsRecycler,
            TabLayout tabs,
            Toolbar toolbar,
            TextView emptyText,
            TextView titleText,
            View dividerTop,
            View dividerMiddle,
            View dividerBottom,
            ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.searchContainer = searchContainer;
        this.resultsRecycler = resultsRecycler;
        this.recentRecycler = recentRecycler;
        this.suggestionsRecycler = suggestionsRecycler;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.viewPager = viewPager;
    }

    /**
     * Uses the value of androidx.databinding.DataBindingUtil.getDefaultComponent() as the binding component.
     */
    public static ActivityFoodSearchBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the two-argument form, so both entry points inflate the same layout with no
        // parent and without attaching it.
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFoodSearchBinding inflate(LayoutInflater layoutInflater,
                                                    Object bindingComponent) {
        // A null parent with attach set to false returns a detached root, and no container builds
        // layout params for it; the caller must add the root to a hierarchy. The cast holds only
        // if the binding the library creates for this layout extends this class.
        return (ActivityFoodSearchBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_food_search, null, false, bindingComponent);
    }
}
