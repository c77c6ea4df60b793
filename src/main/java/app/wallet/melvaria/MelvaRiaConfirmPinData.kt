package app.wallet.melvaria

/**
 * Payload of a split request PIN confirm. No caller reads a field of it yet.
 */
class MelvaRiaConfirmPinData
