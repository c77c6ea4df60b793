package businessprofile

import android.content.Intent
import app.api.services.AppRepository
import io.reactivex.disposables.CompositeDisposable

/** The business profile page (GET v1/me/business/profile); its app links open their screens. */
class BusinessProfilePresenter(compositeDisposable: CompositeDisposable, private val repository: AppRepository) :
    BusinessPagePresenter<BusinessProfileView>(compositeDisposable) {

    fun loadBusinessProfilePage() = loadPage { repository.getLegalPages(it) }

    override fun onAppLink(intent: Intent) {
        view?.baseActivity?.startActivity(intent)
    }
}
