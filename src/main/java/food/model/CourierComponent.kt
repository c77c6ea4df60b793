package food.model

import app.di4.LoanProvider
import app.di4.MessagingComponent
import com.ixdenix.user.base.IxdenixApplication

/**
 * The in-city courier screens' component (di.createLoanProvider, on the Application's
 * MainProvider as Injector builds its component). Each call builds a new component.
 */
fun courierComponent(): LoanProvider = MessagingComponent.builder()
    .dependencies(IxdenixApplication.getInstance().appComponent)
    .build()
