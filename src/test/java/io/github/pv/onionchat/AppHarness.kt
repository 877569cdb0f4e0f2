/*
 * Runs the app under Robolectric by doing the system's work in repeated steps. Each step runs the
 * main looper and opens the activities the app started. It starts and stops the services the app
 * asked for, tells newly registered network callbacks the current state, destroys finishing
 * activities and delivers their results, and resumes whatever ends up on top. Activities are kept
 * as a stack of Screen records, each remembering the activity that asked for its result. Services
 * are kept by class name. Intents for other apps wait in a queue until a test answers them.
 */
package io.github.pv.onionchat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import java.io.File
import java.time.Duration
import io.github.pv.onionchat.view.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import org.torproject.jni.TorService

/**
 * Test harness: does the Android system's part for the app under Robolectric and no more. It
 * launches MainActivity through the manifest's application, starts each activity and service the
 * app starts (results go back to the activity that asked), hands TorService's binder to
 * bindService, and tells the app's NetworkListener whether the network is there. The user grants
 * every permission the app asks for. Each run starts as a fresh process would, and its devices
 * are stand-ins: the speaker (MediaPlayer plays any file for 1.5 s) and the [Microphone].
 */
class AppHarness {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Screens in start order; the last one is on top, and reading top while this is empty throws.
     */
    private val stack = mutableListOf<Screen>()
    /**
     * Keyed by class name, so a second start of a running service delivers another startCommand to
     * the same instance instead of creating a new one.
     */
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    /**
     * Network callbacks already given onAvailable or onLost; step tells each callback only once
     * per value of online.
     */
    private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()
    private lateinit var tor: ServiceController<TorService>
    /**
     * Start ids for startCommand increase across all services; the first start gets 1.
     */
    private var startId = 0
    /**
     * Setting this empties told, so on the next step every registered callback hears the new
     * state, even a callback that heard the old one.
     */
    var online = true
        set(value) { field = value; told.clear() }

    /** Intents the app started for other apps (pickers), with the activity awaiting the result. */
    val external = ArrayDeque<Pair<Activity, Intent>>()

