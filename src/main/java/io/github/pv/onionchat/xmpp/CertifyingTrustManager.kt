/*
 * Trust manager that pins the server to one certificate read from a raw resource. A server is
 * accepted only if the first certificate in its chain equals that one.
 */
package io.github.pv.onionchat.xmpp

import android.content.Context
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class CertifyingTrustManager(ctx: Context, cert: Int) : X509TrustManager {
    /**
     * The application context is kept, so holding this object does not keep an activity alive.
     */
    private val context: Context = ctx.applicationContext

    /**
     * The certificate is parsed on first use, not in the constructor, so a bad resource id only
     * fails at the first check.
     */
    private val certificate: Certificate by lazy {
        val cf = CertificateFactory.getInstance("X.509")
        cf.generateCertificate(context.resources.openRawResource(cert).buffered())
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (chain == null) throw CertificateException("No certificate read!")
        if (chain.isEmpty()) throw CertificateException("Null sized certificate found!")
        // Certificate equality compares encoded bytes, so a reissued certificate with the same
        // subject still fails here.
        if (chain[0] != certificate) throw CertificateException("Invalid Certificate found!")
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        val cert = certificate
        return if (cert is X509Certificate) arrayOf(cert)
        else null
    }
}
