/*
 * Plain view holder that only wraps a row view, with no binding or click handling.
 */
package app.courier.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view)
