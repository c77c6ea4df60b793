/*
 * Dagger module that exposes the constructor's Application both as Application and as Context, so
 * any injected Context is the application one.
 */
package app.di5

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(private val application: Application) {

    @Provides
    fun provideApplication(): Application {
        return application
    }

    @Provides
    fun provideContext(): Context {
        return application
    }
}
