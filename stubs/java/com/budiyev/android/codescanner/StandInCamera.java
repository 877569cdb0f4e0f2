// Stand-in camera for the code-scanner stand-in (the library is not served here, and this machine
// has no camera device). A run shows the camera a picture with setFrame; CodeScanner decodes the
// current frame while it previews.
package com.budiyev.android.codescanner;

import android.graphics.Bitmap;

public final class StandInCamera {
    private static volatile Bitmap frame;

    private StandInCamera() {
    }

    /** The picture the camera sees from now on; null for none. */
    public static void setFrame(Bitmap picture) {
        frame = picture;
    }

    static Bitmap getFrame() {
        return frame;
    }
}
