/*
 * Fills one session row from a SessionLog and passes the row's position to the callback when its
 * delete view is clicked.
 */
package app.tokens

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.DateUtils
import app.extensions.ResultCallback
import app.extensions.loadImage
import com.melralio.usersdk.util.customview.widget.CircularImageView
import rennenix.SessionLog

class TokenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: CircularImageView = itemView.findViewById(R.id.iconImageView)
    private val trustedFromView: TextView = itemView.findViewById(R.id.trustedFromTv)
    private val merchantNameView: TextView = itemView.findViewById(R.id.merchantNameTv)
    private val deleteView = itemView.findViewById<View>(R.id.deleteView)

    fun bind(token: SessionLog, itemClickListener: ResultCallback<Int>) {
        iconView.loadImage(token.iconUrl, R.drawable.ic_session_default)
        merchantNameView.text = token.merchantName
        deleteView.setOnClickListener { handleDeleteClick(itemClickListener, this, it) }
        // createdAt is converted from the parse pattern into day, short month and year before it
        // is inserted into the trusted-from string.
        trustedFromView.text = itemView.context.getString(R.string.trustedfromcustom, DateUtils.convertDateFormat(token.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", "dd MMM, yyyy"))
    }

    private fun handleDeleteClick(itemClickListener: ResultCallback<Int>, holder: TokenViewHolder, view: View) {
        // The position is read at click time, not bind time, so it stays correct after later
        // inserts or removals. It is RecyclerView.NO_POSITION while the row is being removed.
        itemClickListener.onResult(holder.bindingAdapterPosition);
    }

}
