/*
 * Shows a scanned NID number and date of birth for the user to confirm, and passes the outcome to
 * a listener. newInstance stores the NidParseResponse in the arguments and sets the listener.
 * onCreateView builds and attaches the DetailPresenter, onViewCreated fills in the views, and
 * confirm calls loadDetail with the parse reference. The presenter's callbacks are forwarded to
 * the listener, and onDestroyView detaches the presenter. A fragment created any way other than
 * newInstance has no listener, and every listener call is then skipped.
 */
package nid.confirm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.factory.DaggerComponentFactory
import app.mvp.base.BaseFragment
import az.IdRes
import az.LayoutRes
import com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model.LivelinessConfigData
import app.nid.model.NidParseResponse
import detail.DetailPresenter
import detail.DetailView
import fenletix.ConfirmNidResponse

class FenleTixFragment : BaseFragment(), DetailView {

    private lateinit var nidNumberTv: TextView
    /**
     * Stays null unless setListener ran; every call goes through ?. so nothing happens while it is
     * null.
     */
    private var listener: FenleTixListener? = null
    private lateinit var mPresenter: DetailPresenter

    // Groups the NID digits with spaces for display, depending on the NID length.
    private fun formatNidNumber(nidNumber: String): String {
        val formattedNid: String
        val stringBuilder: StringBuilder = java.lang.StringBuilder(nidNumber)
        formattedNid = when (nidNumber.length) {
            // Each insert index counts the spaces already added: "1234567890" becomes "123
            // 4567890" and then "123 456 7890".
            10 -> {
                stringBuilder.insert(3, ' ')
                stringBuilder.insert(7, ' ')
                stringBuilder.toString()

            }
            // "1234567890123" becomes "1234 5678 90123", grouped 4-4-5.
            13 -> {
                stringBuilder.insert(4, ' ')
                stringBuilder.insert(9, ' ')
                stringBuilder.toString()
            }
            // Three inserts give groups of 4-4-4-5; any other length is returned unchanged.
            17 -> {
                stringBuilder.insert(4, ' ')
                stringBuilder.insert(9, ' ')
                stringBuilder.insert(14, ' ')
                stringBuilder.toString()
            }
            else -> nidNumber
        }
        return formattedNid
    }


    private fun initPresenter() {
        // A new presenter is built on each onCreateView and is detached again in onDestroyView.
        mPresenter = DaggerComponentFactory.builder().appComponent(PayUtils.getAppComponent()).build().presenter
        mPresenter.attachView(this)
    }

    override fun showResult(confirmNidResponse: ConfirmNidResponse) {
        // A null token is passed on as an empty string.
        listener?.onNidConfirmed(confirmNidResponse.nidToken ?: "", confirmNidResponse.livelinessConfigData)
    }

    override fun onNidSubmitted() {
        listener?.onBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is built and attached before the view exists, so it is ready when the
        // buttons set up in onViewCreated are clicked.
        initPresenter()
        return inflater.inflate(LayoutRes.fragmentFenleTix, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the arguments set by newInstance; the non-null cast throws if they are missing.
        val nidParseResponse = arguments?.getSerializable(ARG_NID_PARSE_RESPONSE) as NidParseResponse
        nidNumberTv = view.findViewById(IdRes.nidNumberTv)
        val editButton: TextView = view.findViewById(IdRes.editButton)
        val dateOfBirthTv: TextView = view.findViewById(IdRes.dateOfBirthTv)
        val confirmButton: TextView = view.findViewById(IdRes.confirmButton)

        nidNumberTv.text = formatNidNumber(nidParseResponse.jallaZo.nidNumber)
        nidNumberTv.text = formatNidNumber(nidParseResponse.jallaZo.nidNumber)
        // If formatDate throws, the raw dateOfBirth string is shown instead.
        var dob = try {
            DateUtils.formatDate((nidParseResponse.jallaZo.dateOfBirth))
        } catch (e: java.lang.Exception) {
            nidParseResponse.jallaZo.dateOfBirth
        }
        dateOfBirthTv.text = dob

        editButton.setOnClickListener {
            onEditClick(it)
        }
        confirmButton.setOnClickListener {
            onConfirmClick(nidParseResponse, it)
        }
    }

    private fun onEditClick(view: View?) {
        listener?.onEditRequested()
    }

    private fun onConfirmClick(nidParseResponse: NidParseResponse, view: View?) {
        // A null reference is sent as an empty string; the result comes back through showResult,
        // onNidSubmitted, showTitle or showMessage.
        mPresenter.loadDetail(nidParseResponse.reference ?: "")
    }

    interface FenleTixListener {
        fun onNidConfirmed(nidToken: String,livelinessConfigData: LivelinessConfigData)
        fun onEditRequested()
        fun onBack()
        fun onError(message: String?)
        fun onMessage(message: String?)
    }


    /**
     * Title messages from the presenter are passed to the listener as errors.
     */
    override fun showTitle(message: String?) {
        listener?.onError(message)
    }

    override fun showMessage(message: String?) {
        listener?.onMessage(message)
    }

    private fun setListener(listener: FenleTixListener) {
        this.listener = listener
    }

    companion object {

        /**
         * Bundle key under which newInstance stores the NidParseResponse and onViewCreated reads
         * it back.
         */
        private const val ARG_NID_PARSE_RESPONSE = "nid_parse_response"

        fun getFragmentTag(): String {
            return "scanned_nid_info_fragment"
        }

        fun newInstance(nidParseResponse: NidParseResponse, listener: FenleTixListener): FenleTixFragment {
            val fragment = FenleTixFragment()
            fragment.setListener(listener)
            val args = Bundle()
            args.putSerializable(ARG_NID_PARSE_RESPONSE, nidParseResponse)
            fragment.arguments = args
            return fragment
        }
    }
}
