package com.ixdenix.user.utils;

/**
 * Posted on the event bus a moment after the device's network connectivity changed.
 */
public class ConnectivityChangedEvent {
}
