package app.ui.component

import android.content.Context
import app.parcel.model.ParcelInfo
import com.ixdenix.user.entities.parcel.ParcelHistoryEntity

/**
 * Placeholder of the parcel mapper of p10-parcel-shop-health, which is not built yet (its delivery details and
 * payment models are other versions than the tree's): it only feeds the parcel screens that are placeholders
 * too, the on-transit screen and the rate-now sheet. Calling it fails.
 */
object PrireToMapper {

    // The real one returns com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo, not built yet.
    fun fromHistoryEntity(context: Context, history: ParcelHistoryEntity): Nothing {
        throw UnsupportedOperationException("not built yet")
    }

    fun trackingInfoFromHistory(parcelHistoryEntity: ParcelHistoryEntity): ParcelInfo {
        throw UnsupportedOperationException("not built yet")
    }
}
