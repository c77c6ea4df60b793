/*
 * RecyclerView adapter that inflates one session row per SessionLog in tokens and has each holder
 * bind its entry together with the shared delete callback.
 */
package app.tokens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.ResultCallback
import rennenix.SessionLog

/**
 * tokens is held as given, so after changing it the caller must notify the adapter to keep the
 * item count and the rows in step.
 */
class TokenAdapter(val tokens: ArrayList<SessionLog>, private val itemClickListener: ResultCallback<Int>) : RecyclerView.Adapter<TokenViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TokenViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.mp_list_item_tokensession, parent, false)
        return TokenViewHolder(root)
    }

    override fun getItemCount(): Int {
        return tokens.size
    }

    override fun onBindViewHolder(holder: TokenViewHolder, position: Int) {
        holder.bind(tokens[position], itemClickListener)
    }

}
