package di

import app.di4.AppComponent
import app.di4.ApplicationComponent
import app.di4.MainProvider
import app.di.SettingsComponent
import app.di4.SettingsProvider
import com.ixdenix.user.base.IxdenixApplication

/**
 * Every factory below passes this as the parent component, so the application singleton must be
 * initialized before any of them is called.
 */
fun getAppComponent(): MainProvider {
    return IxdenixApplication.getInstance().appComponent
}

fun createApplicationComponent(): ApplicationComponent {
    return AppComponent.builder()
        .dependencies(getAppComponent())
        .build()
}

fun createSettingsProvider(): SettingsProvider {
    return SettingsComponent.builder()
        .appComponent(getAppComponent())
        .build()
}
