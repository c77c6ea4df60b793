/*
 * Holds the display values of a parcel delivery summary for data binding. Each setter stores its
 * value and notifies its binding id, so bound views read the getter again. Both charges start as
 * the string "0.0", and payment starts out visible.
 */
package app.parcel.model2

import androidx.databinding.BaseObservable
import app.util2.AppUtils
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo

// Property change ids are the generated binding ids of each bindable property.
class ParcelDeliveryDetailsViewModel : BaseObservable() {
  private var distance = ""
  private var deliveryCharge = "0.0"
  private var payableCharge = "0.0"
  private var paymentVisible = true
  var parcelDeliveryDetailsInfo: ParcelDeliveryDetailsInfo? = null
    set(value) {
      field = value
      notifyPropertyChanged(23)
    }

  /**
   * An empty distance is returned as is instead of being formatted, so bound views show nothing
   * until a distance is set. Any other value goes through formatDistanceInKm.
   */
  fun getDistance() = if (distance.isEmpty()) distance else AppUtils.formatDistanceInKm(distance)

  fun setDistance(distance: String) {
    this.distance = distance
    notifyPropertyChanged(10)
  }

  fun getDeliveryCharge() = deliveryCharge

  fun setDeliveryCharge(deliveryCharge: String) {
    this.deliveryCharge = deliveryCharge
    notifyPropertyChanged(12)
  }

  fun getPayableCharge() = payableCharge

  fun setPayableCharge(payableCharge: String) {
    this.payableCharge = payableCharge
    notifyPropertyChanged(13)
  }

  fun getPaymentVisible() = paymentVisible

  fun setPaymentVisible(paymentVisible: Boolean) {
    this.paymentVisible = paymentVisible
    notifyPropertyChanged(30)
  }

}
