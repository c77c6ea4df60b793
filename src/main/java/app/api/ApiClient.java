package app.api;

import com.google.gson.Gson;
import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import app.api.error.ApiError;
import app.api.error.UnknownError;
import app.di5.NetworkModuleKt;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the wallet's {@link ApiService} once, against the app's API base URL. A 401 answer fails
 * the call with {@link UnauthorizedException}.
 */
public final class ApiClient {

    private static volatile ApiService apiService;

    private ApiClient() {
    }

    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(chain -> {
                                Response response = chain.proceed(chain.request());
                                if (response.code() == 401) {
                                    response.close();
                                    throw new UnauthorizedException();
                                }
                                return response;
                            })
                            .build();
                    apiService = new Retrofit.Builder()
                            .baseUrl(NetworkModuleKt.apiBaseUrl())
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * Reads the error body into an ApiError. A missing or unreadable body gives an UnknownError.
     */
    public static ApiError parseApiError(ResponseBody errorBody) {
        if (errorBody == null) {
            return new UnknownError();
        }
        try {
            ApiError error = new Gson().fromJson(errorBody.charStream(), ApiError.class);
            return error != null ? error : new UnknownError();
        } catch (RuntimeException e) {
            return new UnknownError();
        } finally {
            errorBody.close();
        }
    }
}
