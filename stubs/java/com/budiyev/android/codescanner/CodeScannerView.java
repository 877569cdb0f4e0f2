// Stand-in for com.budiyev.android.codescanner.CodeScannerView (code-scanner library), which no
// registry here serves. Written from its layout and QrScannerActivity: a view that shows the frame
// of the stand-in camera while CodeScanner previews.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CodeScannerView extends FrameLayout {
    private final ImageView preview;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only the picture is shown, without the library's viewfinder frame and mask.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void showFrame(Bitmap frame) {
        preview.setImageBitmap(frame);
    }
}
