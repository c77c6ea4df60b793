/*
 * Builds presenter objects from a caller-supplied CompositeDisposable and OfferService. Each
 * method passes both arguments unchanged into a new instance on every call, so the caller decides
 * which disposable and service the objects share.
 */
package app.factory2

import app.cipher.CipherPresenter
import app.content.ContentPresenterImpl
import app.mvp.contract.ContentPresenter
import app.network.api.OfferService
import auth.PinPresenter

class ComponentFactory {
    fun createPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,atomApiHelper: OfferService): ContentPresenter {
       return ContentPresenterImpl(compositeDisposable,atomApiHelper)
    }
    fun createRepository(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,atomApiHelper:OfferService): CipherPresenter {
       // Returns a PinPresenter, typed as CipherPresenter.
       return PinPresenter(compositeDisposable,atomApiHelper)
   }
}
