/*
 * Shows a bottom sheet that lists either bank districts or bank branches and reports the tapped
 * position. A factory method puts the list and the preselected position into the fragment
 * arguments and keeps the callback in a field. onViewCreated binds the views, and then the list
 * key found in the arguments chooses the title and the adapter. A tap dismisses the sheet and then
 * passes the position to the callback.
 */
package selnora

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.bank.ui.BankBranchAdapter
import app.bank.ui.BankDistrictAdapter
import app.extensions.ResultCallback
import app.extensions.getDrawableCompat
import az.DrawableRes
import az.IdRes
import az.LayoutRes
import az.StringRes
import az.StyleRes
import bankinfo.BankBranch
import bankinfo.BankDistrict
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelnoRa : BottomSheetDialogFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var closeIv: ImageView
    private lateinit var titleTv: TextView

    /**
     * Only the factory methods set this, and when it is null a selection just dismisses the sheet.
     */
    private var callback: BankItemCallback?=null



    /**
     * Both builders store the position under the same key, but the list key differs, and
     * onViewCreated uses that key to choose the adapter.
     */
    companion object Factory {
        fun newBranchSheet(bankBranchList: ArrayList<BankBranch>, position: Int, bottomSheetCallBack: BankItemCallback): SelnoRa {
            val bankBranchBottomSheet = SelnoRa()
            bankBranchBottomSheet.callback = bottomSheetCallBack;
            val bundle = Bundle()
            bundle.putInt("selected_item_position",position)
            bundle.putSerializable("bank_branch_list",bankBranchList)
            bankBranchBottomSheet.arguments = bundle
            return bankBranchBottomSheet
        }

        fun newDistrictSheet(bankDistrictList: ArrayList<BankDistrict>, position: Int, bottomSheetCallBack: BankItemCallback): SelnoRa {
            val bankDistrictBottomSheet = SelnoRa()
            bankDistrictBottomSheet.callback = bottomSheetCallBack;
            val bundle = Bundle()
            bundle.putInt("selected_item_position",position)
            bundle.putSerializable("bank_district_list",bankDistrictList)
            bankDistrictBottomSheet.arguments = bundle
            return bankDistrictBottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.bottomSheetStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.bankListBottomSheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run first, because the branches below use titleTv and recyclerView, which are
        // lateinit and throw if read before they are assigned.
        initViews(view)

        // The value is -1 when the position key is missing and null when there are no arguments,
        // and either way it goes to the adapter unchanged.
        var selectedItemPosition: Int? = arguments?.getInt("selected_item_position",-1)
        // The district key is checked first, so it wins if both keys are present; with neither
        // key, no adapter is set and the title keeps its layout text.
        if (arguments?.containsKey("bank_district_list") == true) {

            titleTv.text = getString(StringRes.districtTitle)
            var list = arguments?.getSerializable("bank_district_list") as ArrayList<BankDistrict>
            recyclerView.adapter = BankDistrictAdapter(list,
                selectedItemPosition,
                object : ResultCallback<Int>{
                    override fun onResult(t: Int) {
                        // Dismissing first means the callback runs after the sheet has already
                        // been asked to close.
                        dismiss()
                        callback?.onItemSelected(t)

                    }
                }
            )
        }else if(arguments?.containsKey("bank_branch_list")==true){
            titleTv.text = getString(StringRes.branchTitle)
            var list = arguments?.getSerializable("bank_branch_list") as ArrayList<BankBranch>
            recyclerView.adapter = BankBranchAdapter(list,
                selectedItemPosition,
                object : ResultCallback<Int>{
                    override fun onResult(t: Int) {
                        dismiss()
                        callback?.onItemSelected(t)

                    }
                }
            )
        }

    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(IdRes.recyclerView)
        closeIv = view.findViewById(IdRes.closeIv)
        titleTv = view.findViewById(IdRes.titleTv)
        closeIv.setOnClickListener { dismiss() }
        var divider = DividerItemDecoration(requireContext(),RecyclerView.VERTICAL)
        // The !! throws a NullPointerException if the divider drawable cannot be resolved.
        divider.setDrawable(getDrawableCompat(requireContext(),DrawableRes.divider)!!)
        recyclerView.addItemDecoration(divider)

    }


    /**
     * Receives the position that the adapter reports through ResultCallback.
     */
    interface BankItemCallback {
        fun onItemSelected(position: Int)
    }

}
