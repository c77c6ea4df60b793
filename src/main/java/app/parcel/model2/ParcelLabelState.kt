/*
 * An order step that holds a label and an optional title, which is null until set.
 */
package app.parcel.model2

class ParcelLabelState : OrderStep {
    override var label = ""
    var title: String? = null
}
