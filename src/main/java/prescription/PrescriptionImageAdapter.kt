/*
 * Lists prescription images in a RecyclerView and leaves all row drawing to
 * PrescriptionImageViewHolder. The adapter only hands each row its ImageEntity, the shared
 * editable flag and the listener. The row count follows the list passed in. That list is held by
 * reference, so a caller that changes it must notify the adapter.
 */
package prescription

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prescription.ui.PrescriptionImageViewHolder
import app.ui.binding.ItemPrescriptionBinding
import com.ixdenix.user.entities.pharma.ImageEntity

class PrescriptionImageAdapter(
    private val imageEntities: ArrayList<ImageEntity>,
    private val editable: Boolean, private val actionListener: ImageActionListener
) :
    RecyclerView.Adapter<PrescriptionImageViewHolder>() {

    override fun onBindViewHolder(holder: PrescriptionImageViewHolder, position: Int) {
        val imageEntity = imageEntities[position]
        holder.bind(imageEntity, editable, actionListener)
    }

    override fun getItemCount(): Int {
        return imageEntities.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PrescriptionImageViewHolder {
        val binding = ItemPrescriptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return PrescriptionImageViewHolder(binding)
    }

    /**
     * The callbacks identify an image by its position, not by its entity.
     */
    interface ImageActionListener {
        fun onImageDelete(position: Int)
        fun onImageClick(position: Int)
    }
}
