/*
 * Wraps the inflated top-up offer list in typed fields that are looked up once in the constructor.
 * The screen is built only through inflate, which passes no parent, so the caller attaches
 * getRoot() itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;

/**
 * References into activity_offer_list (the top-up offer list): the toolbar, the offer type tabs,
 * their pager and the confirm button.
 */
public final class ActivityOfferListBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final Button confirmButton;

  /**
   * Each of the four lookups is assigned as found, with no check, so a view absent from the layout
   * leaves its field null and the failure shows up only where that field is used.
   */
  private ActivityOfferListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    this.tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
    this.viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
    this.confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferListBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityOfferListBinding(inflater.inflate(R.layout.activity_offer_list, null, false));
  }
}
