package app.sybevio

import app.common.callback.MvpPresenter
import app.promo.model.SybeVioFeedback
import com.google.gson.JsonObject
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel

/**
 * Presenter for SybeVioView. submitRating sends the rating for a trip id as a JSON body.
 */
interface SybeVioPresenter : MvpPresenter<SybeVioView> {

    fun submitRating(tripId: String, RatingBody : JsonObject)

    fun showRatingResult(sybeVioModel: SybeVioModel)

    val ratingOptions : ArrayList<SybeVioFeedback>

    fun showRatingDetails(sybeVioModel: SybeVioModel)

}
