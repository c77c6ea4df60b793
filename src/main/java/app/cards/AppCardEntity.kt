package app.cards

/**
 * One app card (offer/banner card) as the card lists, the pocket banners and the order state hold it.
 */
class AppCardEntity
