/*
 * Dagger module that wires the network stack. An OkHttpClient with the auth interceptor,
 * certificate pinning and 60-second timeouts feeds one Retrofit that uses the Gson converter and
 * the RxJava 2 call adapter. Each service interface is created from that Retrofit and then wrapped
 * in a repository bound to an app-level interface. The graph has no cycle because AuthApi runs on
 * a separate client without AuthInterceptor: provideOkHttpClient needs provideAuthInterceptor,
 * which needs provideAuthApiService, which never touches the shared Retrofit. None of the
 * providers is scoped, so Dagger builds a new instance each time one is requested.
 */
package app.di5

import android.content.Context
import api.AddressApi
import api.AuthApi
import api.BahokApi
import api.BnplApi
import api.CourierApi
import api.DealsService
import api.EcommerceService
import api.FoodService
import api.MainApi
import api.ParcelService
import api.PharmaService
import api.ProfileService
import api.RideService
import api.SubscriptionService
import app.api.services.AppRepository
import app.api.services.AreaRepository
import app.api.services.ConfigApi
import app.api.services.CourierRepository
import app.api.services.FoodRepository
import app.api.services.ImageApi
import app.api.services.OrderApi
import app.api.services.OrderRepository
import app.api.services.ParcelApi
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.api.services.RidesApi
import app.api.services.SubscriptionRepository
import app.auth.AuthInterceptor
import app.data.remote.AddressRepository
import app.data.remote.BnplRepository
import app.data.remote.CoreRepository
import app.data.remote.ZenleVikRepositoryImpl
import app.data.remote.CourierRepository as CourierRepositoryImpl
import app.data.remote.FoodRepositoryImpl
import app.data.remote.ParcelRepositoryImpl
import app.data.remote.PharmaRepositoryImpl
import app.data.remote.PlusRepositoryImpl
import app.data.remote.PocketRepositoryImpl
import app.data.remote.RidesRepositoryImpl
import app.data.remote.ShopRepositoryImpl
import app.data.remote.UserRepositoryImpl
import dagger.Module
import dagger.Provides
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Base URL of the app's REST services. Runs and tests point the app at another server (the
 * stand-in server on this machine) by setting the system property ixdenix.api.url.
 */
fun apiBaseUrl(): String = System.getProperty("ixdenix.api.url", "https://api.service.example/")

@Module
class NetworkModule {

    // Every service in this module except AuthApi is created from this Retrofit, so they share its
    // base URL, converters and intercepted client. Retrofit rejects a base URL that does not end
    // in a slash. An override through the system property read by apiBaseUrl must end in one too,
    // or build() throws.
    @Provides
    fun provideRetrofit(OKHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .baseUrl(apiBaseUrl())
            .client(OKHttpClient)
            .build()
    }

    @Provides
    fun provideRidesApiService(retrofit: Retrofit): RideService {
        return retrofit.create(RideService::class.java)
    }

    @Provides
    fun provideShopApiService(retrofit: Retrofit): EcommerceService {
        return retrofit.create(EcommerceService::class.java)
    }

    @Provides
    fun provideUserApiService(retrofit: Retrofit): ProfileService {
        return retrofit.create(ProfileService::class.java)
    }

    @Provides
    fun provideAddressApiService(retrofit: Retrofit): AddressApi {
        return retrofit.create(AddressApi::class.java)
    }

    // This builds a second Retrofit with the same base URL, converters and pinning as
    // provideRetrofit, on a client that lacks AuthInterceptor. If AuthApi were taken from the
    // shared Retrofit, the interceptor would depend on itself and Dagger could not build the
    // graph.
    @Provides
    fun provideAuthApiService(
        logger: HttpLoggingInterceptor,
        certificatePinner: CertificatePinner
    ): AuthApi {
        // The auth service gets its own client without the auth interceptor
        val client = OkHttpClient.Builder()
            .certificatePinner(certificatePinner)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        // The two Retrofit builders must be kept in step by hand. A change to converters, adapters
        // or base URL in provideRetrofit does not reach AuthApi.
        return Retrofit.Builder()
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .baseUrl(apiBaseUrl())
            .client(client)
            .build()
            .create(AuthApi::class.java)
    }

    @Provides
    fun provideBnplApiService(retrofit: Retrofit): BnplApi {
        return retrofit.create(BnplApi::class.java)
    }

    @Provides
    fun provideCoreApiService(retrofit: Retrofit): MainApi {
        return retrofit.create(MainApi::class.java)
    }

    @Provides
    fun provideCourierApiService(retrofit: Retrofit): CourierApi {
        return retrofit.create(CourierApi::class.java)
    }

