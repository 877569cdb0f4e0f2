/*
 * Maps stored delivery ids to a state and the mark shown for it.
 */
package io.github.pv.onionchat.view.adapter

enum class DeliveryState(val id: Int, val representation: String) {
    QUEUED(0, "Q"),
    SENT(1, "✓"),
    DELIVERED(2, "✓✓"),
    SEEN(3, "✓✓✓"),
    RECEIVED(4, "✓");

    companion object {
        /**
         * An unknown id returns QUEUED; for example, byId(9) gives QUEUED.
         */
        fun byId(id: Int) = DeliveryState.values().singleOrNull { it.id == id } ?: QUEUED
    }
}
