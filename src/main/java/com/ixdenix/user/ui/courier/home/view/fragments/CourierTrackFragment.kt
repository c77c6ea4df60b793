/*
 * Lets the user enter a code and a reference to look up a consignment, through a presenter that
 * reports back to this fragment as its view. A data-bound CodeInputState holds the inputs and its
 * lengthOverride flag marks a request in flight. onViewCreated binds the layout, gets the
 * controller and presenter, attaches the presenter and sets the keyboard action and listeners;
 * onDestroyView detaches the presenter and drops the binding. A found consignment opens its
 * details page, no data opens a mismatch dialog and an error shows a snackbar. Info widget actions
 * open URLs and log analytics events.
 */
package com.ixdenix.user.ui.courier.home.view.fragments

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.courier.QuasaLiaEntity
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget
import app.common.callback.BaseFragment
import app.quasalia.ConsignmentView
import app.quasalia.QuasaLiaView
import app.ui.binding.QuasaLiaBinding
import di.createLoanProvider
import app.error.model.ApiError
import app.input.CodeInputState
import app.util2.AppUtils
import app.util2.DeliveryHelper

class CourierTrackFragment : BaseFragment(), View.OnClickListener,
    CourierInfoWidget.CourierInfoActionListener, QuasaLiaView {

    /**
     * Nullable so it can be dropped in onDestroyView; the safe calls turn later uses into no-ops
     * instead of crashes.
     */
    private var binding: QuasaLiaBinding? = null
    private lateinit var navController: NavController

    private lateinit var presenter: ConsignmentView
    private val inputState: CodeInputState = CodeInputState()
    /**
     * Lazy, so the application instance is first looked up when an event is logged.
     */
    private val eventTracker: AnalyticsTracker by lazy { IxdenixApplication.getInstance().errorLogger }

    private fun setupListeners() {
        // onClick acts only on a view with id tvTrackDelivery and ignores any other.
        binding?.titleText?.setOnClickListener(this)
        binding?.infoWidget?.courierInfoActionListener = this
    }

    private fun initDependencies() {
        navController = findNavController()
        presenter = createLoanProvider().getLoanStatusApi()
    }

    private fun showDialog() {
        // Clears the request flag again here as well, since the dialog is shown only once no
        // request is running.
        inputState.lengthOverride = false
        DeliveryHelper.showMismatchDialog(context, childFragmentManager)
    }

    private fun trackDelivery() {
        // The flag is set before the presenter call. Every view callback (showError, showNoData,
        // showQuasaLia) sets it back to false, so it is true only between a request and its
        // result.
        inputState.lengthOverride = true
        // Results come back through the QuasaLiaView callbacks, not through a return value.
        presenter.showDialog(inputState.code, inputState.reference)
        // Logged as soon as the request starts, whatever its result.
        eventTracker.logEvent("Track_Delivery_Clicked")
    }

    override fun showError(ixdenixError: ApiError?) {
        inputState.lengthOverride = false
        AppUtils.showSnackbar(binding?.root, ixdenixError?.message, 0)
    }

    override fun showNoData() {
        inputState.lengthOverride = false
        showDialog()
    }

    override fun showQuasaLia(quasaLiaEntity: QuasaLiaEntity) {
        inputState.lengthOverride = false
        // The details destination receives the whole entity under this key.
        val bundle = bundleOf("key_courier_details" to quasaLiaEntity)
        navController.navigate(R.id.action_courierTrackFragment_to_quasaLiaFragment, bundle)
    }

    override fun openCourierPage(url: String, title: String) {
        DeliveryHelper.openUrl(url, context)
        eventTracker.logEvent("Learn_More_Details_Clicked")
    }

    override fun openMerchantRegistration(url: String, title: String) {
        DeliveryHelper.openUrl(url, context)
        eventTracker.logEvent("CV2_BecomeMerchantClicked")
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.tvTrackDelivery) {
            trackDelivery()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_track_courier, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so each view gets one attach and one detach.
        presenter.detachView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion throws if the inflated layout is not a data-binding layout.
        binding = DataBindingUtil.bind<QuasaLiaBinding>(view)!!
        // Bound before the presenter is attached so the input fields write into inputState from
        // the start.
        binding?.setViewModel(inputState)

        initDependencies()
        attachPresenter()
        configureImeAction()
        setupListeners()
    }

    private fun configureImeAction() {
        // Shows a Done key on the first input's soft keyboard.
        binding?.firstInput?.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    private fun attachPresenter() {
        presenter.attachView(this)
    }
}
