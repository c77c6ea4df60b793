/*
 * Common type for service list entries; the implementations use item types 1 and 2.
 */
package app.ride.service

interface ServiceItem {
    val itemType: Int
}
