/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An asset reference read from its XML. Its URL is the text of the string element keyed %124Vx.
 */
public class AssetReference {

    private static final String PACKAGE_NS = "http://www.canto.com/XML/ns/Package/1.0";

    private String xml;

    /** the URL, or null where the XML holds none */
    String url;

    public AssetReference(CumulusSession session, String xml) throws CumulusException {
        this.xml = xml;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList strings = factory.newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)))
                .getElementsByTagNameNS(PACKAGE_NS, "string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element element = (Element) strings.item(i);
                if ("%124Vx".equals(element.getAttributeNS(PACKAGE_NS, "key"))) {
                    url = element.getTextContent();
                }
            }
        } catch (Exception e) {
            throw new CumulusException("The asset reference does not parse: " + e.getMessage());
        }
    }

    public String getAsXML() {
        return xml;
    }

    public Asset getAsset() {
        return new Asset(this);
    }

    public AssetReferencePart getPart(GUID guid) throws CumulusException {
        if (guid != GUID.UID_AS_URL || url == null) {
            throw new CumulusException("The asset reference has no such part");
        }
        return new AssetReferencePart(url);
    }
}
