/*
 * Row whose binding takes nothing from the message and only writes a debug log line.
 */
package io.github.pv.onionchat.view.adapter

import android.util.Log
import android.view.View

import io.github.pv.onionchat.database.entity.ChatMessage

class LoadingMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
    override fun bindWith(entity: ChatMessage?) {
        Log.d("LoadingMessage", "Loading...")
    }
}
