/*
 * Lists benefit strings in a RecyclerView: each row inflates a PackageBenefitTextBinding, and
 * binding passes that position's string to setBenefitText, so there is one row per entry in
 * benefitList.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.subscription2.BenefitViewHolder
import app.ui.binding.PackageBenefitTextBinding

class BenefitAdapter(private val benefitList: List<String>) :
    RecyclerView.Adapter<BenefitViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        return BenefitViewHolder(
            PackageBenefitTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.setBenefitText(benefitList[position])
    }

    override fun getItemCount(): Int {
        return benefitList.size
    }
}
