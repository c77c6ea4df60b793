/*
 * Feeds a list of insurance benefit texts to a RecyclerView, inflating one
 * ItemInsuranceBenefitsBinding per row and passing the entry at each position to
 * BenefitViewHolder.
 */
package app.brabevik

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ride.model.InsuranceConfig.TextToShow
import app.ui.binding.ItemInsuranceBenefitsBinding

class BenefitsAdapter(private val benefits: ArrayList<TextToShow>) :
    RecyclerView.Adapter<BenefitViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = ItemInsuranceBenefitsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BenefitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.bind(benefits[position])
    }

    /**
     * The list is held by reference, so the count follows whatever the caller's list holds.
     */
    override fun getItemCount(): Int = benefits.size
}
