/*
 * Sets up the process once at startup: adds the Android log adapter, initializes Smack for
 * Android, and registers the file-data extension provider, all before the Hilt base class's
 * onCreate runs.
 */
package io.github.pv.onionchat

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

import dagger.hilt.android.HiltAndroidApp

import io.github.pv.onionchat.xmpp.FileDataExtension

import org.jivesoftware.smack.android.AndroidSmackInitializer
import org.jivesoftware.smack.provider.ProviderManager

@HiltAndroidApp
class OnionChatApplication : Hilt_OnionChatApplication() {
    override fun onCreate() {
        Logger.addLogAdapter(AndroidLogAdapter())
        AndroidSmackInitializer.initialize(applicationContext)
        // Smack hands any incoming element with this name and namespace to this provider for
        // parsing.
        ProviderManager.addExtensionProvider(FileDataExtension.ELEMENT, FileDataExtension.NAMESPACE, FileDataExtension.Provider())
        super.onCreate()
    }
}
