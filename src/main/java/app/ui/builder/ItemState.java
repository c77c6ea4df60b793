/*
 * Three item states: NORMAL, SELECTED and ERROR.
 */
package app.ui.builder;

public enum ItemState{
        NORMAL, SELECTED, ERROR
}
