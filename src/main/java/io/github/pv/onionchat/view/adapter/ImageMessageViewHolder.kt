/*
 * Binds an image message to a recycled row. It picks the upload or the download progress view by
 * the message's direction and shows it until the attached file is COMPLETE. After that it hides
 * the progress view and loads the local file into msg_image with Glide.
 */
package io.github.pv.onionchat.view.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import io.github.pv.onionchat.R
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileStatus

import java.io.File

class ImageMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
    override fun bindWith(entity: ChatMessage?) {
        // Outgoing messages show upload progress; anything else shows download progress.
        val progressView = if (entity?.direction == Direction.OUT) {
            // Lookups may return null, and every later use is null-safe, so a layout lacking one
            // of these views still binds.
            itemView.findViewById<View>(R.id.uploading_progress)
        } else {
            itemView.findViewById<View>(R.id.downloading_progress)
        }

        val imageView = itemView.findViewById<ImageView>(R.id.msg_image)

        // A null entity, content or file gives a null status, which falls into the not-complete
        // branch.
        val status = entity?.content?.file?.fileStatus
        // Until COMPLETE there is no picture to show, and a recycled row drops the previous one.
        if (status != FileStatus.COMPLETE) {
            progressView?.visibility = View.VISIBLE
            imageView?.setImageDrawable(null)
            return
        } else {
            progressView?.visibility = View.GONE
        }

        val location = entity?.content?.file?.location
        // When the location is null, nothing is loaded, and the image view keeps whatever it held
        // before.
        if (location != null && imageView != null) {
            Glide.with(itemView)
                .load(File(location))
                .into(imageView)
        }
    }
}
