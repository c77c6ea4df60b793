package com.ixdenix.user.entities.pocket

/**
 * One pocket deal as the deal lists show it.
 */
class Deal
