/*
 * Presents a bottom sheet listing parcel categories for a caller to pick from. Once the view is
 * created, the RecyclerView and close button are set up, then a presenter from
 * getPresenterComponent is attached, which starts loading and calls back showLoading,
 * showCategories or showMessage. Picking a row logs an event, passes the Category to listener and
 * dismisses the sheet. In onDestroyView the presenter is detached and the binding is cleared.
 */
package parcel.category

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CategorySelectionBinding
import app.util2.AndroidUtils
import app.util2.AppUtils
import category.CategoryAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.parcels.home.model.Category
import food.model.getPresenterComponent

class CategoryPickerSheet : BottomSheetDialogFragment(), CategoryView {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through safe
     * calls and is skipped after teardown.
     */
    private var binding: CategorySelectionBinding? = null

    private lateinit var presenter: CategoryPresenterContract
    private lateinit var categoryAdapter: CategoryAdapter

    var listener: OnCategorySelectedListener? = null

    /**
     * This list is passed to categoryAdapter at setup, and showCategories clears and refills this
     * same list rather than replacing it.
     */
    private val categories = ArrayList<Category>()

    /**
     * Returns baseActivity, the host activity, instead of the fragment's own context lookup.
     */
    override fun getContext(): Context = baseActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetInputDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CategorySelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * setupViews must run first, because attaching the presenter starts loading at once, and its
     * showLoading call uses categoryAdapter, a lateinit that only setupViews assigns.
     */
    private fun initialize() {
        setupViews()
        attachPresenter()
    }

    private fun attachPresenter() {
        presenter = getPresenterComponent()
            .categoryPresenter
        presenter.attachView(this)
    }

    private fun setupViews() {
        categoryAdapter = CategoryAdapter(context, categories,
            object : CategoryAdapter.CategoryClickListener {
                override fun onCategorySelected(category: Category) {
                    IxdenixApplication.getInstance()
                        .errorLogger
                        .logEvent("PV2_ParcelSelectType")

                    listener?.onCategorySelected(category)
                    // dismissAllowingStateLoss lets the sheet close even if the host's state has
                    // already been saved.
                    dismissAllowingStateLoss()
                }
            })
        binding?.rvCategory?.layoutManager = LinearLayoutManager(context)
        binding?.rvCategory?.adapter = categoryAdapter

        binding?.ivCross?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun showLoading() {
        binding?.sfShimmer?.startShimmer()
        categoryAdapter.setShowShimmer(true)
    }

    override fun hideProgress() {
        binding?.sfShimmer?.stopShimmer()
        categoryAdapter.setShowShimmer(false)
    }

    /**
     * The shimmer is stopped and the adapter's shimmer mode turned off only after the new
     * categories are in the list.
     */
    override fun showCategories(categories: ArrayList<Category>) {
        binding?.sfShimmer?.stopShimmer()
        this.categories.clear()
        this.categories.addAll(categories)
        hideProgress()
    }

    override fun showProgress() = showLoading()

    override fun checkInternet(): Boolean = AndroidUtils.isConnected(context)

    override fun showMessage(message: String) {
        showSnackbar(message, Snackbar.LENGTH_LONG)
    }

    override fun showSnackbar(message: String, duration: Int) {
        // The snackbar is anchored to the dialog window's decor view so it appears over the sheet,
        // and the view passed is null when there is no dialog.
        AppUtils.showSnackbar((dialog?.window?.decorView), message,
            duration)
    }

    override fun getBaseActivity(): Activity = activity as Activity

    interface OnCategorySelectedListener {
        fun onCategorySelected(category: Category)
    }

    companion object {
        fun newInstance(): CategoryPickerSheet {
            return CategoryPickerSheet()
        }
    }
}
