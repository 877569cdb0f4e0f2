// Stand-in for org.jivesoftware.smack.android.AndroidSmackInitializer of smack-android, which no
// registry here serves for Smack 4.4. The app runs on a JVM host (Robolectric), so the platform
// setup Smack needs comes from smack-java8 (Base64 encoders for SCRAM, the XMPP hostname
// verifier); smack-core registers SCRAM-SHA-1 itself. Written from OnionChatApplication's call.
package org.jivesoftware.smack.android;

import android.content.Context;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.java7.Java7SmackInitializer;

public final class AndroidSmackInitializer {
    private AndroidSmackInitializer() {
    }

    /**
     * The context goes unused here, whereas smack-android's initializer uses it to find the
     * device's DNS servers.
     */
    public static void initialize(Context context) {
        // Loads smack-config.xml's startup classes and the core SASL mechanisms.
        SmackConfiguration.getVersion();
        new Java7SmackInitializer().initialize();
    }
}
