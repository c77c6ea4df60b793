/*
 * Shows a RecyclerView list that starts as a fixed page of shimmer placeholders and switches to
 * real rows once setItems supplies data. The showPlaceholder flag alone decides both the row count
 * and the view type, so the rows are all placeholders or all items. Item rows cast their items to
 * City.
 */
package app.melletec

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CitySearchItemBinding
import app.ui.binding.CitySearchShimmerItemBinding
import category.ShimmerViewHolder
import com.ixdenix.user.entities.zenlevik.City

open class CityAdapter<T>(itemClickListener: OnItemClickListener<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * In placeholder mode getItemCount returns this count whatever is stored. For example, it
     * gives 20 shimmer rows even when 3 items are held.
     */
    private val pageSize = 20
    private var placeholderViewType = 0
    private val itemViewType = 1

    private val items = ArrayList<T>()
    private var showPlaceholder = true
    private val listener = itemClickListener

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen, and leaves placeholder mode.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<T>) {
        this.items.clear()
        this.items.addAll(items)
        showPlaceholder = false
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showPlaceholderItems() {
        showPlaceholder = true
        notifyDataSetChanged()
    }

    /**
     * Shimmer holders match no branch and bind nothing. Items are cast to City; ZoneAreaAdapter
     * overrides this for MelleTecArea.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CityViewHolder<*> -> {
                val item = items[position] as City
                (holder as CityViewHolder<City>).bind(item, position == items.size - 1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == placeholderViewType) {
            val itemBinding = CitySearchShimmerItemBinding.inflate(inflater, parent, false)
            ShimmerViewHolder(itemBinding.root)
        } else {
            val itemBinding = CitySearchItemBinding.inflate(inflater, parent, false)
            CityViewHolder(itemBinding, listener)
        }
    }

    /**
     * Returns the adapter's own list, not a copy; ZoneAreaAdapter binds from it.
     */
    fun getItems(): ArrayList<T> {
        return items
    }

    override fun getItemCount(): Int {
        return if (showPlaceholder) pageSize else items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (showPlaceholder) placeholderViewType else itemViewType
    }

    fun getPlaceholderViewType(): Int{
        return placeholderViewType
    }
    interface OnItemClickListener<T> {
        fun onClick(item: T)
    }

    /**
     * Only clears the flag and does not notify, so the caller must refresh the adapter before the
     * change shows.
     */
    fun hidePlaceholder() {
        showPlaceholder = false
    }
}
