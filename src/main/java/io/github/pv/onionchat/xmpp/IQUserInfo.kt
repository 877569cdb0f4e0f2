/*
 * IQ set request that sends an ip and a username, nested in a userInfo element inside <userinfo
 * xmlns='onionchat:userinfo'>.
 */
package io.github.pv.onionchat.xmpp

import android.util.Log
import org.jivesoftware.smack.packet.IQ

class IQUserInfo(val ip: String, val username: String) : IQ(ELEMENT, NAMESPACE) {
    init {
        type = Type.set
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // This closes the child's opening tag before the nested elements are appended.
        xml.rightAngleBracket()
        xml.openElement("userInfo")
        xml.element("ip", ip)
        xml.element("username", username)
        xml.closeElement("userInfo")
        Log.d("XML", xml.toString())
        return xml
    }
    companion object {
        const val ELEMENT = "userinfo"
        const val NAMESPACE = "onionchat:userinfo"
    }
}
