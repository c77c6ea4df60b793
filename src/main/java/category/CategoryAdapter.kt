/*
 * Shows categories in a RecyclerView, with placeholder rows until the caller turns them off. One
 * flag sets both the row count and the view type, and onCreateViewHolder inflates either the
 * placeholder layout or a bound category row from that type. Callers fill the list, then call
 * setShowShimmer(false), and a tapped row passes its Category to the CategoryClickListener.
 */
package category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCategoryBinding
import app.util2.loadImage
import com.ixdenix.user.R
import com.ixdenix.user.ui.parcels.home.model.Category

class CategoryAdapter(
    mContext: Context, private val categoryList: ArrayList<Category>,
    private val clickListener: CategoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val spanCount = 3
    private val mInflater = LayoutInflater.from(mContext)
    /**
     * Starts true, so a new adapter shows placeholders even if categoryList is already filled.
     */
    private var showShimmer = true
    private var shimmerViewType = 0

    /**
     * The flag changes the item count and the view type of every row, so the whole data set is
     * refreshed.
     */
    fun setShowShimmer(showShimmer: Boolean) {
        this.showShimmer = showShimmer
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders are skipped, so categoryList is never indexed while placeholders
        // show, even when it is still empty.
        if (holder is CategoryViewHolder) {
            val category = categoryList[position]
            holder.bind(category, position == categoryList.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == shimmerViewType) {
            val view = mInflater.inflate(R.layout.item_category_shimmer, parent, false)
            ShimmerViewHolder(view)
        } else {
            val binding = ItemCategoryBinding.inflate(mInflater, parent, false)
            CategoryViewHolder(binding, clickListener)
        }
    }

    // While loading, a fixed number of placeholder rows is shown instead of the categories
    override fun getItemCount(): Int {
        return if (showShimmer) spanCount else categoryList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (showShimmer) shimmerViewType else 1
    }

    inner class CategoryViewHolder(
        private val binding: ItemCategoryBinding,
        private val categoryListListener: CategoryClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Category, lastItem: Boolean) {
            binding.categoryName.text = category.name
            binding.description.text = category.description
            // INVISIBLE keeps the separator's space, so row height stays the same; with five
            // categories only position 4 hides it.
            binding.separator.visibility = if (lastItem) View.INVISIBLE else View.VISIBLE
            // Set again on each bind, so a recycled row reports the category it shows now.
            itemView.setOnClickListener { view ->
                onCategoryClick(
                    category,
                    view
                )
            }
            loadImage(category.icon, binding.ivCategory)
        }

        private fun onCategoryClick(category: Category, view: View) {
            categoryListListener.onCategorySelected(category)
        }
    }

    interface CategoryClickListener {
        fun onCategorySelected(category: Category)
    }
}
