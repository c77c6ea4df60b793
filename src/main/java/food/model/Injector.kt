package food.model

import app.di4.AppComponent
import app.di4.ApplicationComponent
import com.ixdenix.user.base.IxdenixApplication

/**
 * Screens reach their presenters through the application's component, built on the
 * Application's MainProvider, so the Application must be created first. Each call builds a new
 * component; a screen keeps what it takes from it.
 */
object Injector {
    @JvmStatic
    fun component(): ApplicationComponent = AppComponent.builder()
        .dependencies(IxdenixApplication.getInstance().appComponent)
        .build()

    /** The auto-pay agreement screen's component: its presenter on the app's core repository. */
    @JvmStatic
    fun provideComponent() = AutoPayAgreementComponent

    object AutoPayAgreementComponent {
        fun presenter() = contract.AutoPayAgreementPresenter(
            io.reactivex.disposables.CompositeDisposable(),
            IxdenixApplication.getInstance().appComponent.getMainCacheApi())
    }
}

fun component(): ApplicationComponent = Injector.component()

fun appComponent(): ApplicationComponent = Injector.component()
