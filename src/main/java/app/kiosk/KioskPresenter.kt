/*
 * Presenter bound to KioskView that receives coordinates, an optional place name and a fromDest
 * flag.
 */
package app.kiosk

import app.common.callback.MvpPresenter

interface KioskPresenter: MvpPresenter<KioskView> {

    fun showLocation(longitude: Double, latitude: Double, placeName: String?, fromDest: Boolean)
}
