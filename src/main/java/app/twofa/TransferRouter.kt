package app.twofa

/**
 * Body of the 2FA settings change: the per-action flags under the data key, the same shape
 * Get2FaResponse reads them from.
 */
class TransferRouter(
    @com.google.gson.annotations.SerializedName("data") val permissions: PaymentPermissionsRequest
)
