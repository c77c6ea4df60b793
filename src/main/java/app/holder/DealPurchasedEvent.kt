package app.holder

/**
 * Posted (sticky) when a points deal is bought; the promo sheets take it to refresh their deals.
 */
class DealPurchasedEvent
