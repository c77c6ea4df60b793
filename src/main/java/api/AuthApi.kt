package api

import app.model5.AccessToken2
import auth.model.RefreshTokenEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Token refresh. Built on its own client without AuthInterceptor (see NetworkModule), and called
 * synchronously from inside the interceptor, hence a plain Call.
 */
interface AuthApi {
    @POST("v2/auth/token")
    fun authorize(
        @Header("Authorization") authorization: String,
        @Header("App-Agent") userAgent: String,
        @Body refreshToken: RefreshTokenEntity
    ): Call<AccessToken2>
}
