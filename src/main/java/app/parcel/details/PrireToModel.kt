/*
 * Pairs a parcel's delivery details info with its RPParcel as one OrderTrackable value.
 */
package app.parcel.details

import app.parcel.model2.RPParcel
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo

class PrireToModel(
    val deliveryDetailsInfo: ParcelDeliveryDetailsInfo, 
    val rpParcel: RPParcel
) : OrderTrackable
