/*
 * Binds a voice message row. It shows the upload or download progress view until the file status
 * is COMPLETE, then enables the player on the file location. Every bound player is added to
 * AudioViewRegistry, whose set keeps it after the row is rebound.
 */
package io.github.pv.onionchat.view.adapter

import android.view.View

import io.github.pv.onionchat.R
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileStatus

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView

class AudioMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
    override fun bindWith(entity: ChatMessage?) {
        // A null entity counts as incoming, so the download progress view is chosen.
        val progressView = if (entity?.direction == Direction.OUT) {
            itemView.findViewById<View>(R.id.uploading_progress)
        } else {
            itemView.findViewById<View>(R.id.downloading_progress)
        }

        val audioView = itemView.findViewById<VoicePlayerView?>(R.id.msg_audio)
        audioView?.let { AudioViewRegistry.audioViews.add(it) }

        val status = entity?.content?.file?.fileStatus
        // A null entity or file also lands here, keeping the player disabled.
        if (status != FileStatus.COMPLETE) {
            audioView?.isEnabled = false
            progressView?.visibility = View.VISIBLE
            return
        } else {
            progressView?.visibility = View.GONE
        }

        val location = entity?.content?.file?.location
        if (location != null) {
            audioView?.isEnabled = true
            audioView?.setAudio(location)
        }
    }
}
