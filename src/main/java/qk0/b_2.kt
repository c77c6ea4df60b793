/*
 * Declares b_2 as an interface that adds no members to a_2.
 */
package qk0

interface b_2 : a_2
