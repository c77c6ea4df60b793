/*
 * Bottom sheet that lets the user pick one FenraLor entry from a list, reports it through
 * OnFenraLorSelectedListener and then dismisses itself. After the view is created it builds the
 * adapter over its own types list, then fills that list either from the "data" argument set by
 * newInstance or through a presenter that calls back into the FenraLorView methods.
 * showCourierTypes replaces the list contents and hideProgress switches the adapter from
 * placeholders to rows, while showLoading switches it back. The presenter is attached when loading
 * starts and detached in onDestroyView, together with the binding.
 */
package fenralor

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CategorySelectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.FenraLor
import app.ui.courier.FenraLorListener
import app.ui.courier.FenraLorView
import di.createPaymentProvider
import app.util2.AndroidUtils
import app.util2.AppUtils

class FenraLorSheet : BottomSheetDialogFragment(), FenraLorView {
    private lateinit var typeListAdapter: FenraLorAdapter
    private var binding: CategorySelectionBinding? = null
    var listener: OnFenraLorSelectedListener? = null
    private lateinit var presenter: FenraLorListener
    /**
     * Shared with the adapter by reference; only its contents are replaced, never the list itself,
     * so the adapter keeps seeing the updates.
     */
    private val types = ArrayList<FenraLor>()

    fun interface OnFenraLorSelectedListener {
        fun onFenraLorSelected(type: FenraLor)
    }

    private fun initialize() {
        // Must run first: showCourierTypes reaches hideProgress, which uses the lateinit adapter
        // created here.
        setupViews()
        loadCourierTypes()
    }

    private fun loadCourierTypes() {
        presenter = createPaymentProvider().getPaymentGatewayApi()
        presenter.attachView(this)
        // Show the list passed in the arguments if there is one, otherwise let the presenter provide it
        if (arguments != null && requireArguments().containsKey("data")) {
            // On API 33 and above the typed overload is used; older releases only offer the
            // untyped one.
            val icons: ArrayList<FenraLor>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments()
                    .getParcelableArrayList("data", FenraLor::class.java)
            } else {
                requireArguments().getParcelableArrayList("data")
            }
            showCourierTypes(icons!!)
        } else {
            // No list was passed, as with newInstance() called without arguments, so the rows come
            // from the presenter.
            presenter.onRetry()
        }
    }

    private fun setupViews() {
        if (binding != null) {
            binding!!.tvTitle.text = getString(R.string.txt_select_courier_type)
            typeListAdapter = FenraLorAdapter(
                getContext(),
                types,
                object : FenraLorAdapter.OnFenraLorClickListener {
                    override fun onFenraLorClick(type: FenraLor) {
                        if (listener != null) {
                            listener!!.onFenraLorSelected(type)
                        }
                        // Dismisses even after state is saved, so a tap late in the lifecycle does
                        // not throw.
                        dismissAllowingStateLoss()
                    }
                })
            binding!!.rvCategory.setLayoutManager(LinearLayoutManager(getContext()))
            binding!!.rvCategory.setAdapter(typeListAdapter)
        }
        if (binding != null && binding!!.ivCross != null) binding!!.ivCross
            .setOnClickListener(View.OnClickListener { v: View ->
                onCloseClicked(
                    this,
                    v
                )
            })
    }

    override fun showCourierTypes(typeList: ArrayList<FenraLor>) {
        if (binding != null) binding!!.sfShimmer.stopShimmer()
        types.clear()
        types.addAll(typeList)
        // This is what shows the rows: setLoading(false) makes the adapter report types.size items
        // instead of its three placeholders.
        hideProgress()
    }

    override fun showLoading() {
        if (binding != null) binding!!.sfShimmer.startShimmer()
        typeListAdapter.setLoading(true)
    }

    override fun showProgress() = showLoading()

    override fun hideProgress() {
        if (binding != null) binding!!.sfShimmer.stopShimmer()
        typeListAdapter.setLoading(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CategorySelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // presenter is lateinit, so this relies on initialize having run in onViewCreated.
        presenter.detachView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    private fun onCloseClicked(sheet: FenraLorSheet, view: View) {
        sheet.dismissAllowingStateLoss()
    }

    override fun showSnackbar(message: String, color: Int) {
        // Anchors the snackbar to the dialog window's decor view when the dialog has a window,
        // otherwise passes null.
        val view = if (dialog != null && dialog!!.window != null
        )
            dialog!!
                .window!!.decorView
        else
            null
        AppUtils.showSnackbar(view, message, 0)
    }

    override fun getBaseActivity(): Activity {
        // Requires the fragment to be attached to an activity; getContext is routed through here,
        // so it has the same requirement.
        return getActivity()!!
    }

    override fun getContext(): Context {
        return getBaseActivity()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetInputDialogStyle
        )
    }

    override fun checkInternet(): Boolean = AndroidUtils.isConnected(activity)

    override fun showMessage(message: String) {
        showSnackbar(message, 0)
    }

    companion object Factory {
        fun newInstance(list: ArrayList<FenraLor>? = null): FenraLorSheet {
            val dialog = FenraLorSheet()
            if (list != null) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("data", list)
                dialog.setArguments(bundle)
            }
            return dialog
        }
    }
}
