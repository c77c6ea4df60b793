/*
 * Binds the text field of one trip address: it sets a title and a placeholder by address type,
 * then the chosen address if one is set. Tapping the field reports onStopRemoved with the adapter
 * position. Pressing the mover handle hands this holder to the drag listener so it can start a
 * drag.
 */
package app.ride.estimation

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RideAddressFieldBinding
import app.util2.ItemTouchCallback
import app.ui.util.getColorCompat
import com.ixdenix.user.R
import ride.adapters.ReorderableTripAdapter
import ride.model.RidesTripAddressModel

class TripAddressEditViewHolder(private val binding: RideAddressFieldBinding) : RecyclerView.ViewHolder(binding.root)
{
    private val context: Context = binding.root.context

    @SuppressLint("ClickableViewAccessibility")
    private fun onDragTouch(startDragListener: ItemTouchCallback.ItemSelectionListener, view: View?, event: MotionEvent?): Boolean
    {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            startDragListener.onItemSelected(this)
        }
        // Returning false leaves the touch unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }

    private fun setTitle(visibility: Int, title: String?, textSize: Float, textColor: Int)
    {
        binding.addressTitle.visibility = visibility
        binding.addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.addressText.setTextColor(context.getColorCompat(textColor))
        // A null or empty title keeps the placeholder that bind set earlier.
        if (!title.isNullOrEmpty()) {
            binding.addressText.text = title
        }
    }

    fun bind(tripAddress: RidesTripAddressModel, actionListener: ReorderableTripAdapter.TripActionListener, startDragListener: ItemTouchCallback.ItemSelectionListener)
    {
        when (tripAddress.addressType) {
            0 -> {
                binding.addressTitle.text = context.getString(R.string.pickup)
                binding.addressText.text = context.getString(R.string.search_pickup)
            }
            2 -> {
                binding.addressTitle.text = context.getString(R.string.destination)
                binding.addressText.text = context.getString(R.string.where_to_go)
            }
            else -> {
                // Stops are numbered by their adapter position; for example, a stop at position 1
                // reads as stop 1.
                binding.addressTitle.text = context.getString(R.string.stop_count_title, bindingAdapterPosition)
                binding.addressText.text = context.getString(R.string.search_stop_count_title, bindingAdapterPosition)
            }
        }

        // Without a location, the title is hidden and the placeholder stays at 14sp in grey. With
        // one, the title shows, the text turns 12sp in the normal color, and a non-empty address
        // name replaces the placeholder.
        if (tripAddress.location == null) {
            setTitle(View.GONE, "", 14F, R.color.text_color_grey)
        } else {
            setTitle(View.VISIBLE, tripAddress.location?.addressName, 12F, R.color.text_color_normal)
        }

        binding.addressLl.setOnClickListener { view -> onActionClick(actionListener, view) }
        binding.moverImage.setOnTouchListener { view, event -> onDragTouch(startDragListener, view, event) }
    }

    private fun onActionClick(actionListener: ReorderableTripAdapter.TripActionListener, view: View?)
    {
        // The position is read at tap time, so it reflects any reordering since bind.
        actionListener.onStopRemoved(bindingAdapterPosition)
    }

}
