package offermodel

/**
 * One row of the promotions list: a promo code or a digital offer.
 */
interface OfferItem
