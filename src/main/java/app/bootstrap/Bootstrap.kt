/*
 * Builds a new PassThroughInterceptor on each createSession call; the Application argument is not
 * stored.
 */
package app.bootstrap

import android.app.Application

import app.network2.PassThroughInterceptor

class Bootstrap(application: Application) {
    fun createSession(): PassThroughInterceptor = PassThroughInterceptor()

    companion object {
        private var initialized = true
    }
}
