/*
 * Supplies fifteen presenters, and every method takes the same pair, the caller's
 * CompositeDisposable and an OrderRepository, and builds a new object on each call. Names such as
 * ZenleVikPresenter, ZenleVikView and CitySearchPresenter repeat across packages, so the imports
 * or the written qualifier decide which class is meant, not the method name. No method keeps
 * state, so the order of calls does not matter.
 */
package app.di5

import app.api.services.OrderRepository
import app.consignment.ConsignmentDetailsPresenter
import app.courier.intercity2.ZenleVikKioskPresenter
import app.courier.intercity4.ZenleVikReportPresenter
import app.courier.quotation.QuotationPresenter
import app.fenralor.FenraLorListPresenter
import app.intercity.city.MelleTecPresenter
import app.kiosk.KioskPresenter
import app.melletec.CitySearchView
import app.presentation.ListPresenter
import app.ride2.RidePresenter
import app.ui.courier.FenraLorListener
import app.ui.listing.ListingRowView
import app.welvelia.CityQuotationPresenter
import app.zenlevik.presenter.ZenleVikQuotationPresenter
import app.zenlevik.view.ZenleVikRequestView
import courier.details2.QuasaLiaPresenter
import courier2.FenraLorView
import intercitybookingimpl.IntercityBookingPresenterImpl
import presenter4.CancellationReasonsPresenter
import zenlevik.presenter.ZenleVikPresenterImpl

class ZenleVikModule {
    fun provideIntercityQuote(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): ListPresenter {
        // ZenleVikPresenterImpl comes from zenlevik.presenter and is exposed only as
        // ListPresenter.
        return ZenleVikPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityBooking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): ListingRowView {
        return IntercityBookingPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityPayment(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): app.courier.intercity3.ZenleVikView {
        // The declared type is app.courier.intercity3.ZenleVikView, which is separate from the
        // zenlevik.ZenleVikView that provideIntercityFare returns.
        return ZenleVikReportPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityFare(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): zenlevik.ZenleVikView {
        // Constructs app.beltalia.ZenleVikPresenter, one of several same-named classes built here,
        // and it must be assignable to zenlevik.ZenleVikView.
        return app.beltalia.ZenleVikPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercitySupport(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): QuasaLiaPresenter {
        // QuasaLiaPresenter is imported from courier.details2, not the courier.details class built
        // in CourierModule. The object returned is app.ui.intercity.ZenleVikPresenter.
        return app.ui.intercity.ZenleVikPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityVehicle(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): app.courier.intercity.ZenleVikPresenter {
        // Here the ZenleVikPresenter name is the declared type, from app.courier.intercity, and
        // the object built is ConsignmentDetailsPresenter.
        return ConsignmentDetailsPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityTracking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): app.melletec.CitySearchPresenter {
        // MelleTecPresenter comes from app.intercity.city, the same package as the object built by
        // provideIntercityDispatch, while the declared type is app.melletec.CitySearchPresenter.
        return MelleTecPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideCaldeVel(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: OrderRepository
    ): FenraLorListener {
        // The parameter is named courierApiRepository, yet its type is OrderRepository, like the
        // repository of every other method here.
        return CancellationReasonsPresenter(compositeDisposable, courierApiRepository)
    }

    fun provideIntercityHistory(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): QuotationPresenter {
        return CityQuotationPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityNotification(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): ZenleVikRequestView {
        // Builds app.courier3.ZenleVikPresenter and returns it as ZenleVikRequestView from
        // app.zenlevik.view.
        return app.courier3.ZenleVikPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityCancel(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): KioskPresenter {
        return ZenleVikKioskPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityDriver(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): talrafen.ZenleVikPresenter {
        // The declared type is talrafen.ZenleVikPresenter, and the object is
        // ZenleVikQuotationPresenter from app.zenlevik.presenter.
        return ZenleVikQuotationPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityRoute(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): FenraLorView {
        return FenraLorListPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityReview(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): RidePresenter {
        // Builds app.intercity.ZenleVikPresenter and returns it as RidePresenter from app.ride2.
        return app.intercity.ZenleVikPresenter(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityDispatch(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): CitySearchView {
        // The object is app.intercity.city.CitySearchPresenter, while provideIntercityTracking
        // declares app.melletec.CitySearchPresenter. The two share a simple name but are separate
        // types.
        return app.intercity.city.CitySearchPresenter(compositeDisposable, zenleVikApiRepository)
    }
}
