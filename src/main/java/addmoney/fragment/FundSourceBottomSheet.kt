/*
 * Shows the fund-source list in a bottom sheet that back press and outside taps cannot close.
 * Factory.create stores the list and the selected index in the fragment arguments and attaches the
 * selection callback. onViewCreated then binds the views and, when the list is not empty, builds
 * the adapter through showFundSources. A tap always reports the tapped index to the callback, but
 * the sheet is dismissed first only when that source's channelStatus is true. showLoading and
 * hideLoading swap the list for a loading layout.
 */
package addmoney.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view.ConnectFundingSourceHomeActivity
import payment2.FundSource

internal class FundSourceBottomSheet : BottomSheetDialogFragment() {

    /**
     * Kept only in a field, not in the arguments, so a fragment recreated by the system has no
     * callback until setCallback runs again.
     */
    private var callback: SelectionCallback? = null
    private var sourceRecycler: RecyclerView? = null
    private lateinit var addFundSourceLayout: RelativeLayout
    private lateinit var closeIcon: ImageView
    private var loadingLayout: LinearLayout? = null

    fun setCallback(
        bottomSheetCallBack: SelectionCallback
    ) {
        callback = bottomSheetCallBack
    }

    internal companion object Factory {
        fun create(
            sourceList: ArrayList<FundSource>,
            selectedPosition: Int,
            bottomSheetCallBack: SelectionCallback
        ): FundSourceBottomSheet {

            val donorUserListBottomSheet = FundSourceBottomSheet()
            donorUserListBottomSheet.setCallback(bottomSheetCallBack)
            val arguments = Bundle()
            arguments.putSerializable("source_list", sourceList)
            arguments.putInt("selected_item_position", selectedPosition)
            donorUserListBottomSheet.arguments = arguments
            return donorUserListBottomSheet
        }
    }

    interface SelectionCallback {
        fun onSourceSelected(position: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog is created with it.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.BottomSheetDialogStyle
        )
        // Within this class, dismiss is called only from the close icon, the add-source row and
        // taps on available sources.
        isCancelable = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fund_source_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

        // Expects arguments built by Factory.create; if the arguments or the list are missing,
        // this cast of null throws.
        val list = arguments?.getSerializable("source_list") as ArrayList<FundSource>

        // With an empty list no adapter is set and the recycler keeps its layout visibility.
        if (list.isNotEmpty()) {
            showFundSources(list)
        }
    }

    private fun initViews(view: View) {
        sourceRecycler = view.findViewById(R.id.sourceRv)
        addFundSourceLayout = view.findViewById(R.id.addFundSourceRl)
        closeIcon = view.findViewById(R.id.closeIv)
        loadingLayout = view.findViewById(R.id.loadingLl)
        addFundSourceLayout.setOnClickListener {
            dismiss()
            requireActivity().startActivity(ConnectFundingSourceHomeActivity.createIntent(requireActivity()))
        }

        closeIcon.setOnClickListener {
            dismiss()
        }
    }

    fun showFundSources(sourceList: ArrayList<FundSource>) {
        // Returns early when the fragment is detached, because requireContext would throw.
        if (!isAdded) return
        // Becomes -1 when the key is missing, which matches no row, and null only when there are
        // no arguments.
        val selectedPosition = arguments?.getInt("selected_item_position", -1)
        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        val dividerDrawable = requireContext().getDrawableCompat(R.drawable.divider_fund_source)
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable)
        }
        // Adding the divider only when none exists stops repeated calls from stacking dividers.
        if (sourceRecycler?.itemDecorationCount == 0) {
            sourceRecycler?.addItemDecoration(dividerItemDecoration)
        }

        sourceRecycler?.adapter =
            FundSourceAdapter(sourceList, selectedPosition, object : ResultCallback<Int> {
                override fun onResult(result: Int) {
                    // For example, tapping index 2 whose source has channelStatus false leaves the
                    // sheet open, but 2 is still passed to the callback.
                    if (sourceList[result].channelStatus) {
                        dismiss()
                    }
                    callback?.onSourceSelected(result)
                }
            })
        // Shown explicitly because showLoading hides the recycler.
        sourceRecycler?.show()
    }

    fun showLoading() {
        sourceRecycler?.hide()
        loadingLayout?.show()
    }

    /**
     * This only hides the loader; the list becomes visible again only when showFundSources runs.
     */
    fun hideLoading() {
        loadingLayout?.hide()
    }
}
