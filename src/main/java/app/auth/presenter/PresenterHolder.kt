package app.auth.presenter

import liveliness.view.LivelinessPresenter

/**
 * Exposes the [LivelinessPresenter] used by the verification flow.
 */
interface PresenterHolder {

    /**
     * Read-only; whether each read returns the same presenter is up to the implementation.
     */
    val presenter: LivelinessPresenter

}
