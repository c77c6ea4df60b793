package app.api;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A Retrofit callback that sends a failed call (no reply at all) again, up to MAX_RETRIES times,
 * before giving the failure to onError.
 */
public abstract class RetryCallback<T> implements Callback<T> {

    private static final int MAX_RETRIES = 2;

    private int retries = 0;

    public abstract void onError(Throwable t);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled() && retries < MAX_RETRIES) {
            retries++;
            call.clone().enqueue(this);
        } else {
            onError(t);
        }
    }
}
