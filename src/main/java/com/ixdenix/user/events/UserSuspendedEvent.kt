package com.ixdenix.user.events

/** Posted on the EventBus when the profile reports the user as suspended. */
class UserSuspendedEvent
