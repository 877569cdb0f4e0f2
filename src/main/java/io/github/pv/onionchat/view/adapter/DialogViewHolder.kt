/*
 * Fills one row of the channel list with the avatar loaded by Glide, the alias, the last message
 * and an unread badge. A row click is routed back to HomeDialogAdapter.notifyClicked. A null
 * channel, as a paging placeholder, shows the default avatar and empty texts.
 */
package io.github.pv.onionchat.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import io.github.pv.onionchat.R
import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.databinding.ChannelDialogBinding

class DialogViewHolder(
    private val binding: ChannelDialogBinding,
    private val homeDialogAdapter: HomeDialogAdapter
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(channel: ChatChannel?) {
        // The avatar is loaded with no disk cache, so a changed avatar at the same source is read
        // again; circleCrop rounds it.
        Glide.with(binding.root)
            .run {
                channel?.avatar?.let {
                    load(it)
                } ?: load(R.drawable.default_user)
            }
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .circleCrop()
            .into(binding.channelDialogAvatar)
        binding.channelDialogAlias.text = channel?.alias ?: ""
        binding.channelDialogLatestMsg.text = channel?.lastMessage ?: ""

        val unreadMsg: Int = channel?.unreadMessage ?: 0
        // A count of zero or null hides the badge; the old count text stays in the hidden view.
        if (unreadMsg > 0) {
            binding.channelDialogUnread.text = unreadMsg.toString()
            binding.channelDialogUnreadNotification.visibility = View.VISIBLE
        } else {
            binding.channelDialogUnreadNotification.visibility = View.GONE
        }
        // A null item has its click listener cleared, since there is no channel to report.
        channel?.let { binding.root.setOnClickListener { homeDialogAdapter.notifyClicked(channel) } }
            ?: binding.root.setOnClickListener(null)
    }
}
