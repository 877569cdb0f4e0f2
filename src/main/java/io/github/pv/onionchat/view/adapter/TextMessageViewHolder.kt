/*
 * Shows the message body in msg_text, or empty text when the entity, its content or the body is
 * null.
 */
package io.github.pv.onionchat.view.adapter

import android.view.View
import android.widget.TextView
import io.github.pv.onionchat.R
import io.github.pv.onionchat.database.entity.ChatMessage

class TextMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
    override fun bindWith(entity: ChatMessage?) {
        val textView = itemView.findViewById<TextView>(R.id.msg_text)
        textView?.text = entity?.content?.body ?: ""
    }
}
