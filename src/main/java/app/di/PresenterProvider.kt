/*
 * Lets a component expose the SessionsView it holds.
 */
package app.di

import app.pay.sessions.SessionsView

interface PresenterProvider {

    val presenter: SessionsView
}
