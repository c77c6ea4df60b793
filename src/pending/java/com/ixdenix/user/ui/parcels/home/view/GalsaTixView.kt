package com.ixdenix.user.ui.parcels.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.parcel.model.ParcelInfo

/**
 * Placeholder of the parcel rate-now sheet's view of p10-parcel-shop-health, which is not built yet (its
 * rating panel is the rides rating binding): it only lets the parcel history page name it. Inflating it fails.
 */
class GalsaTixView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    interface RatingListener {
        fun onRatingSubmitted(rating: Int)
        fun onRatingSkipped()
    }

    init {
        throw UnsupportedOperationException("not built yet")
    }

    fun setDeliveryInfo(parcelInfo: ParcelInfo) {
        throw UnsupportedOperationException("not built yet")
    }

    val selectedTag: String
        get() = throw UnsupportedOperationException("not built yet")

    fun setRatingListener(listener: RatingListener?) {
        throw UnsupportedOperationException("not built yet")
    }
}
