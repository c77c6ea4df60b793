package app.address6

/**
 * Body of the area-info answer to a saved address (AddAddressEntity.data). The app only waits
 * for the answer and reads none of its fields.
 */
class LatLngInterpolator
