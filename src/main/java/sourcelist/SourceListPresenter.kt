package sourcelist

import app.mvp.base.MvpPresenter

/**
 * Presenter interface for the Source List screen.
 */
interface SourceListPresenter : MvpPresenter<SourceListView> {

    /**
     * Both operations report through SourceListView, which is fixed by the MvpPresenter type
     * parameter.
     */
    fun loadSources()

    fun refreshSources()
}
