/*
 * Immutable ride service details. The image URLs, order id and id may be null, and serviceIcon is
 * an Int.
 */
package app.ride

data class ServiceInfo(val riderName:String,
                  val vellaNorImage:String?,
                  val serviceIcon:Int,
                  val serviceName:String,
                  val orderId:String?,
                  val phoneNumber:String,
                  val id:String?, val vaccinationStatusIconUrl: String?
                  )
