/*
 * Shows a bottom sheet dialog with one image and a close button. onCreateDialog builds a
 * BottomSheetDialog whose show listener stops the sheet from being hidden. onCreateView and
 * onDestroyView bound the life of the binding, and onViewCreated wires the close click and loads
 * the image. setImageUrl must be called before the view is created, because the URL is read only
 * once, in onViewCreated. show adds the fragment in a plain transaction and logs an
 * IllegalStateException instead of letting it crash the caller.
 */
package aldenix

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import app.imageui.ImageLoader
import app.ui.binding.AldeNixBinding
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

class BottomSheetFragment : AppCompatDialogFragment(), View.OnClickListener {
    private var binding: AldeNixBinding? = null
    /**
     * Non-null accessor for the binding; it throws if used before onCreateView or after
     * onDestroyView.
     */
    private val _binding get() = binding!!

    private var imageUrl: String = ""

    private fun setupBottomSheet(di: DialogInterface) {
        val view: BottomSheetDialog = (di as BottomSheetDialog)
        // The sheet container view exists only once the dialog is shown, which is why this runs
        // from the show listener; the !! throws if the id is not found.
        val sheet: FrameLayout = view.findViewById(R.id.design_bottom_sheet)!!
        val sheetBehavior = BottomSheetBehavior.from(sheet)
        // With hideable off, dragging the sheet down cannot hide it.
        sheetBehavior.setHideable(false)
    }

    override fun onClick(view: View?) {
        if (view?.id == _binding.ivClose.id) {
            dismiss()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.run {
            setOnShowListener { di ->
                setupBottomSheet(di)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AldeNixBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means the fragment holds no reference to the destroyed view
        // hierarchy.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.ivClose.setOnClickListener(this)

        ImageLoader.create(requireContext())
            .loadPath(imageUrl)
            .errorId(AppUtils.getDefaultAvatarRes())
            .placeholderId(AppUtils.getDefaultAvatarRes())
            .into(_binding.ivRiderPic)
    }

    fun setImageUrl(image: String) {
        imageUrl = image
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().let {
                it.add(this, tag)
                // commit throws IllegalStateException if the manager's state is already saved; the
                // catch below logs it and the dialog is simply not shown.
                it.commit()
            }
        } catch (exception: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(exception)
        }
    }
}
