package food.model

import app.di4.CardProvider
import app.di4.SyncComponent
import com.ixdenix.user.base.IxdenixApplication

/**
 * The pocket screens' component (di.createCardProvider, on the Application's MainProvider as
 * Injector builds its component). Each call builds a new component.
 */
object PocketComponent {
    @JvmStatic
    fun getInstance(): CardProvider = SyncComponent.newBuilder()
        .syncModule(IxdenixApplication.getInstance().appComponent)
        .build()
}
