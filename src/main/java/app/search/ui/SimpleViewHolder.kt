package app.search.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Simplest view holder.
 *
 * Prerequisites: pass root view of a view holder that's to be used.
 */
class SimpleViewHolder constructor (view: View) : RecyclerView.ViewHolder(view)
