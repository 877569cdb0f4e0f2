/*
 * Binds a file message row. It shows the name and size, then a progress view until the file status
 * is COMPLETE. After that it shows a file icon, and a tap opens the file in another app. The file
 * is shared through FileProvider with a read grant on the intent, and a missing handler is
 * reported with a toast.
 */
package io.github.pv.onionchat.view.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import io.github.pv.onionchat.R
import io.github.pv.onionchat.database.entity.ChatMessage
import io.github.pv.onionchat.database.entity.Direction
import io.github.pv.onionchat.database.entity.FileStatus
import io.github.pv.onionchat.misc.toast

import java.io.File

class FileMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
    override fun bindWith(entity: ChatMessage?) {
        // A null entity counts as incoming and gets the download progress view.
        val progressView = if (entity?.direction == Direction.OUT) {
            itemView.findViewById<View>(R.id.uploading_progress)
        } else {
            itemView.findViewById<View>(R.id.downloading_progress)
        }

        val filesView = itemView.findViewById<LinearLayout?>(R.id.msg_file)

        // The icon view is treated as required, unlike the optional views around it.
        val fileIconView = itemView.findViewById<View>(R.id.msg_file_icon) as ImageView

        val fileNameView = itemView.findViewById<TextView>(R.id.msg_file_name)
        if (fileNameView != null) {
            fileNameView.text = entity?.content?.file?.name
        }

        val fileSizeView = itemView.findViewById<TextView>(R.id.msg_file_size)
        if (fileSizeView != null) {
            // A missing size shows as "0 bytes"; the raw count is shown, so 2048 gives "2048
            // bytes".
            fileSizeView.text = "${entity?.content?.file?.size ?: 0L} bytes"
        }

        // A reused row drops the icon and click handler of the message it showed before.
        fileIconView.setImageDrawable(null)
        filesView?.setOnClickListener(null)

        val status = entity?.content?.file?.fileStatus
        // Until the file is complete, the row keeps no icon and no click handler, since both were
        // cleared above.
        if (status != FileStatus.COMPLETE) {
            progressView?.visibility = View.VISIBLE
            return
        } else {
            progressView?.visibility = View.GONE
        }

        val location = entity?.content?.file?.location
        if (location != null) {
            fileIconView.setImageResource(R.drawable.ic_file_icon)
            filesView?.setOnClickListener {
                // The authority string must match a FileProvider the app declares, and the path
                // must lie under its configured roots, or getUriForFile throws
                // IllegalArgumentException.
                val uri =
                    FileProvider.getUriForFile(
                        itemView.context,
                        "io.github.pv.onionchat.provider",
                        File(location)
                    )
                // The provider supplies the MIME type so the system can pick a matching app.
                val mime = itemView.context.contentResolver.getType(uri)
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    setDataAndType(uri, mime)
                    // Lets the receiving app read the content URI without needing storage
                    // permission of its own.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                try {
                    itemView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    itemView.context.toast("No app can open this file.")
                }
            }
        }

    }
}
