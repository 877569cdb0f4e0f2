package io.github.pv.onionchat.database.entity

/** A QueuedDownload refers to a received message whose File still has to be downloaded from [url]. */
data class QueuedDownload(
    val msg_id: Long,
    val url: String,
    val local_id: Long = 0
)
