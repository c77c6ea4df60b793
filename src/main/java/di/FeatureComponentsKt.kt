package di

import app.di4.AnalyticsComponent
import app.di4.AppComponentFactory
import app.di4.BillProvider
import app.di4.CardProvider
import app.di4.ContactProvider
import app.di4.CoreApiProvider
import app.di4.FeatureComponent
import app.di4.InsuranceProvider
import app.di4.LoanProvider
import app.di4.MessagingComponent
import app.di.OfferComponent
import app.di4.OfferProvider
import app.di4.PaymentProvider
import app.di4.ProfileComponent
import app.di4.ProfileComponentFactory
import app.di4.ReportComponentFactory
import app.di4.ReportProvider
import app.di4.SearchComponent
import app.di4.ServiceComponent
import app.di.SettingsComponent
import app.di4.SingleServiceComponentFactory
import app.di4.StatementProvider
import app.di4.SyncComponent
import app.di4.TopupProvider
import app.di.TransferComponentFactory
import app.di4.TransferProvider
import app.di4.WalletProvider

/**
 * Builds a new component on every call and nothing here caches it; a caller that needs one shared
 * instance must keep the returned provider.
 */
fun createCoreApiProvider(): CoreApiProvider {
    return FeatureComponent.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createContactProvider(): ContactProvider {
    return ServiceComponent.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createLoanProvider(): LoanProvider {
    // Each provider comes from a specific builder whose name differs from the provider's; the
    // declared return type fixes what callers get, so keep each pairing when editing.
    return MessagingComponent.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createPaymentProvider(): PaymentProvider {
    return AppComponentFactory.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createTransferProvider(): TransferProvider {
    return TransferComponentFactory.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createBillProvider(): BillProvider {
    return SingleServiceComponentFactory.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createTopupProvider(): TopupProvider {
    return ProfileComponentFactory.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createWalletProvider(): WalletProvider {
    return ReportComponentFactory.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createStatementProvider(): StatementProvider {
    return ProfileComponent.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createReportProvider(): ReportProvider {
    return SearchComponent.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createCardProvider(): CardProvider {
    return SyncComponent.builder()
        .appComponent(getAppComponent())
        .build()
}

/**
 * OfferComponent and SettingsComponent are imported from app.di, unlike the other builders, which
 * come from app.di4.
 */
fun createOfferProvider(): OfferProvider {
    return OfferComponent.builder()
        .appComponent(getAppComponent())
        .build()
}

fun createInsuranceProvider(): InsuranceProvider {
    return AnalyticsComponent.builder()
        .appComponent(getAppComponent())
        .build()
}
