/*
 * Builds presenters and repository-backed stores that draw on AppRepository, ProfileApi,
 * AreaRepository and the ride, food, parcel and subscription APIs. Every provider except
 * provideSocialAuth takes the caller's CompositeDisposable first, then whichever repositories,
 * AppSettings or WalletManager the built class needs, and creates a new object on each call. Each
 * provider returns its object under a declared type that differs from the class it builds, so
 * callers select by type. The WalletManager and AppSettings parameters have the types that
 * CoreModule provides, and the CompositeDisposable parameter the type that DisposableModule
 * provides.
 */
package app.di5

import app.address.SaveAddressPresenter
import app.address.picker.AddressPickerPresenter
import app.address.saved.SavedAddressPresenter
import app.address2.AddressSavePresenter
import app.address5.AddressSearchPresenter
import app.api.services.AppRepository
import app.api.services.AreaRepository
import app.api.services.CourierRepository
import app.api.services.FoodRepository
import app.api.services.ParcelApi
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.api.services.RidesApi
import app.api.services.SubscriptionRepository
import app.drasavio.AppCardListPresenter
import app.checkout.payment.BnplPaymentPresenter
import app.checkout.payment.FoodPaymentPresenter
import app.checkout.payment.ParcelPaymentPresenter
import app.checkout.payment.PaymentMethodsPresenter
import app.checkout.payment.RidePaymentPresenter
import app.city.AppSettings
import app.courier.confirm.CourierConfirmView
import app.courier.view.CourierLocationView
import app.courier.views.CourierListView
import app.courier.views.CourierSearchView
import app.courier.views.CourierStatusView
import app.home3.HomePresenter
import app.melnolio.MelnoLioPresenter
import app.presentation.ongoing.OngoingOrdersPresenter
import app.presentation.pocket.PocketPresenter
import app.terms.TermsPresenter
import app.ui.ongoing.OngoingOrdersView
import app.ui.payment.InvoicePaymentView
import app.ui.payment.ParcelPaymentView
import app.ui.payment.PaymentAmountView
import app.ui.payment.ProceedPaymentView
import app.ui.payment.RefundView
import app.view.CarServiceView
import zenlevik.contract.CourierRequestPresenter
import delivery.DeliveryView
import io.reactivex.disposables.CompositeDisposable
import notification.NotificationStore
import notification.NotificationSettingsStore
import settings.SettingsHandle
import app.location.view.LocationView
import notificationrepo.NotificationRepo
import notificationrepo.NotificationSettingsRepo
import banner.BannerStore
import ongoingorder.OngoingOrderPresenter
import orderdetail.contract.OrderDetailPresenter
import payment6.PaymentMethodPresenter
import pay.analytics.WalletManager
import phoneauth.OtpPresenter
import phoneauth.PhoneNumberPresenter
import phoneauth.SocialLoginPresenter
import place.PlaceListContract
import pickupview.PickupView
import promo.PromoPresenter
import promo2.PromoListPresenter
import social.FacebookAuth
import social.SocialAuth
import rewards.RewardsStore
import map.MapPresenter
import rewardsrepo.RewardsRepo
import security.SecurityStore
import orderhistory2.OrderHistoryPresenter
import app.ui.location.LocationPresenter
import app.location4.LocationPresenter as CheckoutLocationContract

class ServiceModule {

    /**
     * The only provider with no parameters; it returns a FacebookAuth under SocialAuth.
     */
    fun provideSocialAuth(): SocialAuth {
        return FacebookAuth()
    }

