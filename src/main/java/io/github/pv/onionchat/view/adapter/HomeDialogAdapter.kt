/*
 * Paging adapter for the channel list. It creates a DialogViewHolder for each row, binds the item
 * at each position (which may be null), and passes row clicks on to every registered listener.
 */
package io.github.pv.onionchat.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import io.github.pv.onionchat.database.entity.ChatChannel
import io.github.pv.onionchat.databinding.ChannelDialogBinding

class HomeDialogAdapter :
    PagingDataAdapter<ChatChannel, DialogViewHolder>(DiffCallback()) {
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogViewHolder {
        return DialogViewHolder(
            ChannelDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this
        )
    }

    override fun onBindViewHolder(
        holder: DialogViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    /**
     * Listeners accumulate: each setOnClicked call adds one and none are removed, so registering
     * twice calls both.
     */
    private val listeners = mutableListOf<(dialog: ChatChannel) -> Unit>()

    fun setOnClicked(callback: (dialog: ChatChannel) -> Unit) {
        listeners.add(callback)
    }

    /**
     * Called by DialogViewHolder on a row click; listeners run in the order they were registered.
     */
    fun notifyClicked(dialog: ChatChannel) {
        listeners.forEach { it(dialog) }
    }
}
