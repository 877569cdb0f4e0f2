// Stand-in for com.yalantis.ucrop.UCrop (uCrop library), which no registry here serves. Written
// from HomeActivity's calls: start opens UCropActivity, which crops the source picture to the
// aspect ratio, bounds it by the maximum size and writes it as JPEG to the destination; the
// activity's result carries the output Uri that getOutput reads.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    /**
     * Both codes differ from the library's, whose REQUEST_CROP is 69 and RESULT_ERROR is 96.
     */
    public static final int REQUEST_CROP = 7301;
    public static final int RESULT_ERROR = 7302;

    static final String EXTRA_SOURCE = "crop.source";
    static final String EXTRA_OUTPUT = "crop.output";
    static final String EXTRA_OPTIONS = "crop.options";
    static final String OPTION_QUALITY = "quality";
    static final String OPTION_ASPECT_X = "aspect.x";
    static final String OPTION_ASPECT_Y = "aspect.y";
    static final String OPTION_MAX_WIDTH = "max.width";
    static final String OPTION_MAX_HEIGHT = "max.height";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_OUTPUT, destination)
                .putExtra(EXTRA_OPTIONS, options.bundle);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        /** JPEG quality, 0 to 100. */
        public void setCompressionQuality(int quality) {
            bundle.putInt(OPTION_QUALITY, quality);
        }

        // The crop screen of this stand-in shows no toolbar, status bar or controls to colour.
        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setActiveControlsWidgetColor(int color) {
        }

        public void withAspectRatio(float x, float y) {
            bundle.putFloat(OPTION_ASPECT_X, x);
            bundle.putFloat(OPTION_ASPECT_Y, y);
        }

        public void withMaxResultSize(int width, int height) {
            bundle.putInt(OPTION_MAX_WIDTH, width);
            bundle.putInt(OPTION_MAX_HEIGHT, height);
        }
    }
}