    /**
     * The short name LocationPresenter resolves to app.ui.location.LocationPresenter; the
     * app.location4 class is imported under the alias CheckoutLocationContract.
     */
    fun provideCoreStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): MapPresenter {
        return LocationPresenter(compositeDisposable, coreApiRepository)
    }

    fun provideUserStore(
        compositeDisposable: CompositeDisposable,
        userApiRepository: ProfileApi
    ): PickupView {
        return TermsPresenter(compositeDisposable, userApiRepository)
    }

    /**
     * AddressSavePresenter (app.address2), built here, and SaveAddressPresenter (app.address),
     * built by the next provider, are different classes despite their similar names.
     */
    fun provideAddressStore(
        compositeDisposable: CompositeDisposable,
        addressApiRepository: AreaRepository
    ): DeliveryView {
        return AddressSavePresenter(compositeDisposable, addressApiRepository)
    }

    fun provideAddressSearchStore(
        compositeDisposable: CompositeDisposable,
        addressApiRepository: AreaRepository
    ): LocationView {
        return SaveAddressPresenter(compositeDisposable, addressApiRepository)
    }

    fun provideAccountStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository,
        userApiRepository: ProfileApi
    ): PlaceListContract {
        return PromoListPresenter(compositeDisposable, coreApiRepository, userApiRepository)
    }

    fun provideProfileStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): CarServiceView {
        return AppCardListPresenter(compositeDisposable, coreApiRepository)
    }

    /**
     * service.ServicePresenter is written with its package because it is not imported; it is typed
     * as SettingsHandle.
     */
    fun provideSettingsStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): SettingsHandle {
        return service.ServicePresenter(compositeDisposable, coreApiRepository)
    }

    /**
     * WalletManager here has the type that CoreModule.provideWalletRepository obtains from
     * WalletManager.getInstance().
     */
    fun provideBnplStore(
        compositeDisposable: CompositeDisposable,
        walletRepo: WalletManager,
        bnplApiRepository : SubscriptionRepository
    ): PaymentAmountView {
        return BnplPaymentPresenter(compositeDisposable, walletRepo, bnplApiRepository)
    }

    /**
     * NotificationRepo, and NotificationSettingsRepo below, are repositories rather than
     * presenters, yet they take the same disposable and AppRepository pair and are returned under
     * their store types.
     */
    fun provideNotificationStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): NotificationStore {
        return NotificationRepo(compositeDisposable, coreApiRepository)
    }

    fun provideNotificationSettingsStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): NotificationSettingsStore {
        return NotificationSettingsRepo(compositeDisposable, coreApiRepository)
    }

    /**
     * FoodPaymentPresenter is returned as ParcelPaymentView, while the parcel flow's
     * ParcelPaymentPresenter further down is returned as ProceedPaymentView.
     */
    fun provideWalletFoodStore(
        compositeDisposable: CompositeDisposable,
        walletRepo: WalletManager,
        foodApiRepository: FoodRepository
    ): ParcelPaymentView {
        return FoodPaymentPresenter(compositeDisposable, walletRepo, foodApiRepository)
    }

    /**
     * Builds OngoingOrderPresenter from the ongoingorder package; the similarly named
     * OngoingOrdersPresenter in provideOnboardingStore is a different class.
     */
    fun provideLoyaltyStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): OngoingOrdersView {
        return OngoingOrderPresenter(compositeDisposable, coreApiRepository)
    }

    /**
     * The widest provider: HomePresenter receives the disposable and seven repositories by
     * position, so adding or reordering a constructor parameter needs the same change in this call
     * and in this provider's parameter list.
     */
    fun provideHomeStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository,
        ridesApiRepository: RidesApi,
        foodApiRepository: FoodRepository,
        pocketApiRepository: RideInfoApi,
        addressApiRepository: AreaRepository,
        bnplApiRepository:SubscriptionRepository,
        courierApiRepository:CourierRepository
    ): CourierLocationView {
        return HomePresenter(compositeDisposable, coreApiRepository, ridesApiRepository, foodApiRepository, pocketApiRepository, addressApiRepository,bnplApiRepository,courierApiRepository)
    }

    /**
     * The three phoneauth presenters in this and the next two providers (PhoneNumberPresenter,
     * OtpPresenter, SocialLoginPresenter) each need only AppRepository and are returned under
     * courier view types.
     */
    fun provideSupportStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): CourierListView {
        return PhoneNumberPresenter(compositeDisposable, coreApiRepository)
    }

    fun provideSupportChatStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): CourierStatusView {
        return OtpPresenter(compositeDisposable, coreApiRepository)
    }

    fun provideSupportTicketStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): CourierSearchView {
        return SocialLoginPresenter(compositeDisposable, coreApiRepository)
    }

    fun provideVerificationStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): CourierRequestPresenter {
        return MelnoLioPresenter(compositeDisposable, coreApiRepository)
    }

    /**
     * This OrderHistoryPresenter is the orderhistory2 class, distinct from
     * orders.OrderHistoryPresenter in FoodModule.
     */
    fun provideSecurityStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): SecurityStore {
        return OrderHistoryPresenter(compositeDisposable, coreApiRepository)
    }

    /**
     * PromoPresenter gets AppRepository, ProfileApi and RideInfoApi in that order, the same
     * profile and ride-info pair that FoodModule passes to FoodPresenter.
     */
    fun provideSignInStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository,
        userApiRepository: ProfileApi,
        pocketApiRepository: RideInfoApi
    ): PocketPresenter {
        return PromoPresenter(compositeDisposable, coreApiRepository, userApiRepository, pocketApiRepository)
    }

    /**
     * Built from the CompositeDisposable argument alone, so no repository reaches OngoingOrdersPresenter through
     * this provider.
     */
    fun provideOnboardingStore(
        compositeDisposable: CompositeDisposable
    ): CourierConfirmView {
        return OngoingOrdersPresenter(compositeDisposable)
    }

    /**
     * PaymentMethodPresenter from payment6 is returned as BannerStore; it is not the
     * PaymentMethodsPresenter built in provideWalletStore.
     */
    fun provideBannerStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository
    ): BannerStore {
        return PaymentMethodPresenter(compositeDisposable, coreApiRepository)
    }

    /**
     * The wallet payment providers share one parameter pattern: the disposable, AppSettings in
     * some cases, WalletManager, then the service API for that flow.
     */
    fun provideParcelWalletStore(
        compositeDisposable: CompositeDisposable,
        walletRepo: WalletManager,
        parcelApiRepository: ParcelApi
    ): ProceedPaymentView {
        return  ParcelPaymentPresenter(compositeDisposable, walletRepo, parcelApiRepository)
    }

    /**
     * Covers rides, food and parcel at once, so it takes RidesApi, FoodRepository and ParcelApi
     * together, along with AppSettings.
     */
    fun provideWalletStore(
        compositeDisposable: CompositeDisposable,
        appSettings: AppSettings,
        walletRepo: WalletManager,
        ridesApiRepository: RidesApi,
        foodApiRepository: FoodRepository,
        parcelApiRepository: ParcelApi
    ): RefundView {
        return PaymentMethodsPresenter(compositeDisposable, appSettings, walletRepo, ridesApiRepository, foodApiRepository, parcelApiRepository)
    }

    /**
     * The declared type CheckoutLocationContract is the alias for app.location4.LocationPresenter,
     * while the object built is location3.LocationPresenter, named in full; a third
     * LocationPresenter, from app.ui.location, is the unqualified name in this file.
     */
    fun provideCheckoutStore(
        compositeDisposable: CompositeDisposable,
        appSettings: AppSettings,
        coreApiRepository: AppRepository,
        userApiRepository: ProfileApi
    ): CheckoutLocationContract {
        return location3.LocationPresenter(compositeDisposable, appSettings, coreApiRepository, userApiRepository)
    }

    /**
     * Like NotificationRepo, RewardsRepo is a repository that takes the disposable; it also needs
     * ProfileApi alongside AppRepository.
     */
    fun provideRewardsStore(
        compositeDisposable: CompositeDisposable,
        coreApiRepository: AppRepository,
        userApiRepository: ProfileApi
    ): RewardsStore {
        return RewardsRepo(compositeDisposable, coreApiRepository, userApiRepository)
    }

    /**
     * Needs AppSettings as well as WalletManager and RidesApi, like provideWalletStore but limited
     * to rides.
     */
    fun provideRidesWalletStore(
        compositeDisposable: CompositeDisposable,
        appSettings: AppSettings,
        walletRepo: WalletManager,
        ridesApiRepository: RidesApi
    ): InvoicePaymentView {
        return RidePaymentPresenter(compositeDisposable, appSettings, walletRepo, ridesApiRepository)
    }

    fun provideLocationStore(
        compositeDisposable: CompositeDisposable,
        addressApiRepository: AreaRepository
    ): OrderDetailPresenter {
        // The address providers take only CompositeDisposable and AreaRepository.
        return SavedAddressPresenter(compositeDisposable, addressApiRepository)
    }

    /**
     * AddressSearchPresenter from app.address5 is returned as AddressPickerPresenter from
     * app.address.picker.
     */
    fun provideMapStore(
        compositeDisposable: CompositeDisposable,
        addressApiRepository: AreaRepository
    ): AddressPickerPresenter {
        return AddressSearchPresenter(compositeDisposable, addressApiRepository)
    }
}
