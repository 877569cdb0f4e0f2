// Stand-in for com.budiyev.android.codescanner.DecodeCallback (code-scanner library), which no
// registry here serves. Written from QrScannerActivity's use: it receives what CodeScanner decodes.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
