/*
 * Base class for message rows. bind fills the author, date and delivery-state views that every row
 * shares, then calls bindWith for the type-specific content. Each view is looked up by id, and if
 * the layout lacks one, that field is skipped.
 */
package io.github.pv.onionchat.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.github.pv.onionchat.R
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.MessageState
import java.text.DateFormat
import java.text.SimpleDateFormat

sealed class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * A single default-locale date/time formatter that every holder reuses for timestamps.
         */
        private val FORMATTER: DateFormat = SimpleDateFormat.getInstance()
    }

    /**
     * A null entity blanks the author and date and shows "-" as the delivery state.
     */
    fun bind(entity: ChatMessage?) {
        val authorView = itemView.findViewById<TextView>(R.id.msg_author)
        val dateView = itemView.findViewById<TextView>(R.id.msg_date)
        val deliveryStateView = itemView.findViewById<TextView>(R.id.msg_delivery_state)
        authorView?.text = entity?.sender
        dateView?.text = entity?.timestamp?.let { FORMATTER.format(it) }
        // Single-letter marker of the delivery state
        deliveryStateView?.text = when (entity?.state) {
            null -> "-"
            MessageState.RECEIVED -> "R"
            MessageState.SENT -> "S"
            MessageState.QUEUED -> "Q"
        }
        bindWith(entity)
    }

    protected abstract fun bindWith(entity: ChatMessage?)
}
