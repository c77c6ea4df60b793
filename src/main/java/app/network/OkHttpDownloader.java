package app.network;

import com.squareup.picasso.Downloader;

import httpclient.HttpCache;
import httpclient.HttpCall;
import httpclient.HttpClient;

import java.io.IOException;

/**
 * A {@link Downloader} which uses an instance of {@link HttpClient}.
 */
public final class OkHttpDownloader implements Downloader {
    /**
     * HttpClient itself serves as the call factory, so every download goes through the client's
     * interceptors and settings.
     */
    private final HttpCall.Factory callFactory;
    // may be null when the client has no cache
    private final HttpCache cache;

    /**
     * Create new downloader that uses the given client and its cache.
     *
     * @param client The client.
     */
    public OkHttpDownloader(HttpClient client) {
        this.callFactory = client;
        cache = client.cache();
    }

    /**
     * Closes only the client's cache; close errors are dropped so shutdown never throws.
     */
    @Override public void shutdown() {
        // Reads the field once into a local so the null check and the close act on the same
        // reference.
        HttpCache cache = this.cache;
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored)  {
            }
        }
    }
}
