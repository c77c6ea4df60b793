/*
 * Row that shows a single number string. The holder sets no listeners itself; the owner adds
 * behaviour through the layout returned by getItemLayout.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class NumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val numberView: AppCompatTextView = itemView.findViewById(R.id.contactNumberView)
    private val itemLayout: RelativeLayout = itemView.findViewById(R.id.itemLayout)

    companion object {

        fun create(parent: ViewGroup): NumberViewHolder {

            val holder = NumberViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_number, parent, false)
            )

            return holder
        }
    }

    fun bind(number: String) {

        numberView.text = number
    }

    /**
     * Exposes the RelativeLayout looked up once at construction, so callers can attach click
     * handling or styling to the row.
     */
    fun getItemLayout(): RelativeLayout {
        return itemLayout
    }
}
