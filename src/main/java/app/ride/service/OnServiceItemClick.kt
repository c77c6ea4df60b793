/*
 * Data holder for one service type; equality compares only that type.
 */
package app.ride.service

data class OnServiceItemClick(val serviceType: Int)
