/*
 * Shows short or long toasts from any Context, and toast is the short variant.
 */
package io.github.pv.onionchat.misc

import android.content.Context
import android.widget.Toast

fun Context.toast(msg: String) {
    shortToast(msg)
}

fun Context.shortToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
fun Context.longToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
