/*
 * Empty subclass of BaseCallback that adds nothing and inherits all its behaviour.
 */
package app.callback2;

public class DefaultCallback extends BaseCallback {
}
