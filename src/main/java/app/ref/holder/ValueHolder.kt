/*
 * Common contract for the action holders: each exposes a single readable and writable nullable
 * OrderTrackable.
 */
package app.ref.holder

import app.parcel.details.OrderTrackable

interface ValueHolder {
    var value: OrderTrackable?
}
