/*
 * Shows up to two referral widgets, rides and food, in a bottom sheet that a downward drag cannot
 * hide. Callers set the entities through the setters before calling show, and onViewCreated
 * reveals and binds each widget whose entity is non-null. The sheet behavior is adjusted once the
 * dialog is shown, and the view binding exists only between onCreateView and onDestroyView.
 */
package app.referral.ui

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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import app.ui.binding.DialogReferralBinding
import food.model.FoodReferralEntity
import app.promo.model.RidesReferralEntity

class ReferralBottomSheet : AppCompatDialogFragment() {
    private var ridesReferralEntity: RidesReferralEntity? = null
    private var foodReferralEntity: FoodReferralEntity? = null
    private var _binding: DialogReferralBinding? = null
    /**
     * This is null outside the view's lifetime, so each use goes through ?. and does nothing once
     * onDestroyView has run.
     */
    private val binding get() = _binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Configuration waits for the show event, when the dialog's content, including the sheet
        // container, has been set up.
        dialog.setOnShowListener { dialogInterface -> configureBottomSheet(dialogInterface) }
        return dialog
    }

    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // design_bottom_sheet is the Material sheet container's id; the !! throws if the dialog
        // holds no such view.
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        // Sets a 6000 px collapsed peek height. isHideable = false then stops a drag from hiding
        // the sheet, leaving the close button or ordinary dialog cancellation to end it.
        bottomSheetBehavior.setPeekHeight(6000)
        bottomSheetBehavior.isHideable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogReferralBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each field is copied to a local val so the null check smart-casts. The entities live
        // only in fields, not in arguments or saved state, so a fragment the system re-creates
        // starts with both null and shows neither widget.
        val ridesEntity = ridesReferralEntity
        if (ridesEntity != null) {
            binding?.widgetRidesReferral?.visibility = View.VISIBLE
            binding?.widgetRidesReferral?.bind(ridesEntity, BROADCAST, dialog)
        }
        val foodEntity = foodReferralEntity
        if (foodEntity != null) {
            binding?.widgetFoodReferral?.visibility = View.VISIBLE
            binding?.widgetFoodReferral?.bind(foodEntity, BROADCAST, dialog)
        }

        // dismissAllowingStateLoss closes the sheet even if the host has already saved its state.
        binding?.ivClose?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // Adds the fragment in its own transaction instead of calling super.show. commit throws
        // IllegalStateException after the host has saved its state, and in that case the exception
        // is logged and the sheet is not shown.
        try {
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    fun setRidesReferralEntity(ridesReferralEntity: RidesReferralEntity) {
        this.ridesReferralEntity = ridesReferralEntity
    }

    fun setFoodReferralEntity(foodReferralEntity: FoodReferralEntity) {
        this.foodReferralEntity = foodReferralEntity
    }

    companion object {
        private const val BROADCAST = "Platform Home"
    }
}
