/*
 * Manages two notifications on the VPN channel: an ongoing one under NOTIFICATION_ID that keeps
 * the service in the foreground, and a dismissable stopped one under STOPPED_NOTIFICATION_ID. show
 * starts the foreground and records the instance in the companion's shown slot. updateText and
 * updateActionButton use that slot to repost in place. Building the ongoing notification cancels
 * the stopped one. close clears the slot, drops the foreground and resets the action to Stop. It
 * can then post the stopped notification, whose Start action broadcasts to
 * VpnNotificationReceiver.
 */
package com.sybeto.vpn.bg

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import unnamed.NotificationChannels
import unnamed.VpnState

/**
 * The service's notification on the VPN channel: while running it keeps the service in the
 * foreground and shows the server and a Stop action; after a stop it offers Start.
 */
class ServiceNotification(
    private val status: StateFlow<VpnState>,
    private val service: Service,
    private val scope: CoroutineScope,
) {
    companion object {
        const val NOTIFICATION_ID = 1
        const val STOPPED_NOTIFICATION_ID = 2

        /**
         * Shared by all instances and volatile, so text set from any thread is used by the next
         * build.
         */
        @Volatile
        private var contentText = ""

        /**
         * The instance whose ongoing notification is posted; null before show and after close.
         */
        @Volatile
        private var shown: ServiceNotification? = null

        /** The line under the title (the server); a shown notification is updated at once. */
        fun updateText(text: String) {
            contentText = text
            // Reposts with the remembered title so only the text line changes; with nothing shown,
            // the text is just stored for the next build.
            shown?.let { it.post(it.lastTitleRes) }
        }

        /** Puts the service in the foreground with a bare notification, when the regular one failed. */
        fun startForeground(service: Service) {
            createChannel(service)
            val notification = NotificationCompat.Builder(service, NotificationChannels.VPN_SERVICE)
                .setSmallIcon(R.drawable.ic_statusbar)
                .setContentTitle(service.getString(R.string.status_starting))
                .build()
            // Uses the same id as show, so a later show replaces this bare notification instead of
            // adding a second one.
            service.startForeground(NOTIFICATION_ID, notification)
        }

        private fun createChannel(context: Context) {
            // Creating a channel whose id already exists does not reset it, so this runs before
            // every post.
            context.getSystemService(NotificationManager::class.java)!!
                .createNotificationChannel(NotificationChannels.createVpnServiceChannel())
        }

        /**
         * Uses request code 1 and an explicit receiver. The Stop action in build uses request code
         * 0 and an action limited to this package.
         */
        fun startIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            Intent(context, VpnNotificationReceiver::class.java).setAction("io.nekohasekai.sfa.SERVICE_START"),
            PendingIntent.FLAG_IMMUTABLE,
        )
    }

    @StringRes
    private var lastTitleRes = R.string.status_starting
    /**
     * Started means the button is Stop; Stopped means it is Start.
     */
    private var actionState = VpnState.Started

    @StringRes
    private var actionLabelRes = R.string.stop

    fun show(@StringRes titleRes: Int) {
        createChannel(service)
        // Remembered so later reposts from updateText or updateActionButton keep this title.
        lastTitleRes = titleRes
        service.startForeground(NOTIFICATION_ID, build(titleRes))
        shown = this
    }

    /** The engine runs: the title says so. */
    fun start() {
        show(R.string.status_started)
    }

    /** Switches the action to fit [state]: Stop while running, Start when stopped. */
    fun updateActionButton(state: VpnState, @StringRes labelRes: Int) {
        actionState = state
        // updateActionButton(Stopped, R.string.start) shows Start; any other state keeps the Stop
        // label.
        actionLabelRes = if (state == VpnState.Stopped) labelRes else R.string.stop
        // For Started, labelRes becomes the title, not the button label.
        if (state == VpnState.Started) lastTitleRes = labelRes
        // Only the shown instance reposts, so a closed notification is not brought back.
        if (shown == this) post(lastTitleRes)
    }

    /** Leaves the foreground and removes the notification; [showStopped] then offers Start. */
    fun close(showStopped: Boolean) {
        if (shown == this) shown = null
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        // Resets the action so the next show starts with Stop.
        actionState = VpnState.Started
        actionLabelRes = R.string.stop
        if (showStopped) showStoppedNotification()
    }

    fun showStoppedNotification() {
        createChannel(service)
        val notification = NotificationCompat.Builder(service, NotificationChannels.VPN_SERVICE)
            .setSmallIcon(R.drawable.ic_statusbar)
            .setContentTitle(service.getString(R.string.status_stopped))
            .setContentIntent(openApp())
            .setAutoCancel(true)
            .addAction(0, service.getString(R.string.start), startIntent(service))
            .build()
        service.getSystemService(NotificationManager::class.java)!!.notify(STOPPED_NOTIFICATION_ID, notification)
    }

    private fun post(@StringRes titleRes: Int) {
        service.getSystemService(NotificationManager::class.java)!!.notify(NOTIFICATION_ID, build(titleRes))
    }

    private fun build(@StringRes titleRes: Int): Notification {
        // Posting the ongoing notification removes a leftover stopped one.
        service.getSystemService(NotificationManager::class.java)!!.cancel(STOPPED_NOTIFICATION_ID)
        val action = if (actionState == VpnState.Stopped) {
            startIntent(service)
        } else {
            PendingIntent.getBroadcast(
                service,
                0,
                Intent("io.nekohasekai.sfa.SERVICE_CLOSE").setPackage(service.packageName),
                PendingIntent.FLAG_IMMUTABLE,
            )
        }
        // OnlyAlertOnce keeps reposts for text or button changes from alerting again.
        return NotificationCompat.Builder(service, NotificationChannels.VPN_SERVICE)
            .setSmallIcon(R.drawable.ic_statusbar)
            .setContentTitle(service.getString(titleRes))
            .setContentText(contentText)
            .setContentIntent(openApp())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .addAction(0, service.getString(actionLabelRes), action)
            .build()
    }

    private fun openApp(): PendingIntent = PendingIntent.getActivity(
        service,
        0,
        Intent(service, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_IMMUTABLE,
    )
}
