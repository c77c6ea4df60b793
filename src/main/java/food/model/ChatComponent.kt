package food.model

import app.di4.ContactProvider
import app.di4.ServiceComponent
import com.ixdenix.user.base.IxdenixApplication

/**
 * The chat screen's component (di.createContactProvider, on the Application's MainProvider as
 * Injector builds its component). Each call builds a new component.
 */
fun chatPresenterComponent(): ContactProvider = ServiceComponent.builder()
    .dependencies(IxdenixApplication.getInstance().appComponent)
    .build()
