package app.holder

/**
 * Posted (EventBus) when the user has read the safety checklist shown in the ride flow
 * (SafetyInfoDialog's "understood"); written from its poster, it carries nothing.
 */
class UnderstoodEvent
