package businessprofile

import android.content.Intent
import app.api.services.AppRepository
import io.reactivex.disposables.CompositeDisposable

/** The business confirmation page (GET v1/me/business/confirmation); an app link ends it. */
class BusinessProfileConfirmationPresenter(compositeDisposable: CompositeDisposable, private val repository: AppRepository) :
    BusinessPagePresenter<BusinessProfileConfirmationView>(compositeDisposable) {

    fun loadConfirmationPage() = loadPage { repository.getAppConfig(it) }

    override fun onAppLink(intent: Intent) {
        view?.close()
    }
}
