/*
 * Scrolls the menu list to the category that matches a newly selected tab, collapsing the app bar
 * first. It stores the selected index in a shared IntRef, so selecting the same position again
 * does nothing.
 */
package com.ixdenix.user.ui.food.restaurantinfo.view

import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref
import restaurant.menu.RestaurantMenuCategory

class TabSelectionListener(
    private val selectedTabIndex: Ref.IntRef,
    private val activity: RestaurantInfoActivity,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (selectedTabIndex.element == tab.position) return
        for (restaurantMenuCategory in activity.menuCategories) {
            // Only categories with a zero count and a name equal to the tab text match; the first
            // match wins and the loop stops.
            if (restaurantMenuCategory.count() == 0
                && (restaurantMenuCategory as RestaurantMenuCategory).categoryName == tab.text
            ) {
                // Collapsed without animation so the scroll target lands at the top of the visible
                // list.
                activity.binding.appBar.setExpanded(false, false)
                activity.menuLayoutManager.scrollToPositionWithOffset(
                    activity.menuCategories
                        .indexOf(restaurantMenuCategory),
                    0,
                )
                break
            }
        }
        // Updated even when no category matched, so the guard above always compares against the
        // latest tab.
        selectedTabIndex.element = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
