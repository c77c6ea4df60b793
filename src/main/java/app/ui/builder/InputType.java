/*
 * Enumerates two input kinds, Number and TEXT.
 */
package app.ui.builder;

public enum InputType{
        Number, TEXT
}
