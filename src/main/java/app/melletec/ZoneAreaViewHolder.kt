/*
 * Binds one MelleTecArea row and chooses a layout from which of its city, zone and area names are
 * present. bind picks one of three private helpers. Every helper sets the visibility of
 * flowLayout, cityText, zoneText and nextIcon, so a recycled holder never keeps the previous row's
 * layout.
 */
package app.melletec

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMelleTecAreaSearchBinding
import com.ixdenix.user.entities.zenlevik.MelleTecArea

class ZoneAreaViewHolder<T>(
    private val binding: ItemMelleTecAreaSearchBinding,
    private val itemClickListener: CityAdapter.OnItemClickListener<T>
): RecyclerView.ViewHolder(binding.root){

    /**
     * Casts item to MelleTecArea. Null names count as empty strings.
     */
    fun bind(item: T, isLastItem: Boolean) {
        val zoneArea = item as MelleTecArea
        binding.separatorView.isVisible = !isLastItem
        itemView.setOnClickListener { itemClickListener.onClick(item) }
        val cityName = zoneArea.cityName ?: ""
        val zoneName = zoneArea.zoneName ?: ""
        val areaName = zoneArea.areaName ?: ""
        // Branches are checked in order, so each one assumes the earlier ones failed. For example,
        // city X, an empty zone and area A skip the first four branches and show X as the title
        // with the next icon. A row with all three names empty lands in the third branch, with a
        // blank title and no next icon.
        when {
            (cityName.isNotEmpty() && zoneName.isNotEmpty() && areaName.isNotEmpty()) -> {
                // show area in title city zone in subtitle
                showAllFields(cityName = cityName, zoneName = zoneName, areaName = areaName)
            }
            (cityName.isNotEmpty() && zoneName.isNotEmpty()) -> {
                // show zone in title city in subtitle
                showTitleAndSubtitle(cityName = cityName, zoneName = zoneName)
            }
            (cityName.isEmpty() && zoneName.isEmpty()) -> {
                // show area in title without next icon
                showTitleOnly(title = areaName, hideNextIcon = true)
            }
            (cityName.isEmpty() && areaName.isEmpty()) -> {
                // show zone in title with next icon
                showTitleOnly(title = zoneName, hideNextIcon = false)
            }
            else -> {
                // show city in title with next icon
                showTitleOnly(title = cityName, hideNextIcon = false)
            }
        }
    }

    /**
     * Area is the title with city and zone below it, and the next icon stays hidden.
     */
    private fun showAllFields(cityName: String, zoneName: String, areaName: String) {
        binding.run {
            nameText.text = areaName
            flowLayout.isVisible = true
            cityText.isVisible = true
            cityText.text = cityName
            zoneText.isVisible = true
            zoneText.text = zoneName
            nextIcon.isVisible = false
        }
    }

    private fun showTitleOnly(title: String, hideNextIcon: Boolean) {
        binding.run {
            nameText.text = title
            flowLayout.isVisible = false
            cityText.isVisible = false
            nextIcon.isVisible = !hideNextIcon
            zoneText.isVisible = false
            zoneText.text = ""
        }
    }

    /**
     * Zone is the title with only the city below it, and the zone label is cleared.
     */
    private fun showTitleAndSubtitle(cityName: String, zoneName: String) {
        binding.run {
            nameText.text = zoneName
            flowLayout.isVisible = true
            cityText.isVisible = true
            cityText.text = cityName
            zoneText.isVisible = false
            zoneText.text = ""
            nextIcon.isVisible = true
        }
    }

}
