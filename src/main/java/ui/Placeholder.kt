/*
 * Declares only an empty private class, visible solely within this file.
 */
package ui

private class Placeholder
