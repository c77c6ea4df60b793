/*
 * Supplies a TopupPresenter to callers without exposing how it is built.
 */
package app.di3

import app.topup.presenter2.TopupPresenter

interface RepositoryProvider {
    fun getRepository(): TopupPresenter
}
