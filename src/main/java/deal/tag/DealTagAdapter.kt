/*
 * Shows one tag per reward in a RecyclerView: each row inflates item_deal_tag, and its tvTag text
 * is set to the reward's type string.
 */
package deal.tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.pocket.Reward

class DealTagAdapter(dealRewards: List<Reward>) :
    RecyclerView.Adapter<DealTagAdapter.DealTagViewHolder>() {
    /**
     * Keeps the list passed to the constructor, and both the row count and each bound label read
     * from it by position.
     */
    private val rewards: List<Reward> = dealRewards

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealTagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_deal_tag, parent,
            false
        )
        return DealTagViewHolder(view)
    }

    override fun onBindViewHolder(holder: DealTagViewHolder, position: Int) {
        holder.bind(rewards[position].type)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    inner class DealTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(dealType: String) {
            // The TextView is looked up again on every bind rather than kept in the holder.
            val tvTag: TextView = itemView.findViewById(R.id.tvTag)
            tvTag.text = dealType
        }
    }
}