    /**
     * stopped records that pause and stop already ran, so finishing or closing does not stop the
     * activity twice, and step restarts it when it is back on top.
     */
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?) {
        var stopped = false
    }

    init {
        // Granted up front, so the app's runtime permission checks pass and no request dialog is
        // needed.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
        )
        // FileProvider caches its roots per authority, and this run's data dir is a new one.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Every MediaPlayer source reports a 1500 ms duration and no preparation delay, whatever
        // file it is given.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1500, 0) }
        // TorService's binder must be registered before the app first calls bindService.
        prepareTor()
    }

    val top: Activity get() = stack.last().controller.get()
    val activities: List<Activity> get() = stack.map { it.controller.get() }

    /**
     * Opens the launcher intent with no caller, then steps so that whatever the first activity
     * starts is opened too.
     */
    fun launch(): AppHarness {
        open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, MainActivity::class.java), null)
        step()
        return this
    }

    /**
     * T is reified, so the check tests the runtime class of the top activity; the final cast
     * cannot fail once until returns.
     */
    inline fun <reified T : Activity> await(timeoutMs: Long = 30_000): T {
        until(timeoutMs) { top is T }
        return top as T
    }

    /** Runs the main looper and the system's part until [done] holds. */
    fun until(timeoutMs: Long = 30_000, done: () -> Boolean) {
        // The deadline is on the wall clock, while the looper's clock advances by 20 ms per step.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            step()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out on: ${screen()}" }
            // Gives the app's background threads real time to work between steps.
            Thread.sleep(20)
        }
    }

    /** Lets the main looper run, its clock going on as the machine's does between steps. */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val system = shadowOf(app)
        // Intents started for a result are drained first. Any started intent that filterEquals one
        // of them gets the current top as caller, and later receives the finished activity's
        // result. filterEquals ignores extras.
        val forResult = generateSequence { system.nextStartedActivityForResult }.toList()
        generateSequence { system.nextStartedActivity }.forEach { intent ->
            val caller = if (forResult.any { it.intent.filterEquals(intent) }) top else null
            open(intent, caller)
        }
        // Stops are handled before starts, so a service stopped and started within one step ends
        // up as a fresh instance.
        generateSequence { system.nextStoppedService }.forEach { stop(it.component!!.className) }
        generateSequence { system.nextStartedService }.forEach { start(it) }
        // Services that stopped themselves are destroyed here as well.
        services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach(::stop)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // With no active network, a network made with id 1 is reported instead.
        val network = cm.activeNetwork ?: ShadowNetwork.newInstance(1)
        (shadowOf(cm).networkCallbacks - told).forEach {
            told += it
            if (online) it.onAvailable(network) else it.onLost(network)
        }
        // Finished screens are removed and destroyed, with pause and stop skipped if they already
        // ran. The result goes to the caller only if it is still alive, and the request intent is
        // the one the screen was opened with.
        stack.filter { it.controller.get().isFinishing }.forEach { finished ->
            stack.remove(finished)
            finished.controller.apply { if (!finished.stopped) pause().stop() }.destroy()
            val activity = finished.controller.get()
            val caller = finished.caller
            if (caller != null && !caller.isDestroyed) {
                shadowOf(caller).receiveResult(
                    finished.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent
                )
            }
        }
        // Only the last screen is restarted; screens under it stay stopped until they reach the
        // top.
        stack.lastOrNull()?.takeIf { it.stopped }?.let {
            it.stopped = false
            it.controller.restart().resume()
        }
        // Runs what the lifecycle calls above posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the oldest intent the app sent to another app, as that app would. */
    fun answer(resultCode: Int, data: Intent?) {
        // Oldest first; throws if the app has sent nothing outward.
        val (caller, intent) = external.removeFirst()
        shadowOf(caller).receiveResult(intent, resultCode, data)
        step()
    }

    private fun open(intent: Intent, caller: Activity?) {
        val name = intent.component?.className
        val type = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        // An intent goes outward when it has no component, names a class that does not load, or
        // belongs to another package; top then becomes its caller.
        if (type == null || intent.component?.packageName != app.packageName) {
            external.addLast(top to intent)
            return
        }
        // The finished screens are removed on the next step's pass over finishing activities.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.controller.get().finish() }
        // The covered activity is paused and stopped once, and marked so it is not stopped again.
        stack.lastOrNull()?.takeIf { !it.stopped }?.let { it.stopped = true; it.controller.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        stack += Screen(Robolectric.buildActivity(type as Class<Activity>, intent).setup(), intent, caller)
    }

    private fun prepareTor() {
        // The binder comes from onBind on an instance that is not yet created. The same instance
        // is later used when TorService is started, so the bound binder and the started service
        // are one object.
        tor = Robolectric.buildService(TorService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TorService::class.java), tor.get().onBind(null)
        )
    }

    private fun start(intent: Intent) {
        val name = intent.component!!.className
        // Only the first start creates the service; TorService reuses the controller built by
        // prepareTor.
        val controller = services.getOrPut(name) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Service>
            (if (name == TorService::class.java.name) tor else Robolectric.buildService(type)).create()
        }
        controller.withIntent(intent).startCommand(0, ++startId)
    }

    private fun stop(name: String) {
        // Returns early when the service is not running, so TorService is rebuilt only after a
        // real stop.
        services.remove(name)?.destroy() ?: return
        // A fresh TorService and binder, so a later bind or start does not reach the destroyed
        // instance.
        if (name == TorService::class.java.name) prepareTor()
    }

    /** Ends what is running, as the system does when the app's process goes. */
    fun close() {
        // Top first, the reverse of start order.
        stack.asReversed().forEach { it.controller.apply { if (!it.stopped) pause().stop() }.destroy() }
        stack.clear()
        // Copied first, since stop removes entries from the map.
        services.keys.toList().forEach(::stop)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The running instance of a service, or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Service> service(type: Class<T>): T? = services[type.name]?.get() as T?

    /** The activity on top, its visible texts and the latest toast. */
    fun screen(): String {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // Hidden views and everything under them are left out.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        // Returns "(nothing)" when no activity is open.
        val activity = stack.lastOrNull()?.controller?.get() ?: return "(nothing)"
        walk(activity.window.decorView)
        return "${activity.javaClass.simpleName} $texts toast=${ShadowToast.getTextOfLatestToast()}"
    }

    /** The first shown view of [type] under [root] that passes [test]. */
    fun <T : View> first(type: Class<T>, root: View = top.window.decorView, test: (T) -> Boolean = { true }): T? {
        // Depth-first in child order. The return inside forEach leaves first itself with the first
        // match found under any child.
        if (type.isInstance(root) && root.isShown && test(type.cast(root))) return type.cast(root)
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> first(type, root.getChildAt(i), test)?.let { return it } }
        return null
    }

    /** The first shown text that is [label], as a user finds a button. */
    fun find(label: String, root: View = top.window.decorView) =
        first(TextView::class.java, root) { it.text.toString().equals(label, true) }

    fun click(label: String) {
        // The failure message lists what was on screen.
        checkNotNull(find(label)) { "No '$label' on ${screen()}" }.performClick()
        step()
    }

    /**
     * True if any toast so far showed exactly this text.
     */
    fun toasted(text: String) = ShadowToast.showedToast(text)
}

/**
 * The microphone, a device stand-in in force for every run (robolectric.properties): a recording
 * leaves sound in its output file, which Robolectric's recorder does not.
 */
@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        // Written after super.stop, replacing the output file with 4096 bytes whose i-th value is
        // i % 100.
        File(outputPath).writeBytes(ByteArray(4096) { (it % 100).toByte() })
    }
}
