// Stand-in for com.budiyev.android.codescanner.CodeScanner (code-scanner library), which no
// registry here serves. Written from QrScannerActivity's calls: while previewing it decodes the
// stand-in camera's frame (StandInCamera) with zxing core and hands each decoded QR code to the
// decode callback.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CodeScanner {
    private static final long FRAME_INTERVAL_MS = 150;

    private final CodeScannerView scannerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanFrame = this::scanFrame;
    private DecodeCallback decodeCallback;
    private boolean previewing;
    /** Each frame is decoded once; a new picture, or a new preview, is decoded again. */
    private Bitmap lastFrame;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        this.scannerView = scannerView;
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        if (previewing) {
            return;
        }
        previewing = true;
        lastFrame = null;
        handler.post(scanFrame);
    }

    public void stopPreview() {
        previewing = false;
        handler.removeCallbacks(scanFrame);
    }

    /** Stops the preview and lets go of the camera's frame; a new preview takes it up again. */
    public void releaseResources() {
        stopPreview();
        lastFrame = null;
        scannerView.showFrame(null);
    }

    private void scanFrame() {
        if (!previewing) {
            return;
        }
        Bitmap frame = StandInCamera.getFrame();
        if (frame != null && frame != lastFrame) {
            lastFrame = frame;
            scannerView.showFrame(frame);
            Result result = decode(frame);
            // Here the callback runs on the main thread, and previewing goes on after a code is
            // found, unlike the library, which calls it on a background thread and by default
            // stops the preview after the first decoded code.
            if (result != null && decodeCallback != null) {
                decodeCallback.onDecoded(result);
            }
        }
        if (previewing) {
            handler.postDelayed(scanFrame, FRAME_INTERVAL_MS);
        }
    }

    private static Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return null;
        }
    }
}
