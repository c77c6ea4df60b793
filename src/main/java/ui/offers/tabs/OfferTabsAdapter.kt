/*
 * Shows offer tabs in a RecyclerView, switching between a collapsed placeholder state and the real
 * tab list. While collapsed, the count is fixed at two and every position uses the shimmer view
 * type, which onBindViewHolder leaves unbound; setCollapsed(false) shows one tab holder per entry.
 * setTabs replaces the list, optionally prepends "All" and resets the selection to the first tab.
 * Clicks pass the tab string and its position to OnTabClickListener.
 */
package ui.offers.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.ixdenix.user.R
import app.ui.binding.ItemAvailablePromosTypeTabBinding
import app.ui.binding.ItemAvailablePromosTypeTabShimmerBinding
import app.util2.localizeVehicleName

class OfferTabsAdapter(
        private val context: Context,
        private val tabClickListener: OnTabClickListener
) : RecyclerView.Adapter<ViewHolder>() {
    private val collapsedItemCount = 2
    private val allTabViewType = 0
    private val tabViewType = 1
    private val tabs: ArrayList<String> = ArrayList()
    private var isCollapsed = true
    /**
     * Index into tabs, counting the prepended "All" entry when it is present.
     */
    private var selectedTabIndex = 0

    fun setTabs(newTabs: List<String>, isAllTabVisible: Boolean = false) {
        selectedTabIndex = 0
        this.tabs.clear()
        if (isAllTabVisible)
            this.tabs.add("All")
        this.tabs.addAll(newTabs)
        notifyDataSetChanged()
    }

    // While collapsed, only a fixed number of shimmer placeholders is shown.
    override fun getItemCount() = if (isCollapsed) collapsedItemCount else tabs.size

    override fun getItemViewType(position: Int) = if (isCollapsed) allTabViewType else tabViewType

    fun setSelectedIndex(newSelectedIndex: Int) {
        val oldSelectedIndex = selectedTabIndex
        selectedTabIndex = newSelectedIndex
        // Both positions are notified so the old tab repaints unselected and the new one selected;
        // the same index twice just rebinds one item.
        notifyItemChanged(oldSelectedIndex)
        notifyItemChanged(selectedTabIndex)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is TabViewHolder) {
            var tabName = localizeVehicleName(context, tabs[position])
            // Upper-cases only the first character of the localized name, e.g. "car" becomes
            // "Car".
            tabName = tabName[0].uppercaseChar() + tabName.substring(1)
            holder.tabNameView.text = tabName
            if (position == selectedTabIndex) {
                holder.tabNameView.setBackgroundResource(R.drawable.bg_offer_selected_tab)
                holder.tabNameView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            } else {
                holder.tabNameView.setBackgroundResource(R.drawable.bg_offer_unselected_tab)
                holder.tabNameView.setTextColor(ContextCompat.getColor(context, R.color.sub_text_color))
            }
            // The click handler captures the position of this bind; setTabs and setCollapsed
            // rebind everything, so captured positions stay in step with tabs.
            holder.tabNameView.setOnClickListener { onTabClicked(position, it)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // The view type from getItemViewType decides between the shimmer placeholder and a real
        // tab holder.
        return if (viewType == allTabViewType) {
            val binding = ItemAvailablePromosTypeTabShimmerBinding.inflate(layoutInflater, parent, false)
            AllTabViewHolder(binding)
        } else {
            val binding = ItemAvailablePromosTypeTabBinding.inflate(layoutInflater, parent, false)
            TabViewHolder(binding)
        }
    }

    private fun onTabClicked(position: Int, view: View) {
        tabClickListener.onTabSelected(tabs[position], position)
    }

    fun setCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
        notifyDataSetChanged()
    }

    inner class TabViewHolder(binding: ItemAvailablePromosTypeTabBinding) : RecyclerView.ViewHolder(binding.root) {
        val tabNameView = binding.tvTabName
    }

    inner class AllTabViewHolder(binding: ItemAvailablePromosTypeTabShimmerBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnTabClickListener {
        fun onTabSelected(tab: String, position: Int)
    }
}
