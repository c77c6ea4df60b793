/*
 * Plain class wrapping one ride status update, compared by reference.
 */
package app.holder

import app.promo.model.RideStatusUpdate

class SocketOrderUpdateHolder(val socketOrderUpdateEntity: RideStatusUpdate)
