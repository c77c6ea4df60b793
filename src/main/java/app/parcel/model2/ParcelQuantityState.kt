/*
 * An order step that holds a label and an item quantity starting at zero.
 */
package app.parcel.model2

class ParcelQuantityState : OrderStep {
    override var label = ""
    var quantity = 0
}
