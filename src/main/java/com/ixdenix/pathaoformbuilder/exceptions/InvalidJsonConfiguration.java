package com.ixdenix.pathaoformbuilder.exceptions;

/**
 * Thrown by the form view when a form's JSON configuration is empty or can't be read.
 */
public class InvalidJsonConfiguration extends Exception {

    public InvalidJsonConfiguration(String message) {
        super(message);
    }
}
