package payment

/**
 * Payload of a saved-card add-fund confirm. No caller reads a field of it yet.
 */
class ConfirmCvvResponseData
