/*
 * Starts the given activity class from any Context, with extras written into a fresh Bundle by an
 * optional lambda.
 */
package io.github.pv.onionchat.misc

import android.content.Context
import android.content.Intent
import android.os.Bundle

fun <T> Context.openActivity(
        it: Class<T>,
        extras: Bundle.() -> Unit = {}
) {
    val intent = Intent(this, it)
    intent.putExtras(Bundle().apply(extras))
    startActivity(intent)
}
