package app.parcel.details

/**
 * An order whose progress the parcel screens follow (OnTransitInfo, PrireToModel); the value
 * holders of app.ref.holder keep the current one.
 */
interface OrderTrackable
