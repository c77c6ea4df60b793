/*
 * Lists kiosk points as selectable rows and owns a mutable list whose changes it reports to
 * RecyclerView with precise notifications. Callers clear or append points and set a point's
 * selected flag by position. Each bound row passes user picks on to the selection listener.
 */
package kq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.entities.zenlevik.KioskPoint
import app.ui.binding.NearbyKioskItemBinding

class KioskPointAdapter(
    private val kioskPoints: ArrayList<KioskPoint>,
    private val listener: KioskSelectionListener
) : RecyclerView.Adapter<KioskPointViewHolder>() {

    interface KioskSelectionListener {
        fun onKioskSelect(position: Int, forcePick: Boolean = true)
    }

    fun clearKioskPoints() {
        // The count is read before clearing because itemCount reads the list size; read
        // afterwards, it would report zero rows removed.
        val items = itemCount
        kioskPoints.clear()
        notifyItemRangeRemoved(0, items)
    }

    fun addKioskPoints(kioskPointList: ArrayList<KioskPoint>) {
        // Appended rows start at the old size. With 3 points and 2 added, rows 3 and 4 are
        // announced as inserted; an empty addition sends no notification.
        val start = kioskPoints.size
        kioskPoints.addAll(kioskPointList)
        if (kioskPointList.isNotEmpty()) {
            notifyItemRangeInserted(start, kioskPointList.size)
        }
    }

    fun setKioskChecked(position: Int, isChecked: Boolean) {
        // Positions at or past the list size are ignored. Only this one row changes, so unchecking
        // the previous pick is left to the caller.
        if (position < kioskPoints.size) {
            kioskPoints[position].selected = isChecked
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KioskPointViewHolder {
        val binding =
            NearbyKioskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KioskPointViewHolder(
            binding
        )
    }

    override fun getItemCount(): Int {
        return kioskPoints.size
    }

    override fun onBindViewHolder(holder: KioskPointViewHolder, position: Int) {
        holder.bind(kioskPoints[position], listener)
    }
}
