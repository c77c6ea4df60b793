/*
 * Binds one prescription image row: it loads the thumbnail with a placeholder, labels the row by
 * its 1-based position, and sends view and remove taps to the adapter's ImageActionListener.
 */
package app.prescription.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.imageui.ImageLoader
import app.ui.binding.ItemPrescriptionBinding
import com.ixdenix.user.R
import com.ixdenix.user.entities.pharma.ImageEntity
import prescription.PrescriptionImageAdapter

class PrescriptionImageViewHolder(private val binding: ItemPrescriptionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        image: ImageEntity,
        isEditable: Boolean,
        imageActionListener: PrescriptionImageAdapter.ImageActionListener
    ) {
        ImageLoader.create(itemView.context)
            .loadPath(image.getImageThumb())
            .placeholderId(R.drawable.ic_prescription_placeholder)
            .into(binding.prescriptionImage)
        // Position 0 gives the label text_prescription followed by " 1", so the numbering follows
        // the row order in the adapter.
        binding.prescriptionText.text =
            "${itemView.context.getString(R.string.text_prescription)} ${bindingAdapterPosition + 1}"
        // The button is VISIBLE only when isEditable is false and the image is selected; in every
        // other case it is GONE, so it takes no space.
        binding.removeButton.visibility =
            if (!isEditable && image.isSelected) View.VISIBLE else View.GONE
        // The position is read when the tap happens, not when the row is bound, so the listener
        // gets the row's current index.
        binding.removeButton.setOnClickListener {
            imageActionListener.onImageDelete(bindingAdapterPosition)
        }
        binding.viewButton.setOnClickListener {
            imageActionListener.onImageClick(bindingAdapterPosition)
        }
    }
}
