/*
 * Gives a channel's avatar path, avatars/<channelId>-channel.jpg, under the app's files directory.
 */
package io.github.pv.onionchat.misc

import android.content.Context
import java.io.File

fun Context.localAvatarFile(channelId: String): File {
    return File(applicationContext?.filesDir, "avatars/$channelId-channel.jpg")
}
