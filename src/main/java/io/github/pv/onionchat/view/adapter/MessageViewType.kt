/*
 * Each constant ties an integer view type to a layout resource and a holder constructor. Incoming
 * and outgoing variants share a holder class and differ only in their layout. fromId returns the
 * first constant with a matching id, so ids must stay unique.
 */
package io.github.pv.onionchat.view.adapter

import android.view.View
import io.github.pv.onionchat.R

enum class MessageViewType(
    val id: Int,
    val resource: Int,
    val createViewHolder: (View) -> MessageViewHolder
) {
    TEXT_INCOMING(
        1,
        R.layout.item_message_incoming,
        ::TextMessageViewHolder,
    ),
    TEXT_OUTGOING(
        2,
        R.layout.item_message_outgoing,
        ::TextMessageViewHolder,
    ),
    IMAGE_INCOMING(
        3,
        R.layout.item_image_incoming,
        ::ImageMessageViewHolder
    ),
    IMAGE_OUTGOING(
        4,
        R.layout.item_image_outgoing,
        ::ImageMessageViewHolder
    ),
    AUDIO_INCOMING(
        5,
        R.layout.item_audio_incoming,
        ::AudioMessageViewHolder,
    ),
    AUDIO_OUTGOING(
        6,
        R.layout.item_audio_outgoing,
        ::AudioMessageViewHolder,
    ),
    FILE_INCOMING(
        7,
        R.layout.item_file_incoming,
        ::FileMessageViewHolder,
    ),
    FILE_OUTGOING(
        8,
        R.layout.item_file_outgoing,
        ::FileMessageViewHolder,
    ),
    NOT_LOADED(
        0,
        R.layout.item_loading_inout,
        ::LoadingMessageViewHolder,
    );

    /**
     * Derived from the constant's name: IMAGE_OUTGOING gives true, while NOT_LOADED and the
     * incoming types give false. It is computed once per constant, on first access.
     */
    val isOutgoing by lazy { toString().endsWith("OUTGOING") }

    companion object {
        /**
         * Performs a linear scan over the constants. An unknown id such as 9 falls back to
         * NOT_LOADED.
         */
        fun fromId(id: Int) = MessageViewType.values().find { it.id == id } ?: NOT_LOADED
    }
}
