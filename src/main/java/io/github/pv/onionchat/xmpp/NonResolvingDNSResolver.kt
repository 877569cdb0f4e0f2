/*
 * Smack DNS resolver that answers lookups from fixed values without any network query, and
 * declares no DNSSEC support.
 */
package io.github.pv.onionchat.xmpp

import java.net.InetAddress
import java.net.UnknownHostException
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.util.dns.DNSResolver
import org.jivesoftware.smack.util.rce.RemoteConnectionEndpointLookupFailure
import org.minidns.dnsname.DnsName
import org.minidns.record.SRV

object NonResolvingDNSResolver : DNSResolver(false) {
    /**
     * Returns one SRV record with fixed priority, weight and port, whose target is the queried
     * name itself.
     */
    override fun lookupSrvRecords0(
        name: DnsName,
        lookupFailures: List<RemoteConnectionEndpointLookupFailure>,
        dnssecMode: ConnectionConfiguration.DnssecMode
    ): Collection<SRV> = setOf(SRV(1, 1, 1, name))

    // Returns a fixed placeholder address instead of resolving the host
    override fun lookupHostAddress0(
        name: DnsName,
        lookupFailures: List<RemoteConnectionEndpointLookupFailure>,
        dnssecMode: ConnectionConfiguration.DnssecMode
    ): List<InetAddress>? {
        // Called with four bytes, getByAddress builds an IPv4 address directly and does no
        // name-service lookup.
        return try {
            listOf(InetAddress.getByAddress(byteArrayOf(1, 1, 1, 1)))
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            null
        }
    }
}
