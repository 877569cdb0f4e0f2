package io.github.pv.onionchat.view.adapter

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView

/**
 * Shared set of player views collected by AudioMessageViewHolder; a view bound twice is stored
 * once.
 */
object AudioViewRegistry {
    val audioViews = mutableSetOf<VoicePlayerView>()
}
