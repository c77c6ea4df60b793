/*
 * Bottom-sheet dialog fragment that shows a finished ride's fare, rider, time and service, and
 * lets the user rate it, skip it or report an issue. The host supplies the data with setSybeVio
 * and the callbacks with setListener before showing it. Only the model survives recreation,
 * through the saved-state bundle. Rating changes and skips are logged with the ride type and then
 * forwarded to the listener. Submission and dismissal are forwarded without logging.
 */
package app.rides.payment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import analytics.AnalyticsTracker
import app.imageui.ImageLoader
import app.ui.binding.SybeVioBinding3
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.util2.AppUtils
import app.util2.DateUtils
import app.util2.loadImageUrl

class SybeVioDialog : AppCompatDialogFragment(), View.OnClickListener {
    /**
     * Set only between onCreateView and onDestroyView. requireBinding throws outside that window.
     */
    private var binding: SybeVioBinding3? = null
    private var sybeVio: SybeVioModel? = null
    private var listener: RatingListener? = null
    private val tracker: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger

    companion object {
      private const val KEY_RIDERATING = "ridesRatingEntity"
    }

    interface RatingListener {
        fun onRatingChanged(rating: Int)

        fun onSubmitRating()

        fun onDismissed2()

        fun onSkipped()
    }

    override fun onClick(view: View) {
      when (view.id) {
        // The bundle carries the ride type only when a model is set. The skip listener itself is
        // attached only when a model is set.
        R.id.tvSkip -> {
          val bundle = Bundle()
          sybeVio?.let { bundle.putInt("Vehicle Type", it.rideType) }
          tracker.logEvent("RV3_RatingSkipped", bundle)
          listener?.onSkipped()
        }
      }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.RidesBottomSheetDialogStyle)
        // The model set through setSybeVio is restored from saved state after recreation. The
        // listener is not restored and stays null until setListener is called again, which is why
        // every callback uses ?.
        savedInstanceState?.let {
            sybeVio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_RIDERATING, SybeVioModel::class.java)
            } else {
                it.getParcelable<Parcelable>(KEY_RIDERATING) as? SybeVioModel
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment attaches the view itself, so it is not attached to the container here.
        binding = SybeVioBinding3.inflate(
            inflater,
            container,
            false
        )
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null model is written as null and restored as null, which leaves the views empty.
        outState.putParcelable(KEY_RIDERATING, sybeVio)
    }

    /**
     * commit throws IllegalStateException once the manager has saved its state. The exception is
     * logged and the dialog is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            tracker.logException(e)
        }
    }

    private fun requireBinding(): SybeVioBinding3 {
        return binding!!
    }

    /**
     * The view argument is not used; each tap just forwards onSubmitRating.
     */
    private fun onSubmitTapped(view: View) {
        listener?.onSubmitRating()
    }

    fun setSybeVio(sybeVioModel: SybeVioModel) {
        sybeVio = sybeVioModel
    }

    fun setListener(listener: RatingListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        populateRatingViews()
    }

    private fun populateRatingViews() {
        // Without a model no view is filled and no click listener is set.
        sybeVio?.let { rating ->
            requireBinding().tvSkip.setOnClickListener(this)
            // The fare arrives in cents and is converted to an amount before formatting.
            requireBinding().layoutTripInfo.fareView.setFare(
                formatPrice(
                    centsToAmount(rating.payableFareInCent),
                    activity
                )
            )
            requireBinding().layoutTripInfo.riderNameText.text = rating.riderName
            // The rider picture path is appended to a fixed base address, and the default avatar
            // serves as both the placeholder and the error image.
            ImageLoader.create(requireContext())
                .loadPath("https://cdn.ridesapp.example" + rating.vellaNorPic)
                .placeholderId(AppUtils.getDefaultAvatarRes())
                .errorId(AppUtils.getDefaultAvatarRes())
                .into(requireBinding().layoutRating.ivRiderPic)
            requireBinding().layoutTripInfo.rideTimeText.text =
                DateUtils.formatEpochTimestamp(rating.createdAt)
            requireBinding().layoutTripInfo.rideTypeText.text = rating.serviceTag
            loadImageUrl(rating.serviceTagIcon, requireBinding().layoutTripInfo.rideTypeIcon)
            // Each rating change is logged and then forwarded with the selected value.
            requireBinding().layoutRating.rblRating.setOnRateChangeListener { i ->
                onRatingSelected(rating, i)
            }

            requireBinding().tvReportIssue.setOnClickListener { view ->
                onSubmitTapped(view)
            }
        }
    }

    private fun onRatingSelected(model: SybeVioModel, rating: Int) {
        val bundle = Bundle()
        bundle.putInt("Vehicle Type", model.rideType)
        tracker.logEvent("RV3_RatingClicked", bundle)
        listener?.onRatingChanged(rating)
    }

    /**
     * Only this dismissal path notifies the listener; the plain dismiss calls are not overridden
     * here.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        listener?.onDismissed2()
    }
}
