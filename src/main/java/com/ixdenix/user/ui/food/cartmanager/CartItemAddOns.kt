package com.ixdenix.user.ui.food.cartmanager

import java.io.Serializable

/**
 * One add-on of a cart item: its id, name, menu price and final price.
 */
data class CartItemAddOns(
    val id: String,
    val name: String,
    val price: Double,
    val finalPrice: Double
) : Serializable
