/*
 * Lets DiffUtil match recent-search rows by id, then treat a matched row as unchanged only when
 * its event code is also equal.
 */
package food.diff

import androidx.recyclerview.widget.DiffUtil
import app.food.events.RecentSearch

class FoodItemDiffCallback: DiffUtil.ItemCallback<RecentSearch>() {

    override fun areItemsTheSame(oldItem: RecentSearch, newItem: RecentSearch) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RecentSearch, newItem: RecentSearch) = oldItem.getEventCode() == newItem.getEventCode()

}
