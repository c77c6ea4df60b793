/*
 * Supplies a RecyclerView with one cell per CategoryEntity, inflating a CategoryCellBinding for
 * each holder and giving every holder the same click callback. While binding, the row whose
 * position equals selectedPosition gets the selected style and all other rows get the unselected
 * style.
 */
package app.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address6.CategoryEntity
import app.ui.binding.CategoryCellBinding
import app.ui.category2.CategoryViewHolder
import zenlevik.contract.CourierInfoCallback
import java.util.ArrayList

class CategoryAdapter(
    private val categoryList: ArrayList<CategoryEntity>,
    private val onCategoryClickListener: CourierInfoCallback,
    private var selectedPosition: Int
) : RecyclerView.Adapter<CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding: CategoryCellBinding = CategoryCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding , onCategoryClickListener )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categoryList[position],position)
        // Both branches set a style because holders are recycled, so a reused holder could
        // otherwise keep the highlight from an earlier row.
        if (position==selectedPosition){
            holder.setSelectedStyle()
        }else{
            holder.setUnselectedStyle()
        }
    }


    override fun getItemCount(): Int {
        return categoryList.size
    }


}
