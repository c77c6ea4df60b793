package app.parcel.model2

/**
 * A row of a parcel's order steps: the current step (ParcelQuantityState) or a finished one (ParcelLabelState).
 */
interface OrderStep {
    val label: String
}
