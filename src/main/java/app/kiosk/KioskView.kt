/*
 * View contract that receives KioskPoint items with a fromDest flag, or a signal that there are
 * none.
 */
package app.kiosk

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.KioskPoint

interface KioskView: MvpView {
    fun showKioskPoints(kioskPointList: java.util.ArrayList<KioskPoint>, fromDest: Boolean)
    fun showNoKiosks()
}
