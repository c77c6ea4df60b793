package urls;

import android.net.Uri;

/** The query parameters of a URL. */
public final class UrlParams {
    private final Uri uri;

    private UrlParams(Uri uri) {
        this.uri = uri;
    }

    /** Null for a URL that does not parse as a hierarchical URI. */
    public static UrlParams parse(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        return uri == null || !uri.isHierarchical() ? null : new UrlParams(uri);
    }

    /** The parameter's first value, or null. */
    public String getParam(String name) {
        return uri.getQueryParameter(name);
    }
}
