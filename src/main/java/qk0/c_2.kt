/*
 * Declares c_2 as an interface that adds no members to b_2.
 */
package qk0

interface c_2 : b_2
