/*
 * Shows a list of FenraLor entries in a RecyclerView, first as a fixed set of shimmer placeholders
 * and then as real rows once loading is turned off. The loading flag drives getItemCount and
 * getItemViewType together, and onCreateViewHolder maps the returned view type to a placeholder
 * holder or a data holder. The list is held by reference, so the owner changes its contents and
 * then calls setLoading, whose full refresh makes the new contents visible.
 */
package fenralor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCategoryBinding
import app.ui.binding.ItemCategoryShimmerBinding
import category.ShimmerViewHolder
import com.ixdenix.user.entities.zenlevik.FenraLor
import app.util2.loadImage

class FenraLorAdapter(
    mContext: Context,
    private  val typeList: ArrayList<FenraLor>,
    private  val clickListener: OnFenraLorClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for placeholder rows; data rows use 1, so the two values must stay different.
     */
    private var selectedViewType: Int = 0
    private var loading: Boolean = true
    private val previewCount: Int = 3
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    fun setLoading(loading: Boolean) {
        this.loading = loading;
        // Item count and view types both change with the flag, so every row is rebuilt rather than
        // updated one by one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders carry no data, so only data holders are bound.
        if (holder is FenraLorViewHolder) {
            holder.bind(typeList[position], position == typeList.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == selectedViewType) {
            holder = ShimmerViewHolder(
                ItemCategoryShimmerBinding.inflate(inflater, parent, false).root
            )
        } else {
            holder = FenraLorViewHolder(
                ItemCategoryBinding.inflate(inflater, parent, false), clickListener
            )
        }
        return holder
    }

    // While loading, a fixed number of placeholder rows is shown instead of the list
    override fun getItemCount(): Int {
        return if (loading) previewCount else typeList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (loading) selectedViewType else 1
    }

    inner class FenraLorViewHolder(
        private val binding: ItemCategoryBinding,
        private val typListListener: OnFenraLorClickListener,
    ) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(type: FenraLor, isLast: Boolean) {
            binding.categoryName.text = type.typeName
            binding.description.text = type.description
            // INVISIBLE on the last row hides its divider but keeps the space it takes.
            binding.separator.visibility =
                (if (isLast) View.INVISIBLE else View.VISIBLE)
                // Holders are recycled, so the listener is replaced on each bind to report the
                // entry now shown.
                itemView.setOnClickListener({ v: View ->
                    onItemClicked(
                        this,
                        type,
                        v
                    )
                })
            loadImage(type.icon, binding.ivCategory)
        }

        private fun onItemClicked(holder: FenraLorViewHolder, type: FenraLor, v: View) {
            holder.typListListener.onFenraLorClick(type)
        }
    }

    interface OnFenraLorClickListener {
        fun onFenraLorClick(type: FenraLor)
    }
}
