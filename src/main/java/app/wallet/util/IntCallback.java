/*
 * Single-method callback that receives one int value.
 */
package app.wallet.util;

public interface IntCallback {
        void onValue(int value);
}
