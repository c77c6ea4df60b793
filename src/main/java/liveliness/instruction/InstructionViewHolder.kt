/*
 * Holds one instruction row, looking up its counter, title and divider views once at construction
 * and filling them in on each bind.
 */
package liveliness.instruction

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.IdRes

class InstructionViewHolder constructor(itemView: View) :
   RecyclerView.ViewHolder(itemView) {
   private val counterView: TextView = itemView.findViewById(IdRes.counterTv)
   private val titleView: TextView = itemView.findViewById(IdRes.titleTv)
   private val dashedView: View = itemView.findViewById(IdRes.dashedView)

   fun bind(
      instruction: String,
      position: Int,
      itemCount: Int
   ) {
      titleView.text = instruction
      counterView.text = position.toString()
      // The divider is hidden only on the row whose 1-based number equals the count (row 4 of 4,
      // for example), so no line trails the final step.
      if (itemCount == position) {
         dashedView.visibility = View.GONE
      } else {
         dashedView.visibility = View.VISIBLE
      }
   }
}
