/*
 * Adapter that lists rating tags and picks the row layout from the fiveStar flag: the five-star
 * tag layout when true, the plain tag layout otherwise. Taps are reported as the tag object rather
 * than as a position.
 */
package app.rating.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import dalritia.SybeVioTagModel

class RatingTagAdapter(
    private val tagList: ArrayList<SybeVioTagModel>,
    private val clickListener: OnTagClickListener,
    private val fiveStar: Boolean
) : RecyclerView.Adapter<RatingTagViewHolder>() {

    interface OnTagClickListener {
        fun onTagClick(tag: SybeVioTagModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingTagViewHolder {
        val view: View = if (fiveStar) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_rider_rating_5_tag, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_rider_rating_tag, parent, false)
        }
        // The holder must get the same flag that chose the layout, because it looks up the icon
        // and container views only for the five-star layout.
        return RatingTagViewHolder(view, fiveStar)
    }

    override fun onBindViewHolder(holder: RatingTagViewHolder, position: Int) {
        val tag = tagList[position]
        holder.bind(tag, clickListener)
    }

    override fun getItemCount(): Int = tagList.size
}
