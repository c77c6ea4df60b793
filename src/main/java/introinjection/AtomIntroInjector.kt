/*
 * The builder stores the ApiComponent, and build() checks it is present. The presenter property
 * fulfils PublicApiPresenterHolder by asking PublicApiPresenterFactory for a presenter over the
 * component's public helper.
 */
package introinjection

import io.reactivex.rxjava3.disposables.CompositeDisposable
import learnmore.LearnMoreView
import lorrerix.ApiComponent
import publicapi.presenter.PublicApiPresenterFactory
import publicapi.presenter.PublicApiPresenterHolder

/**
 * The atom intro screen's component: builds its presenter over the wallet SDK's public service.
 */
class AtomIntroInjector private constructor(private val component: ApiComponent) : PublicApiPresenterHolder {

    /**
     * This getter builds anew on every access with a new CompositeDisposable, so two reads yield
     * two separate presenters. Callers should read it once.
     */
    override val presenter: LearnMoreView
        get() = PublicApiPresenterFactory().createPresenter(CompositeDisposable(), component.publicApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // checkNotNull throws IllegalStateException with this message if appComponent was not
        // called before build.
        fun build(): AtomIntroInjector =
            AtomIntroInjector(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
