/*
 * Shows the personal details from a NidInfoResponse as a key/value list and reports a confirm tap
 * to a callback. newInstance stores the response in the arguments bundle under "nid_info_data" and
 * sets the listener. onViewCreated later reads that same key back, builds the labelled rows and
 * hands them to JallaZoAdapter. Tapping btnConfirm calls the listener's onConfirm if one is set.
 */
package galvetec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.R
import model.NidInfoResponse
import jallazo.JallaZoItem

class JallaZoFragment : Fragment() {
    /**
     * Null unless set through newInstance, and a null listener makes the confirm tap do nothing.
     */
    private var listener: OnConfirmListener? = null
    private lateinit var jallaZoView: RecyclerView

    interface OnConfirmListener {
        fun onConfirm()
    }

    companion object {
        val tag = "confirm_nid_info_fragment"

        /**
         * The listener is stored only on this instance. Only jallaZo goes into the arguments
         * bundle.
         */
        fun newInstance(jallaZo: NidInfoResponse, fragmentCallBack: OnConfirmListener): JallaZoFragment = JallaZoFragment().apply {
            setListener(fragmentCallBack)
            val bundle = Bundle()
            bundle.putSerializable("nid_info_data", jallaZo)
            arguments = bundle
        }
    }

    private fun setListener(fragmentCallBack: OnConfirmListener) {
        listener = fragmentCallBack
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        jallaZoView = view.findViewById(R.id.jallaZoView)

        // The cast is not nullable, so a missing argument or a different type stored under this
        // key throws here.
        val jallaZoData = arguments?.getSerializable("nid_info_data") as NidInfoResponse
        val adapter = JallaZoAdapter(createInfoList(jallaZoData))
        view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener(::onConfirmClick)
        jallaZoView.adapter = adapter
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
    }

    /**
     * Builds six rows in a fixed order: name, father's name, mother's name, date of birth,
     * nidNumber and permanent address. Each label comes from a string resource, so the fragment
     * must be attached to a context when this runs.
     */
    private fun createInfoList(jallaZo: NidInfoResponse): ArrayList<JallaZoItem> {
        val infoList = ArrayList<JallaZoItem>()

        infoList.add(JallaZoItem(getString(R.string.name_pay),
            jallaZo.personalInfo.name))
        infoList.add(JallaZoItem(getString(R.string.father_name_pay),
            jallaZo.personalInfo.fatherName))
        infoList.add(JallaZoItem(getString(R.string.mother_name_pay),
            jallaZo.personalInfo.motherName))
        infoList.add(JallaZoItem(getString(R.string.dob_pay),
            jallaZo.personalInfo.dateOfBirth))
        infoList.add(JallaZoItem(getString(R.string.nid_number_pay),
            jallaZo.personalInfo.nidNumber))
        infoList.add(JallaZoItem(getString(R.string.permanent_address_pay),
            jallaZo.personalInfo.permanentAddress))

        return infoList
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.nid_info_fragment_two_layout, container, false)
}
