/*
 * Two directions, VERTICAL and HORIZONTAL, with no other data.
 */
package app.ui.builder;

public enum Orientation{
        VERTICAL, HORIZONTAL
}
