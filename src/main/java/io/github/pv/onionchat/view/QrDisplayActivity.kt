/*
 * Shows the username passed in the intent as a QR code sized to the screen, with a back button
 * that closes the screen. The encoder is built lazily on first use in onCreate, after the window
 * exists, so the display can be read. The code's size is three quarters of the display's shorter
 * side, and an encoding failure is only logged, leaving the image empty.
 */
package io.github.pv.onionchat.view

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Button

import androidmads.library.qrgenearator.QRGEncoder

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.WriterException

import io.github.pv.onionchat.R
import io.github.pv.onionchat.databinding.ActivityQrDisplayBinding

class QrDisplayActivity : AppCompatActivity() {
    /**
     * Falls back to "user" when the extra is absent.
     */
    private val username by lazy { intent.getStringExtra(ARG_USERNAME) ?: "user" }

    private val qrEncoder by lazy {
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.display
        } else {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay
        }

        val point = Point()
        // With no display the point stays 0 by 0, so the size below comes out as 0.
        display?.getSize(point)

        // For example, a 1080 by 1920 display gives 1080 * 3 / 4 = 810 pixels.
        val smallestDimension =
            (point.x.coerceAtMost(point.y)) * 3 / 4 // To make the qr code smaller than the actual screen size

        QRGEncoder(username, null, "TEXT_TYPE", smallestDimension)
    }

    private lateinit var binding: ActivityQrDisplayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize qr code view
        binding = ActivityQrDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            val bitmap = qrEncoder.encodeAsBitmap()
            binding.QrCode.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            Log.e("Tag", e.toString())
        }

        findViewById<Button>(R.id.backbutton).setOnClickListener { finish() }
    }

    companion object {
        const val ARG_USERNAME = "USERNAME"
    }
}
