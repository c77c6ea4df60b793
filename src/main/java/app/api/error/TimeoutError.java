package app.api.error;

/**
 * An API failure where the server did not answer in time; callers tell the kinds apart by type.
 */
public class TimeoutError extends ApiError {
}
