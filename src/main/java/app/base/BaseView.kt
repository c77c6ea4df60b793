package app.base

import app.mvp.base.MvpView

/**
 * The wallet SDK's sign-up screens' base contract (the PIN and the liveness steps): what every
 * MvpView shows, loaders and errors, as their presenters' BasePresenter reads it.
 */
interface BaseView : MvpView
