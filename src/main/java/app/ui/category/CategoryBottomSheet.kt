/*
 * Shows a list of CategoryEntity in a bottom sheet that cannot be dragged, and reports picks to a
 * host that implements CategoryListener. When the list is empty at start, the sheet shows a
 * shimmer placeholder and calls onNoCategories. Otherwise it builds the list straight away.
 * updateCategories later swaps in a new list, hides the shimmer, expands the sheet if its behavior
 * is already known, and builds a fresh adapter. selectedPosition outlives each adapter, so a
 * rebuilt list is handed the last picked index until resetSelectedIndex clears it.
 */
package app.ui.category

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.address6.CategoryEntity
import app.category.CategoryAdapter
import app.ui.binding.MelnoLioCategorySheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import zenlevik.contract.CourierInfoCallback

/**
 * categoryList is a var because updateCategories replaces it, and configureBottomSheet reads it
 * when deciding whether to expand.
 */
class CategoryBottomSheet(private var categoryList: ArrayList<CategoryEntity>) : BottomSheetDialogFragment() {
    /**
     * -1 means nothing is picked. Each new CategoryAdapter receives this value as its starting
     * selection.
     */
    private var selectedPosition = -1
    /**
     * This stays null unless the attaching context implements CategoryListener, and then picks and
     * the empty notice reach no one.
     */
    private var listener: CategoryListener? = null
    private var binding: MelnoLioCategorySheetBinding? = null
    /**
     * This is assigned only in configureBottomSheet, after the dialog is shown and its sheet
     * container is found, so updateCategories checks isInitialized before using it.
     */
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CategoryListener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).apply {
            // The sheet container only exists once the dialog is showing, so the behavior is
            // looked up from the show callback.
            setOnShowListener { configureBottomSheet(it) }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is cleared in onDestroyView, and every later access goes through ?., so
        // calls made after the view is gone do nothing.
        binding = MelnoLioCategorySheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initViews() {
        binding?.ivCloseCategorySheet?.setOnClickListener {
            dismiss()
        }
        // In the empty case the shimmer stays visible and the list hidden until updateCategories
        // calls showContent.
        if (categoryList.isEmpty()) {
            showEmptyState()
            listener?.onNoCategories()
        } else {
            showCategories(categoryList)
        }
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            mBottomSheetBehavior = BottomSheetBehavior.from(sheet)
            // Dragging is off, so the sheet closes through ivCloseCategorySheet.
            mBottomSheetBehavior.isDraggable = false
            // Only expand straight away when there is something to show
            if (categoryList.isNotEmpty()) {
                // With fit-to-contents off, STATE_EXPANDED opens the sheet to its full expanded
                // height rather than the height of the list.
                mBottomSheetBehavior.isFitToContents = false
                mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun showCategories(categories: ArrayList<CategoryEntity>) {
        // Each call builds a new adapter. The callback stores the index first, so a later rebuild
        // still highlights the picked row.
        val adapter = CategoryAdapter(categories, object : CourierInfoCallback {
            override fun onPriceChanged(categoryEntity: CategoryEntity, selectedIndex: Int) {
                selectedPosition = selectedIndex
                listener?.onCategorySelected(categoryEntity)
            }

        }, selectedPosition)
        val layoutManager = LinearLayoutManager(activity)
        binding?.rvCategory?.layoutManager = layoutManager
        binding?.rvCategory?.adapter = adapter
    }

    private fun showEmptyState() {
        binding?.sfShimmer?.visibility = View.VISIBLE
        binding?.rvCategory?.visibility = View.GONE
    }

    private fun showContent() {
        binding?.sfShimmer?.visibility = View.GONE
        binding?.rvCategory?.visibility = View.VISIBLE
    }

    /**
     * If the list was empty when the sheet was shown, isFitToContents was left at its default, so
     * the expand here sizes the sheet to its content.
     */
    fun updateCategories(categories: ArrayList<CategoryEntity>) {
        categoryList = categories
        showContent()
        if (::mBottomSheetBehavior.isInitialized)
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        showCategories(categoryList)
    }

    /**
     * This only affects the next adapter built, because the current adapter was given
     * selectedPosition by value when it was created.
     */
    fun resetSelectedIndex() {
        selectedPosition = -1
    }

    interface CategoryListener {
        fun onCategorySelected(category: CategoryEntity)
        fun onNoCategories()
    }
}
