/*
 * Builds the shop catalog, shop order and digital payment deeplink objects. Each is created new on
 * every call from the caller's CompositeDisposable and either OrderApi or AppRepository, and is
 * typed by the interface the caller asks for.
 */
package app.di5

import app.api.services.AppRepository
import app.api.services.OrderApi
import app.ui.sheet.ItemSelectionListener
import app.wallet.deeplink.DigitalPaymentDeeplinkPresenter
import app.location3.WebViewCallback
import shoporder.ShopOrderStore
import presenter3.ShopOrderPresenter
import io.reactivex.disposables.CompositeDisposable
import shopcatalog.ShopCatalogRepo

class ShopModule {

    /**
     * ShopCatalogRepo is a repository, yet it is handed out as ItemSelectionListener.
     */
    fun provideShopCatalogStore(
        compositeDisposable: CompositeDisposable,
        shopApiRepository: OrderApi
    ): ItemSelectionListener {
        return ShopCatalogRepo(compositeDisposable, shopApiRepository)
    }

    fun provideShopOrderStore(
        compositeDisposable: CompositeDisposable,
        shopApiRepository: OrderApi
    ): ShopOrderStore {
        return ShopOrderPresenter(compositeDisposable, shopApiRepository)
    }

    /**
     * The only provider here that uses AppRepository instead of OrderApi.
     */
    fun provideShopSettingsStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): WebViewCallback {
        return DigitalPaymentDeeplinkPresenter(compositeDisposable, coreApiRepository)
    }
}
