/*
 * Binds a weight slider section. Slider moves pick the matching option into the temporary
 * selection, and a reset link clears it, with the range label and reset link shown or hidden to
 * match. After each change the adapter listener is notified.
 */
package app.filter4

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter2.FilterAdapter
import app.model.FilterSectionModel
import app.util2.runWithDelay
import com.ixdenix.user.R
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget

class WeightFilterViewHolder(itemView: View, private val listener: FilterAdapter.FilterListener) : RecyclerView.ViewHolder(itemView), WeightSeekBarWidget.ValueListener {
    private val rangeText: TextView = itemView.findViewById(R.id.tvDeliveryFeeRange)
    private val resetView: TextView = itemView.findViewById(R.id.tvReset)
    private val seekBar: WeightSeekBarWidget = itemView.findViewById(R.id.wgSeekbar)
    private var filterModel: FilterSectionModel? = null

    /**
     * The slider reports values as they change, and this handler only updates the model when a
     * value equals an option id.
     */
    override fun onValueChanged(value: Double) {
        resetView.visibility = View.VISIBLE
        rangeText.text = "  (" + filterModel?.attributes?.min + "-" + value.toInt() + ")"
        rangeText.visibility = View.VISIBLE
        // The value is truncated and compared as text against each option id: 5.7 becomes "5". The
        // first match stores the value, selects that index and returns. With no match, only the
        // label changes.
        filterModel?.options?.forEachIndexed { i, it ->
            if (it.id == value.toInt().toString()) {
                filterModel?.attributes?.currentValue = value
                filterModel?.selectTemp(i)
                listener.onClear()
                return
            }
        }
    }

    fun bind(filterSectionModel: FilterSectionModel) {
        // Binding runs 100 ms later
        runWithDelay({
            // filterModel stays null until this delayed block runs, so earlier slider events
            // cannot select anything.
            filterModel = filterSectionModel
            itemView.findViewById<TextView>(R.id.tvTitle).text = filterSectionModel.filterName
            filterSectionModel.attributes?.let {
                seekBar.setFilterAttributes(it)
                // An empty temporary selection leaves the slider disabled with the label and reset
                // hidden. Otherwise the label shows attributes.min up to the truncated
                // currentValue, and the slider moves to currentValue.
                if (filterSectionModel.tempSelectionSet.isEmpty) {
                    resetView.visibility = View.GONE
                    rangeText.visibility = View.GONE
                    seekBar.disableSeekBar()
                } else {
                    resetView.visibility = View.VISIBLE
                    rangeText.text = "  (" + it.min + "-" + it.currentValue.toInt() + ")"
                    rangeText.visibility = View.VISIBLE
                    seekBar.setValue(it.currentValue)
                }
                // The slider listener is registered only when the section has attributes.
                seekBar.setSeekBarListener(this)
            }


            resetView.setOnClickListener { it ->
                resetView.visibility = View.GONE
                rangeText.visibility = View.GONE
                seekBar.disableSeekBar()
                // Reset clears every temporary selection in the section, not only the weight
                // value.
                filterModel?.clearTempSelections()
                listener.onClear()
            }
        }, 100L)
    }


}
