package app.model2

import java.io.Serializable

/** The wallet's current offers, as the wallet home lists them and hands them to the see-all screen. */
data class CurrentOfferData(val offers: List<AppOffer>) : Serializable
