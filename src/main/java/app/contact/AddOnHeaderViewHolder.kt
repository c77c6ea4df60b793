/*
 * Row holder for the add-on contacts header: it shows a heading and a see-more label, and create
 * inflates its layout without attaching it to the parent.
 */
package app.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.IdRes
import app.res.LayoutRes

class AddOnHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val headerText: TextView = itemView.findViewById(IdRes.tvAddOnListHeader)

  /**
   * Public so the adapter can attach the see-more click handler.
   */
  val seeMoreView: TextView = itemView.findViewById(IdRes.tvAddOnSeeMore)

  fun bindHeader(headerText: String, showSeeMore: Boolean) {
    this.headerText.text = headerText
    // GONE rather than INVISIBLE, so a hidden label takes no space.
    seeMoreView.visibility = if (showSeeMore) View.VISIBLE else View.GONE
  }

  companion object {

    fun create(parent: ViewGroup): AddOnHeaderViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(LayoutRes.itemAddOnHeader, parent, false)
      return AddOnHeaderViewHolder(view)
    }
  }
}
