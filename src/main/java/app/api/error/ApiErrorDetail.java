/*
 * Extends ApiError with one settable field holding another ApiError as its source.
 */
package app.api.error;

public class ApiErrorDetail extends ApiError {
    private ApiError source;

    public void setSource(ApiError source) {
        this.source = source;
    }
}
