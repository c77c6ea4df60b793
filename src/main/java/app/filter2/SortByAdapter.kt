/*
 * Shows a fixed list of FlatFilterOptionModel sort options, inflating item_sort_by_filter for each
 * row. On bind, each holder gets the possibly null click listener. Rows follow the given list by
 * index, and the count is read from that list on each call.
 */
package app.filter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter4.FilterViewHolder2
import app.model.FlatFilterOptionModel
import com.ixdenix.user.R
import java.util.ArrayList

class SortByAdapter(private val filters: ArrayList<FlatFilterOptionModel>, private val listener: FilterViewHolder2.FilterClickListener?) : RecyclerView.Adapter<FilterViewHolder2>() {
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FilterViewHolder2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sort_by_filter, parent, false)
        return FilterViewHolder2(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder2, i: Int) {
        holder.bind(filters[i], listener)
    }

    override fun getItemCount(): Int {
        return filters.size
    }
}
