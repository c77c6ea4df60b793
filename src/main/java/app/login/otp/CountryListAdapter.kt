/*
 * Fills a RecyclerView with one row per Country from the list given at construction. Each row
 * shows the country name, the dialing prefix and, for two country codes, a flag.
 * onCreateViewHolder inflates rows with the inflater built once in init. onBindViewHolder hands
 * the country at that position and the shared listener to CountryViewHolder, which fills the views
 * and reports taps back as adapter positions. The listener receives only an index, so callers must
 * resolve it against the same list they passed in.
 */
package app.login.otp

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.model.Country
import app.ui.binding.ItemCountryBinding
import app.ui.util.addPlusPrefix
import com.ixdenix.user.R

class CountryListAdapter(
    private val context: Context,
    private var countries: List<Country>,
    private val listener: CountryClickListener
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {
    private val inflater: LayoutInflater

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bindCountry(countries[position], listener)
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ItemCountryBinding.inflate(
            inflater, parent, false
        )
        return CountryViewHolder(binding)
    }

    class CountryViewHolder(private val binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindCountry(
            country: Country,
            countrySelectionListener: CountryClickListener
        ) {
            binding.tvCountry.text = country.name
            val countryPrefix = country.countryPrefix
            if (countryPrefix != null) {
                binding.tvCountryCode.text =
                    countryPrefix.addPlusPrefix()
            }
            // Rows are recycled, so the flag is cleared first; without this, a row reused for
            // another country would keep the previous flag, since only "NP" and "BD" set one.
            binding.ivCountryFlag.setImageDrawable(null)
            if (country.code != null) {
                when (country.code) {
                    "NP" -> binding.ivCountryFlag.setImageResource(R.drawable.ic_nepal_flag)
                    "BD" -> binding.ivCountryFlag.setImageResource(R.drawable.ic_bangladesh_flag)
                }
            }
            // The position is read when the tap happens, not when the row was bound, so it follows
            // the row if items move.
            binding.root.setOnClickListener {
                countrySelectionListener.onCountryClicked(
                    bindingAdapterPosition
                )
            }
        }
    }

    interface CountryClickListener {
        fun onCountryClicked(position: Int)
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
