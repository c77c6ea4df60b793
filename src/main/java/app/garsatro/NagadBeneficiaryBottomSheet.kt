/*
 * Presents a list of beneficiaries in a bottom sheet that cannot be cancelled and turns a tapped
 * entry into a GarsaTroSource for the caller. newInstance stores the list in the arguments bundle
 * and the callback in a field. onCreateView reads the list back, and onViewCreated wires the close
 * button and the adapter. A selection dismisses the sheet before the callback runs.
 */
package app.garsatro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import app.extensions.getSerializableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melralio.usersdk.R
import app.pay.status.FundingSourceEntity
import com.melralio.usersdk.ui.withdraw.mfs.nagad.enternumber.model.GarsaTroSource

/**
 * A Bottom Dialog Fragment displaying the list of nagad beneficiaries.
 * Also facilitates the selected beneficiary through callback
 */
class NagadBeneficiaryBottomSheet : BottomSheetDialogFragment() {
    private lateinit var closeIv: View
    private lateinit var rvNagadBeneficiary: androidx.recyclerview.widget.RecyclerView

    private var beneficiaries = ArrayList<FundingSourceEntity>()
    /**
     * Held only in memory, not in the arguments, so it is null whenever the sheet is created
     * without newInstance.
     */
    private var callback: BottomSheetCallback? = null

    companion object Factory {
        fun newInstance(
            nagadBeneficiaryList: ArrayList<FundingSourceEntity>,
            bottomSheetCallBack: BottomSheetCallback
        ): NagadBeneficiaryBottomSheet {
            val bottomSheetFragment = NagadBeneficiaryBottomSheet()
            bottomSheetFragment.callback = bottomSheetCallBack
            val bundle = Bundle()
            // This key must match the one read back in onCreateView.
            bundle.putSerializable("nagad_beneficiary_list", nagadBeneficiaryList)
            bottomSheetFragment.arguments = bundle
            return bottomSheetFragment
        }
    }

    interface BottomSheetCallback {
        fun onSourceSelected(garsaTroSource: GarsaTroSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the theme is in place when the dialog is built.
        // With isCancelable false, only the close icon or a selection closes the sheet.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        isCancelable = false
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The list is read back from the arguments each time the view is created, replacing the
        // field's empty default, and is cast unchecked to a list of FundingSourceEntity.
        beneficiaries = arguments?.getSerializableCompat(
            "nagad_beneficiary_list", ArrayList::class.java
        ) as ArrayList<FundingSourceEntity>
        val view = LayoutInflater.from(context).inflate(
            R.layout.bottom_sheet_pay, container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeIv = view.findViewById(R.id.closeIv)
        rvNagadBeneficiary = view.findViewById(R.id.rvNagadBeneficiary)
        closeIv.setOnClickListener { dismiss() }
        rvNagadBeneficiary.adapter = NagadBeneficiaryAdapter(beneficiaries, object :
            ResultCallback<FundingSourceEntity> {
            override fun onResult(t: FundingSourceEntity) {
                dismiss()
                // contactName falls back to an empty string when beneficiaryName is null, while
                // beneficiaryName itself is passed on as it is.
                callback?.onSourceSelected(
                    GarsaTroSource(
                        nagadAccountNumber = t.mfsAccountNumber,
                        contactName = t.beneficiaryName ?: "",
                        beneficiaryName = t.beneficiaryName,
                        beneficiaryId = t.sourceId
                    )
                )
            }
        })
    }
}
