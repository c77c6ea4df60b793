package app.holder

/**
 * Posted on the EventBus when a "courier_intercity" push arrives, so open intercity order screens
 * reload the order's status. It carries no data.
 */
class CourierStatusUpdatedEvent
