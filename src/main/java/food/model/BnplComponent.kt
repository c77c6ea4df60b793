package food.model

import app.di4.CoreApiProvider
import app.di4.FeatureComponent
import com.ixdenix.user.base.IxdenixApplication

/**
 * The pay-later screens' component (di.createCoreApiProvider, on the Application's MainProvider as
 * Injector builds its component). Each call builds a new component.
 */
object BnplComponent {
    @JvmStatic
    fun getInstance(): CoreApiProvider = FeatureComponent.builder()
        .dependencies(IxdenixApplication.getInstance().appComponent)
        .build()
}