    @Provides
    fun provideZenleVikApiService(retrofit: Retrofit): BahokApi {
        return retrofit.create(BahokApi::class.java)
    }

    @Provides
    fun provideFoodApiService(retrofit: Retrofit): FoodService {
        return retrofit.create(FoodService::class.java)
    }

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    @Provides
    fun provideParcelApiService(retrofit: Retrofit): ParcelService {
        return retrofit.create(ParcelService::class.java)
    }

    @Provides
    fun providePharmaApiService(retrofit: Retrofit): PharmaService {
        return retrofit.create(PharmaService::class.java)
    }

    @Provides
    fun providePlusApiService(retrofit: Retrofit): SubscriptionService {
        return retrofit.create(SubscriptionService::class.java)
    }

    @Provides
    fun providePocketApiService(retrofit: Retrofit): DealsService {
        return retrofit.create(DealsService::class.java)
    }

    // From here on, each provider wraps one Retrofit service in a concrete repository and returns
    // it under an interface. Several pairings differ in name: ShopRepositoryImpl becomes OrderApi,
    // PharmaRepositoryImpl becomes ImageApi, PlusRepositoryImpl becomes ConfigApi and
    // PocketRepositoryImpl becomes RideInfoApi. To find what implements an interface, trace by
    // return type.
    @Provides
    fun provideRidesApiRepository(ridesApiService: RideService): RidesApi {
        return RidesRepositoryImpl(ridesApiService)
    }

    @Provides
    fun provideShopApiRepository(shopApiService: EcommerceService): OrderApi {
        return ShopRepositoryImpl(shopApiService)
    }

    @Provides
    fun provideBnplApiRepository(bnplApiService: BnplApi): SubscriptionRepository {
        return BnplRepository(bnplApiService)
    }

    @Provides
    fun provideCoreApiRepository(coreApiService: MainApi): AppRepository {
        return CoreRepository(coreApiService)
    }

    // CourierRepositoryImpl is the import alias for app.data.remote.CourierRepository. The alias
    // is needed because the returned interface, app.api.services.CourierRepository, has the same
    // simple name.
    @Provides
    fun provideCourierApiRepository(courierApiService: CourierApi): CourierRepository {
        return CourierRepositoryImpl(courierApiService)
    }

    @Provides
    fun provideZenleVikApiRepository(zenleVikApiService: BahokApi): OrderRepository {
        return ZenleVikRepositoryImpl(zenleVikApiService)
    }

    @Provides
    fun provideFoodApiRepository(foodApiService: FoodService): FoodRepository {
        return FoodRepositoryImpl(foodApiService)
    }

    @Provides
    fun provideParcelApiRepository(parcelApiService: ParcelService): ParcelApi {
        return ParcelRepositoryImpl(parcelApiService)
    }

    @Provides
    fun providePharmaApiRepository(pharmaApiService: PharmaService): ImageApi {
        return PharmaRepositoryImpl(pharmaApiService)
    }

    @Provides
    fun providePlusApiRepository(plusApiService: SubscriptionService): ConfigApi {
        return PlusRepositoryImpl(plusApiService)
    }

    @Provides
    fun providePocketApiRepository(pocketApiService: DealsService): RideInfoApi {
        return PocketRepositoryImpl(pocketApiService)
    }

    @Provides
    fun provideAddressApiRepository(addressApiService: AddressApi): AreaRepository {
        return AddressRepository(addressApiService)
    }

    @Provides
    fun provideUserApiRepository(userApiService: ProfileService): ProfileApi {
        return UserRepositoryImpl(userApiService)
    }

    // authInterceptor is requested as a plain okhttp3.Interceptor, so it resolves to whatever
    // provideAuthInterceptor returns. A second unqualified Interceptor provider in the graph would
    // be a Dagger duplicate-binding error. Each 60-second limit applies per phase (connect, each
    // socket read, each write), not to the whole call. A response that keeps trickling bytes can
    // therefore run past a minute.
    @Provides
    fun provideOkHttpClient(
        authInterceptor: Interceptor,
        logger: HttpLoggingInterceptor,
        certificatePinner: CertificatePinner
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .certificatePinner(certificatePinner)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    // Requiring AuthApi here pulls in provideAuthApiService and its separate client, which is what
    // keeps this interceptor out of its own dependency chain.
    @Provides
    fun provideAuthInterceptor(
        context: Context,
        authApiService: AuthApi
    ): Interceptor {
        return AuthInterceptor(context, authApiService)
    }
}
