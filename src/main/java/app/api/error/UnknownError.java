package app.api.error;

/**
 * An API failure where the request failed for a reason the app cannot tell; callers tell the kinds apart by type.
 */
public class UnknownError extends ApiError {
}
