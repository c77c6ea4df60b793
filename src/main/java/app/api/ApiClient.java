package app.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import app.api.error.ApiError;
import app.api.error.UnknownError;
import app.di5.NetworkModuleKt;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the wallet API once per process, on the app's API base URL, and reads the wallet API's
 * error bodies.
 */
public final class ApiClient {

    private static final Gson ERROR_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private static ApiService apiService;

    private ApiClient() {
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(NetworkModuleKt.apiBaseUrl())
                    .client(client)
                    // answers on the main thread, as Retrofit gives them on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** The error of a failed reply; an empty or unreadable body gives an UnknownError. */
    public static ApiError parseApiError(ResponseBody errorBody) {
        if (errorBody == null) return new UnknownError();
        try {
            ApiError error = ERROR_GSON.fromJson(errorBody.charStream(), ApiError.class);
            return error != null ? error : new UnknownError();
        } catch (RuntimeException e) {
            return new UnknownError();
        } finally {
            errorBody.close();
        }
    }
}
