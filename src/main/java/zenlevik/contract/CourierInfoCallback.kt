/*
 * Callback that reports a price change for a category at a list position.
 */
package zenlevik.contract

import app.address6.CategoryEntity

interface CourierInfoCallback {
    fun onPriceChanged(item: CategoryEntity, position: Int)
}
