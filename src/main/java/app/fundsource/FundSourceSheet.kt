/*
 * Shows a non-cancelable bottom sheet listing the user's fund sources and reports the outcome
 * through FundSourceSheetCallback. newInstance puts the selected id and the change-default flag in
 * the arguments and sets the callback. The presenter is built and attached in onCreateView, views
 * are bound in onViewCreated, and then a refresh is requested. The view methods showRequests and
 * showEmptyState either fill a FundSourceAdapter or close the sheet. Every exit path, whether
 * close, add source, item choice or empty state, dismisses the sheet first and then calls one
 * callback method.
 */
package app.fundsource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.ResultCallback
import app.extensions.hide
import app.extensions.onDebouncedClick
import app.extensions.show
import app.fundsource.di.PresenterComponent
import payment2.FundSource
import app.mvp.base.BaseBottomSheet
import app.payments.view.RequestDetailsContentView
import app.payments.view.RequestDetailsView
import app.res.IdRes
import app.res.LayoutRes
import app.res.StyleRes
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class FundSourceSheet : BaseBottomSheet(), RequestDetailsContentView {

    interface FundSourceSheetCallback {
        fun onCancel()
        fun onFundSourceSelected(fundSource: FundSource)
        fun onAddFundSource()
        fun onClose()
    }

    /**
     * Stays empty until onViewCreated reads the arguments, and a missing argument also leaves it
     * empty.
     */
    private var selectedFundSourceId = ""

    private lateinit var mPresenter: RequestDetailsView
    private lateinit var closeIv: ImageView
    private lateinit var addFundSourceWrapperView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: ConstraintLayout
    private lateinit var plusIcIv: ImageView
    private lateinit var groupAddFundSource: Group
    private lateinit var groupEmptyFundSource: Group
    private lateinit var btnAddFundSource: LoadingButtonPay
    /**
     * Read from the arguments together with the selected id, and both are handed unchanged to each
     * new FundSourceAdapter.
     */
    private var isChangingDefaultFundSource: Boolean = false

    /**
     * Kept only in this field and not in the arguments, so a sheet recreated by the system has no
     * callback and each callback?. call is skipped.
     */
    private var callback: FundSourceSheetCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so the dialog is built with this theme.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.FundSourceSheetTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With isCancelable false, back presses and outside taps do not dismiss the sheet; it
        // closes only through its own dismiss calls.
        isCancelable = false
        // The presenter is attached here and detached in onDestroyView, which ties it to the
        // lifetime of the view.
        initPresenter()
        return LayoutInflater.from(context)
            .inflate(LayoutRes.bottom_sheet_fund_source, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones written in newInstance, or the defaults are used.
        selectedFundSourceId = arguments?.getString("selected_fund_source").orEmpty()
        isChangingDefaultFundSource =
            arguments?.getBoolean("is_changing_default_fund_source") ?: false

        bindViews(view)
        setupActions()
        // Called after bindViews because showRequests uses the lateinit views, which throw if they
        // are read before binding.
        mPresenter.refresh()
    }

    private fun initPresenter() {
        mPresenter = PresenterComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .getPresenter()
        mPresenter.attachView(this)
    }

    private fun bindViews(view: View) {
        closeIv = view.findViewById(IdRes.closeIv)
        addFundSourceWrapperView = view.findViewById(IdRes.addFundSourceWrapperView)
        recyclerView = view.findViewById(IdRes.recyclerView)
        loadingView = view.findViewById(IdRes.loadingView)
        plusIcIv = view.findViewById(IdRes.plusIcIv)
        groupAddFundSource = view.findViewById(IdRes.groupAddFundSource)
        groupEmptyFundSource = view.findViewById(IdRes.groupEmptyFundSource)
        btnAddFundSource = view.findViewById(IdRes.btnAddFundSource)
    }

    private fun setupActions() {
        closeIv.onDebouncedClick {
            dismiss()
            callback?.onClose()
        }
        addFundSourceWrapperView.onDebouncedClick {
            dismiss()
            callback?.onAddFundSource()
        }
        // This button uses a plain listener rather than onDebouncedClick, but like the wrapper row
        // it dismisses the sheet and then calls onAddFundSource.
        btnAddFundSource.setOnClickListener {
            onAddFundSourceClicked(it)
        }
    }

    private fun onAddFundSourceClicked(view: View) {
        dismiss()
        callback?.onAddFundSource()
    }

    /**
     * No empty view is shown on this path: the sheet closes and reports onCancel.
     */
    override fun showEmptyState() {
        dismiss()
        callback?.onCancel()
    }

    override fun showRequests(fundSourceList: List<FundSource>) {
        loadingView.visibility = View.GONE
        // An empty list shows the empty group and hides both the add row and the list, and no
        // callback is made.
        if (fundSourceList.isEmpty()) {
            show(groupEmptyFundSource)
            hide(groupAddFundSource)
            hide(recyclerView)
        } else {
            recyclerView.visibility = View.VISIBLE
            // A new adapter is created on every call, so the list shows the latest fundSourceList
            // along with the current id and flag.
            recyclerView.adapter = FundSourceAdapter(
                isChangingDefaultFundSource,
                selectedFundSourceId,
                fundSourceList,
                object : ResultCallback<FundSource> {
                    override fun onResult(fundSource: FundSource) {
                        // Choosing an item dismisses the sheet and then passes the chosen source
                        // to the callback.
                        dismiss()
                        callback?.onFundSourceSelected(fundSource)
                    }
                }
            )
            // Anchor the plus icon and the add-source row to the list
            (plusIcIv.layoutParams as ConstraintLayout.LayoutParams).topToBottom = IdRes.recyclerView
            (addFundSourceWrapperView.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                IdRes.recyclerView
        }
    }

    companion object {
        fun newInstance(
            isChangingDefaultFundSource: Boolean,
            selectedFundSourceId: String,
            atomFundSourceSheetCallBack: FundSourceSheetCallback
        ) = FundSourceSheet().apply {
            // The callback is set directly on the instance, while the arguments carry only the id
            // and the flag.
            callback = atomFundSourceSheetCallBack
            val bundle = Bundle()
            bundle.putString("selected_fund_source", selectedFundSourceId)
            bundle.putBoolean("is_changing_default_fund_source", isChangingDefaultFundSource)
            arguments = bundle
        }
    }
}
