/*
 * An IOException that carries an optional ApiError; the no-argument constructor stores null.
 */
package com.ixdenix.story;

import errors.ApiError;

import java.io.IOException;

public class ApiException extends IOException {

    private final ApiError error; // may be null

    public ApiException(ApiError error) {
        this.error = error;
    }

    public ApiException() {
        this(null);
    }
}
