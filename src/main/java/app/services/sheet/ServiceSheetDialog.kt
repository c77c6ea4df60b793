/*
 * Shows ride services as a three-column grid in a bottom sheet that cannot be swiped away, and
 * reports each dismissal to an optional listener. Callers fill the services list through
 * applySurgeOffer, which marks negative-surge state on three service types; setupViews later hands
 * that list to ServiceListAdapter once the view exists. The view binding lives only between
 * onCreateView and onDestroyView, and show commits with state loss allowed, so a late call is
 * logged instead of crashing.
 */
package app.services.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import app.ui.binding.DialogAllServicesBinding
import app.services.ui2.ServiceListAdapter
import app.ride.service.ServiceItem
import app.ride.service.ServiceModel

class ServiceSheetDialog: AppCompatDialogFragment() {

    private var _binding: DialogAllServicesBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so only
     * view-lifecycle code may use it.
     */
    private val binding get() = _binding!!

    private val services = arrayListOf<ServiceItem>()

    private var listener: DismissListener? = null

    /**
     * Runs from the show listener set in onCreateDialog, and the cast holds because that method
     * always builds a BottomSheetDialog. The 6000-pixel peek height lets the collapsed sheet show
     * as far up as its content allows, and disabling hide stops a swipe down from dismissing it.
     */
    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.setPeekHeight(6000)
        behavior.setHideable(false)

    }

    private fun setupViews() {
        binding.rvServices.layoutManager = GridLayoutManager(context, 3)
        binding.rvServices.adapter = ServiceListAdapter(services)
        binding.rvServices.setHasFixedSize(true)
        binding.rvServices.isNestedScrollingEnabled = false

        binding.ivClose.setOnClickListener(::onCancelClick)
    }

    /**
     * Replaces the list contents with the given models. For types 0, 5 and 16 it sets isOpen from
     * the matching offer flag and copies the offer message; a null offer gives isOpen false and a
     * null message. For example, a type 5 model with isNegativeSurgeAppliedCar true ends open. No
     * adapter refresh is triggered here.
     */
    fun applySurgeOffer(services: ArrayList<ServiceModel>, offer: RidesNegativeSurgeOffer?) {
        this.services.clear()
        this.services.addAll(services)
        this.services.forEach { item ->
            val model = item as ServiceModel
            // Only service types 0, 5 and 16 carry a negative-surge offer
            when (model.serviceType) {
                0 -> {
                    model.isOpen = (offer?.isNegativeSurgeAppliedBike == true)
                    model.surgeMessage = offer?.surgeMessage
                }
                5 -> {
                    model.isOpen = (offer?.isNegativeSurgeAppliedCar == true)
                    model.surgeMessage = offer?.surgeMessage
                }
                16 -> {
                    model.isOpen = (offer?.isNegativeSurgeAppliedAuto == true)
                    model.surgeMessage = offer?.surgeMessage
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.AllServiceBottomSheetDialog)
        dialog.setOnShowListener { d: DialogInterface ->
            configureBottomSheet(d)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogAllServicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    /**
     * Adds the fragment through its own transaction with commitAllowingStateLoss. An
     * IllegalStateException goes to the application's error logger instead of propagating.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    fun setDismissListener(listener: DismissListener) {
        this.listener = listener
    }

    interface DismissListener {
        fun onDismissed()
    }
}
