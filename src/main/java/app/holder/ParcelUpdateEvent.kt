package app.holder

/**
 * Posted on the event bus when the socket reports the parcel rider's position.
 */
class ParcelUpdateEvent(val latitude: Double, val longitude: Double)
