/*
 * Holds one chat channel's summary (id, alias, optional avatar, members array, last message text
 * and unread count) with equality by value.
 */
package io.github.pv.onionchat.database.entity

data class ChatChannel(
    val channelId: String,
    val alias: String,
    val avatar: String?,
    val members: Array<String>,
    val lastMessage: String,
    val unreadMessage: Int
) {
    /**
     * Overridden because a data class's generated equals compares the members array by reference,
     * so two equal channels would differ; here all six fields must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatChannel

        if (channelId != other.channelId) return false
        if (alias != other.alias) return false
        if (avatar != other.avatar) return false
        // Arrays are compared by content, not by reference
        if (!members.contentEquals(other.members)) return false
        if (lastMessage != other.lastMessage) return false
        return unreadMessage == other.unreadMessage
    }

    /**
     * Kept consistent with equals by folding the six fields with the multiplier 31, using
     * contentHashCode for members and 0 for a null avatar.
     */
    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + alias.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + members.contentHashCode()
        result = 31 * result + lastMessage.hashCode()
        result = 31 * result + unreadMessage
        return result
    }
}
