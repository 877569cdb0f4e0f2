/*
 * Scans a QR code with the camera and returns its text to the caller as the DECODE_RESULT extra
 * with RESULT_OK, then closes. The scanner is built lazily on the view binding, so it must not be
 * touched before onCreate sets binding. Tapping the preview restarts it, and the back button
 * finishes without setting a result.
 */
package io.github.pv.onionchat.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.google.zxing.Result

import io.github.pv.onionchat.R
import io.github.pv.onionchat.databinding.ActivityQrScannerBinding

class QrScannerActivity : AppCompatActivity() {
    /**
     * Reading the lateinit binding here throws if the scanner is first used before onCreate
     * assigns it.
     */
    private val codeScanner by lazy {
        CodeScanner(
            this, binding.scannerView
        )
    }

    private lateinit var binding: ActivityQrScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize qr code view
        binding = ActivityQrScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each decoded Result is handed to onDecode.
        codeScanner.decodeCallback = DecodeCallback { onDecode(it) }

        binding.scannerView.setOnClickListener { codeScanner.startPreview() }
        findViewById<Button>(R.id.backbutton).setOnClickListener { finish() }
    }

    /**
     * The preview runs only while resumed: started here, stopped in onPause, which also releases
     * the camera.
     */
    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        super.onPause()
        codeScanner.stopPreview()
        codeScanner.releaseResources()
    }

    private fun onDecode(decodeResult: Result) {
        // A null text is treated as empty, so nothing is returned and the screen stays open for
        // another scan.
        val text = decodeResult.text ?: ""
        // Ignore empty scans
        if (text.isEmpty()) {
            return
        }
        val returnIntent = Intent()
        returnIntent.putExtra(DECODE_RESULT, text)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
 
    companion object {
        const val DECODE_RESULT = "DecodeResult"
    }
}
