package sourcelist

import app.mvp.base.MvpView
import app.request.model.IncomingData

/**
 * View interface for the Source List screen.
 */
interface SourceListView : MvpView {

    /**
     * The list is nullable, so implementations must handle null as well as empty.
     */
    fun showSources(sources: List<IncomingData>)

    fun showProgress()

    fun hideProgress()

}
