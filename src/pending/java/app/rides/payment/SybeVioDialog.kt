package app.rides.payment

import androidx.appcompat.app.AppCompatDialogFragment
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel

/**
 * Placeholder of the rider rating sheet of p06-rides-trip, which is not built yet: it only lets the
 * ride history page name the sheet. Opening it fails.
 */
class SybeVioDialog : AppCompatDialogFragment() {

    interface RatingListener {
        fun onRatingChanged(rating: Int)

        fun onSubmitRating()

        fun onDismissed2()

        fun onSkipped()
    }

    fun setSybeVio(sybeVioModel: SybeVioModel) {
        throw UnsupportedOperationException("not built yet")
    }

    fun setListener(listener: RatingListener) {
        throw UnsupportedOperationException("not built yet")
    }
}
