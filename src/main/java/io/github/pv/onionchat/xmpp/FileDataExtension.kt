/*
 * Smack extension that attaches file details to a stanza as one empty element with Name, Size,
 * Type and Url attributes. Provider parses that element back into the same four fields.
 */
package io.github.pv.onionchat.xmpp

import io.github.pv.onionchat.database.entity.FileType
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider
import org.jivesoftware.smack.util.XmlStringBuilder

class FileDataExtension(
    val name: String,
    val size: Long,
    val url: String,
    val type: FileType,
) : ExtensionElement {
    companion object {
        const val ELEMENT = "onion_msg_type"
        const val NAMESPACE = "onion_chat:onion_msg_type"
    }

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence {
        // Type is written as the enum constant's name, which FileType.valueOf reads back in
        // Provider.
        val xml = XmlStringBuilder(this)
        xml.attribute("Name", name)
        xml.attribute("Size", size)
        xml.attribute("Type", type)
        xml.attribute("Url", url)
        xml.closeEmptyElement()
        return xml
    }

    override fun getElementName(): String = ELEMENT

    override fun getNamespace(): String = NAMESPACE

    class Provider : EmbeddedExtensionProvider<FileDataExtension>() {
        override fun createReturnExtension(
            currentElement: String,
            currentNamespace: String,
            attributeMap: MutableMap<String, String>,
            content: MutableList<out ExtensionElement>
        ): FileDataExtension {
            // Missing attributes fall back to an empty string, size 0 or FILE. A non-numeric Size
            // or an unknown Type throws from toLong or valueOf.
            return FileDataExtension(
                attributeMap["Name"] ?: "",
                attributeMap["Size"]?.toLong() ?: 0,
                attributeMap["Url"] ?: "",
                attributeMap["Type"]?.let { FileType.valueOf(it) } ?: FileType.FILE
            )
        }
    }
}
