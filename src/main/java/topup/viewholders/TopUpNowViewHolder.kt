/*
 * Inflates a call-to-action row with a top-up-now button, a title and a message. bindState
 * switches both texts between two string pairs according to one flag, and the button is exposed so
 * its click handling can be attached outside.
 */
package topup.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import topupres.AppStrings
import topupres.LayoutRes
import topupres.ResIds

internal class TopUpNowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val topUpNowButton: View = itemView.findViewById(ResIds.M1)
    private val titleView: AppCompatTextView = itemView.findViewById(ResIds.G1)
    private val messageView: AppCompatTextView = itemView.findViewById(ResIds.e0)

    /**
     * Both texts are set on every call, so a recycled holder never keeps the strings of its
     * previous state; true picks i0 and R, false picks k0 and T.
     */
    fun bindState(stateIsEnabled: Boolean) {
        titleView.text = itemView.resources.getString(
            if (stateIsEnabled) AppStrings.i0 else AppStrings.k0
        )
        messageView.text = itemView.resources.getString(
            if (stateIsEnabled) AppStrings.R else AppStrings.T
        )
    }

    companion object Factory {
        fun create(parent: ViewGroup): TopUpNowViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.v, parent, false)
            return TopUpNowViewHolder(itemView)
        }
    }
}
