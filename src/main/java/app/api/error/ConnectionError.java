package app.api.error;

/**
 * An API failure where the request could not reach the server (no connection); callers tell the kinds apart by type.
 */
public class ConnectionError extends ApiError {
}
