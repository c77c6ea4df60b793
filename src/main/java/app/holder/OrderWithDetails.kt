/*
 * Pairs an optional rides referral entity with an optional food referral entity.
 */
package app.holder

import app.promo.model.RidesReferralEntity
import food.model.FoodReferralEntity

class OrderWithDetails(
    val order: RidesReferralEntity? = null,
    val details: FoodReferralEntity? = null
)
