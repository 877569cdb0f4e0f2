/*
 * Builds, once at construction, the ongoing notification that the foreground service shows, and
 * registers its channel on API 26 and above. As a singleton it keeps that Notification in a field,
 * so every caller gets the same instance. Tapping the notification opens the system app-details
 * settings screen for this package.
 */
package io.github.pv.onionchat.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import io.github.pv.onionchat.R

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ForegroundNotificationProvider @Inject constructor(
    @ApplicationContext val context: Context
) {
    /**
     * Assigned once in init and never rebuilt.
     */
    val notification: Notification

    companion object {
        /**
         * Passed to startForeground, which requires a nonzero id.
         */
        const val ID = 55869475
    }

    init {
        notification = buildNotification()
    }

    private fun buildNotification(): Notification {
        // The package name serves as the channel id for both the builder and the channel, so the
        // two match.
        val channelId = context.packageName

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + context.packageName)
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent with request code 0 and an equal
        // intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        // Low priority governs only below API 26. From API 26, the channel's importance applies.
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.notification_title))
            .setContentText(context.getString(R.string.notification_title))
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(pendingIntent)
            .setOngoing(true)

        // Notification channels exist only from API 26. On older versions the channel id is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_MIN
            )
            val notificationManager = NotificationManagerCompat.from(context)
            // Creating a channel that already exists does not duplicate it.
            notificationManager.createNotificationChannel(channel)
        }

        return builder.build()
    }
}
