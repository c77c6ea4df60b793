package food.model

import app.di4.AppComponentFactory
import app.di4.PaymentProvider
import com.ixdenix.user.base.IxdenixApplication

/**
 * The intercity courier screens' component (di.createPaymentProvider, on the Application's
 * MainProvider as Injector builds its component). Each call builds a new component.
 */
fun getAppComponent(): PaymentProvider = AppComponentFactory.builder()
    .setDependencies(IxdenixApplication.getInstance().appComponent)
    .build()
