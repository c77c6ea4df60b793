/*
 * Holds an inflated placeholder row view and binds no data.
 */
package category

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
