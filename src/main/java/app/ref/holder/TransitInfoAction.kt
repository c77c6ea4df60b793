/*
 * Holds one OrderTrackable value that can be changed, with null as the constructor default.
 */
package app.ref.holder

import app.parcel.details.OrderTrackable

class TransitInfoAction(override var value: OrderTrackable? = null) : ValueHolder
