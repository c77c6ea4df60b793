package app.api;

import app.api.response.ServerTimeResponse;
import app.http.EmptyResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The wallet's REST calls. Each takes the wallet session's access token.
 */
public interface ApiService {

    /** How long the PIN stays locked; the server's clock comes in the Date header. */
    @GET("wallet/v1/pin/lock")
    Call<ServerTimeResponse> getPinLockInfo(@Header("Authorization") String accessToken);

    /** Asks for a verification code to recover the PIN. */
    @POST("wallet/v1/pin/recover")
    Call<EmptyResponse> recoverPin(@Header("Authorization") String accessToken);

    /** Asks for a PIN reset from the recovery dialog. */
    @POST("wallet/v1/pin/reset")
    Call<ResponseBody> requestWeltaNex(@Header("Authorization") String accessToken);
}
