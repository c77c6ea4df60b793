/*
 * Holder with no binding logic: it only inflates layout_placeholder, without attaching it to the
 * parent, for rows whose content never changes.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        fun create(parent: ViewGroup): PlaceholderViewHolder {

            val holder = PlaceholderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_placeholder, parent, false)
            )

            return holder
        }
    }
}
