package app.subscription

/**
 * The BNPL bill-payment reply is the subscription.SubscriptionInfo the payment screens read;
 * the BNPL service and repository name it SubscriptionPlan.
 */
typealias SubscriptionPlan = subscription.SubscriptionInfo
