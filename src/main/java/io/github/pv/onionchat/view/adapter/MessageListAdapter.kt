/*
 * Feeds paged chat messages into a RecyclerView and picks a row layout for each message from its
 * direction and its attachment type. getItemViewType maps each item to a MessageViewType and
 * returns that constant's integer id. onCreateViewHolder turns the id back into the enum so it can
 * inflate the matching layout and build the holder. onBindViewHolder then hands the item, which
 * may be null, to that holder.
 */
package io.github.pv.onionchat.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileType

class MessageListAdapter : PagingDataAdapter<ChatMessage, MessageViewHolder>(MsgDiffCallback) {
    private lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * A null item is a paging placeholder that has not loaded yet, so its direction is null and it
     * falls through to NOT_LOADED. For example, an OUT message with an AUDIO file gives
     * AUDIO_OUTGOING, id 6.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val direction = item?.direction
        val fileType = item?.content?.file?.type
        return when {
            // Text rows require that there is no file at all, so any message with an attachment is
            // handled by the file-type branches below.
            direction == Direction.IN && item?.content?.file == null -> MessageViewType.TEXT_INCOMING
            direction == Direction.OUT && item?.content?.file == null -> MessageViewType.TEXT_OUTGOING
            direction == Direction.IN && fileType == FileType.IMAGE -> MessageViewType.IMAGE_INCOMING
            direction == Direction.OUT && fileType == FileType.IMAGE -> MessageViewType.IMAGE_OUTGOING
            direction == Direction.IN && fileType == FileType.AUDIO -> MessageViewType.AUDIO_INCOMING
            direction == Direction.OUT && fileType == FileType.AUDIO -> MessageViewType.AUDIO_OUTGOING
            direction == Direction.IN && fileType == FileType.FILE -> MessageViewType.FILE_INCOMING
            direction == Direction.OUT && fileType == FileType.FILE -> MessageViewType.FILE_OUTGOING
            else -> MessageViewType.NOT_LOADED
        }.id
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Ids that no constant declares come back as NOT_LOADED, so this step never fails on an
        // unexpected view type.
        val messageViewType = MessageViewType.fromId(viewType)
        val itemView = inflater.inflate(messageViewType.resource, parent, false)
        return messageViewType.createViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int
    ) {
        // For placeholders this returns null, and bind is written to accept that.
        val item = getItem(position)
        holder.bind(item)
    }
}
