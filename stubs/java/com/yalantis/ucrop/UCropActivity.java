// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop library), which no registry here serves.
// The crop screen of UCrop.start: it crops the middle of the source picture to the aspect ratio,
// scales it down to fit the maximum size, writes it as JPEG at the quality to the destination and
// returns RESULT_OK with the output Uri (UCrop.RESULT_ERROR when the picture cannot be cropped).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Nothing is shown and the user makes no choice: the crop runs as soon as the activity is created,
 * and then it finishes, whereas the library's screen lets the user move, zoom and rotate the
 * picture first.
 */
public class UCropActivity extends Activity {
    private static final String TAG = "UCropActivity";
    private static final int DEFAULT_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_SOURCE);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        Bundle options = intent.getBundleExtra(UCrop.EXTRA_OPTIONS);
        if (options == null) {
            options = new Bundle();
        }
        try {
            crop(source, output, options);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot crop " + source, e);
            // The error result carries no intent here, whereas the library's activity sends one
            // holding the exception.
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }

    private void crop(Uri source, Uri output, Bundle options) throws IOException {
        Bitmap picture;
        try (InputStream in = open(source)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("Not a picture: " + source);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        float aspectX = options.getFloat(UCrop.OPTION_ASPECT_X);
        float aspectY = options.getFloat(UCrop.OPTION_ASPECT_Y);
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = Math.max(1, Math.round(height * aspectX / aspectY));
            } else {
                height = Math.max(1, Math.round(width * aspectY / aspectX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(picture,
                (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);

        int maxWidth = options.getInt(UCrop.OPTION_MAX_WIDTH);
        int maxHeight = options.getInt(UCrop.OPTION_MAX_HEIGHT);
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / width);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }

        try (OutputStream out = create(output)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG,
                    options.getInt(UCrop.OPTION_QUALITY, DEFAULT_QUALITY), out)) {
                throw new IOException("Cannot write " + output);
            }
        }
    }

    // file: Uris, which the app hands over for its own files, are opened directly.
    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        return getContentResolver().openInputStream(uri);
    }

    private OutputStream create(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        return getContentResolver().openOutputStream(uri);
    }
}
