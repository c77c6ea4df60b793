/*
 * Single-method callback that receives the clicked object as T.
 */
package app.wallet.util;

public interface ClickCallback<T> {
        void onClick(T view);
}
