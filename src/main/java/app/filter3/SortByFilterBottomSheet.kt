/*
 * Shows sort options in a bottom sheet fragment and marks one of them as selected. setFilters must
 * be called before the view is created, because onViewCreated hands the list and listener to a
 * SortByAdapter. selectSortByFilter needs that adapter, so it only works after view creation. When
 * the dialog shows, its sheet gets a fixed peek height and is made not hideable.
 */
package app.filter3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter2.SortByAdapter
import app.filter4.FilterViewHolder2.FilterClickListener
import app.model.FlatFilterOptionModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R

class SortByFilterBottomSheet : BottomSheetDialogFragment() {

    /**
     * Stays null until setFilters; the adapter receives it as is.
     */
    private var listener: FilterClickListener? = null
    private var sortByFilters = arrayListOf<FlatFilterOptionModel>()
    private lateinit var adapter: SortByAdapter

    private fun setupViews(view: View) {
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClicked(it) }
        val sortByList = view.findViewById<RecyclerView>(R.id.rvSortByFilters)
        // The adapter takes the list and listener held at this moment, so setFilters has to run
        // before this point for them to reach the adapter.
        adapter = SortByAdapter(sortByFilters, listener)
        sortByList.adapter = adapter
        sortByList.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog
            .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // This fixed peek height sets how much of the sheet shows on opening; making it not
            // hideable stops a swipe from hiding it.
            behavior.setPeekHeight(6000)
            behavior.setHideable(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // The behavior is changed when the dialog shows, once its view hierarchy exists.
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_sort_by_filter, container, false)
    }

    fun setFilters(filters : ArrayList<FlatFilterOptionModel>, listener: FilterClickListener) {
        this.sortByFilters = filters
        this.listener = listener
    }

    /**
     * Compares with equals, so every option equal to the argument is selected and all others are
     * cleared; the adapter must already exist or the lateinit access throws.
     */
    fun selectSortByFilter(selectedSortByFilter: FlatFilterOptionModel) {
        for (filter in sortByFilters) {
            filter.isSelected = filter == selectedSortByFilter
        }
        adapter.notifyDataSetChanged()
    }
}
