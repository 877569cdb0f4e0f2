@file:JvmName("ChannelDAOKt")

package io.github.pv.onionchat.database

/**
 * True when a channel row with this id exists. Each call runs one query.
 */
suspend fun ChannelDAO.exists(id: String) = byId(id) != null
