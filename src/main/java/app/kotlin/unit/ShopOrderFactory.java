/*
 * Wraps the supplied function in a Lazy by passing it to DeeplinkParams.create.
 */
package app.kotlin.unit;

import function.Function0;

public final class ShopOrderFactory extends BaseShopOrderFactory {
    public static Lazy toShopOrder(Function0 function0) {
        return DeeplinkParams.create(function0);
    }
}
