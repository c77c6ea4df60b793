package detail

import base.PresenterContract

interface DetailPresenter : PresenterContract<DetailView> {
    /**
     * The detail to load is keyed by the String uniqueId.
     */
    fun loadDetail(uniqueId: String)
}
