/*
 * Shows SubscriptionPackage rows as a selectable list: a card click or the holder's Int callback
 * runs selectPackage, which clears the first previously selected item, marks the new one,
 * refreshes both rows and reports the chosen package to itemClickListener. Selection state is kept
 * in the packages' own selected flags.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.subscription2.SubscriptionPackageViewHolder
import app.ui.binding.SubscriptionPackageBinding2
import app.util2.ValueCallback
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

/**
 * Adapter for displaying selectable subscription packages
 *
 * @see SubscriptionPackage
 */
class SubscriptionPackageAdapter(
    private val packageList: List<SubscriptionPackage>,
    private val itemClickListener: ValueCallback<SubscriptionPackage>,
) : RecyclerView.Adapter<SubscriptionPackageViewHolder>() {

    /**
     * Re-selecting the current item returns early, so the listener fires only on a change.
     * Example: item 0 selected, click 2, then item 0 is cleared and redrawn, item 2 is set and
     * redrawn, and the listener gets item 2.
     */
    private fun selectPackage(position: Int) {
        if (packageList[position].selected) {
            return
        }
        val oldSelectedPosition =
            packageList.indexOfFirst {
                it.selected
            }
        if (oldSelectedPosition > -1) {
            packageList[oldSelectedPosition].selected = false
            notifyItemChanged(oldSelectedPosition)
        }
        packageList[position].selected = true
        notifyItemChanged(position)
        itemClickListener.accept(packageList[position])
    }

    override fun onBindViewHolder(holder: SubscriptionPackageViewHolder, position: Int) {
        holder.bind(packageList[position], position, itemCount)
        holder.itemView.setOnClickListener { selectPackage(position) } // forces
        // selection when clicked in the card
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionPackageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SubscriptionPackageViewHolder(
            SubscriptionPackageBinding2.inflate(inflater, parent, false),
            object : ValueCallback<Int> {
                // Receives an index from the holder and selects it the same way a card click does.
                override fun accept(value: Int) {
                    selectPackage(value)
                }
            },
        )
    }

    override fun getItemCount(): Int {
        return packageList.size
    }
}
