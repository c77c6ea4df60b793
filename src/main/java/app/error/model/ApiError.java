package app.error.model;

/**
 * Error contract: a user-facing message plus custom and error codes.
 */
public interface ApiError {

    /**
     * Gets message.
     *
     * @return the message
     */
    String getMessage();

    int getCustomCode();

    int getErrorCode();

}
