/*
 * Supplies a RecyclerView with one row per ATM booth entry, inflating the item layout for each row
 * and handing each booth and the shared click listener to the view holder's bind. The list is
 * fixed at construction, so the item count always equals its size.
 */
package atm.booths

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bank.entity.AtmBoothEntity
import res.R

class AtmBoothAdapter(private val atmBooths: List<AtmBoothEntity>,
                      private val listener: OnBoothClickListener) : RecyclerView.Adapter<AtmBoothViewHolder>() {

    interface OnBoothClickListener {
        fun onBoothClick(atmBooth: AtmBoothEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtmBoothViewHolder {
        return AtmBoothViewHolder(
                LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_atm_booth_pay, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AtmBoothViewHolder, position: Int) {
        holder.bind(atmBooths[position], listener)
    }

    override fun getItemCount(): Int = atmBooths.size
}
