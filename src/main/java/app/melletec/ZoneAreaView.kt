/*
 * View contract for zone search: a loading toggle, results tagged with a SearchType and an append
 * flag, error and empty states, and the current selection.
 */
package app.melletec

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.MelleTecArea

interface ZoneAreaView: MvpView {
    fun setZoneLoading(isLoading: Boolean)
    fun hideZoneLoading()
    fun showZones(zones: ArrayList<MelleTecArea>, searchType: SearchType, isAppend: Boolean)
    fun showZoneError()
    fun showZoneEmpty()
    fun getSelectedZone(): MelleTecArea?
}
