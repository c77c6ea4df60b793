package app.http;

/**
 * A response whose body carries nothing the app reads; only its arrival matters.
 */
public class EmptyResponse {
}
