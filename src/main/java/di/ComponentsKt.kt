/*
 * Each function builds a new dependency component from a generated builder and returns it typed as
 * a provider interface. Every builder is handed the same application-level MainProvider, read from
 * the IxdenixApplication singleton through getAppComponent. The builders take that dependency
 * under differing method names (dependencies, setDependencies, a module-named setter, or
 * appComponent), and each function uses the one its builder exposes. Nothing is cached, so each
 * call yields a separate component.
 */
package di

import app.di4.AnalyticsComponent
import app.di4.AppComponent
import app.di4.AppComponentFactory
import app.di4.ApplicationComponent
import app.di4.BillProvider
import app.di4.CardProvider
import app.di4.ContactProvider
import app.di4.CoreApiProvider
import app.di4.FeatureComponent
import app.di4.InsuranceProvider
import app.di4.LoanProvider
import app.di4.MainProvider
import app.di4.MessagingComponent
import app.di4.OfferComponent
import app.di4.OfferProvider
import app.di4.PaymentProvider
import app.di4.ProfileComponent
import app.di4.ProfileComponentFactory
import app.di4.ReportComponentFactory
import app.di4.ReportProvider
import app.di4.SearchComponent
import app.di4.ServiceComponent
import app.di.SettingsComponent
import app.di4.SettingsProvider
import app.di4.SingleServiceComponentFactory
import app.di4.StatementProvider
import app.di4.SyncComponent
import app.di4.TopupProvider
import app.di4.TransferComponentFactory
import app.di4.TransferProvider
import app.di4.WalletProvider
import com.ixdenix.user.base.IxdenixApplication

/**
 * Every factory in this file goes through this call, so all of them depend on the application
 * instance being available.
 */
fun getAppComponent(): MainProvider {
    return IxdenixApplication.getInstance().appComponent
}

/**
 * A new component is built on each call; a caller that needs one shared instance has to keep the
 * returned object itself.
 */
fun createCoreApiProvider(): CoreApiProvider {
    return FeatureComponent.builder()
        .dependencies(getAppComponent())
        .build()
}

fun createContactProvider(): ContactProvider {
    return ServiceComponent.builder()
        .dependencies(getAppComponent())
        .build()
}

fun createApplicationComponent(): ApplicationComponent {
    return AppComponent.builder()
        .dependencies(getAppComponent())
        .build()
}

fun createLoanProvider(): LoanProvider {
    return MessagingComponent.builder()
        .dependencies(getAppComponent())
        .build()
}

/**
 * From here through createWalletProvider, the builders take the dependency through setDependencies
 * rather than dependencies.
 */
fun createPaymentProvider(): PaymentProvider {
    return AppComponentFactory.builder()
        .setDependencies(getAppComponent())
        .build()
}

fun createTransferProvider(): TransferProvider {
    return TransferComponentFactory.builder()
        .setDependencies(getAppComponent())
        .build()
}

fun createBillProvider(): BillProvider {
    return SingleServiceComponentFactory.builder()
        .setDependencies(getAppComponent())
        .build()
}

fun createTopupProvider(): TopupProvider {
    return ProfileComponentFactory.builder()
        .setDependencies(getAppComponent())
        .build()
}

fun createWalletProvider(): WalletProvider {
    return ReportComponentFactory.builder()
        .setDependencies(getAppComponent())
        .build()
}

/**
 * These builders are reached through newBuilder and take the app component through a setter named
 * after a module.
 */
fun createStatementProvider(): StatementProvider {
    return ProfileComponent.newBuilder()
        .sessionModule(getAppComponent())
        .build()
}

fun createReportProvider(): ReportProvider {
    return SearchComponent.newBuilder()
        .searchModule(getAppComponent())
        .build()
}

fun createCardProvider(): CardProvider {
    return SyncComponent.newBuilder()
        .syncModule(getAppComponent())
        .build()
}

/**
 * SettingsComponent is imported from app.di, unlike the other builders, which come from app.di4.
 */
fun createOfferProvider(): OfferProvider {
    return OfferComponent.newBuilder()
        .messagingModule(getAppComponent())
        .build()
}

fun createInsuranceProvider(): InsuranceProvider {
    return AnalyticsComponent.newBuilder()
        .analyticsModule(getAppComponent())
        .build()
}

/**
 * SettingsComponent's builder takes the app component through its appComponent setter.
 */
fun createSettingsProvider(): SettingsProvider {
    return SettingsComponent.builder()
        .appComponent(getAppComponent())
        .build()
}
