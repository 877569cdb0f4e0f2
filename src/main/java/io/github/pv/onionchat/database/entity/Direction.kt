/*
 * Marks a ChatMessage's direction, either incoming (IN) or outgoing (OUT).
 */
package io.github.pv.onionchat.database.entity

enum class Direction {
    IN,
    OUT
}
