package app.holder

/**
 * Posted on the EventBus by NotificationCheckWorker once the unseen notification count is stored
 * in the preference "unseen_notification_length". It carries no data.
 */
class NotificationCountChanged
