/*
 * Fixed prefix-to-namespace table that serves as the NamespaceContext for location expressions
 * such as ./ds:Signature, which ProtocolTest uses with XmlSignatureService. Lookup by prefix is a
 * direct map read. Lookup by namespace scans the table and yields at most one prefix.
 */
package be.elririx.ehealth.etee.ra.common.xmldsig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Prefixes that signature locations may use: ds for XML-DSig and one per eHealth service
 * namespace. An unknown prefix resolves to no namespace.
 */
public class EteeNamespaceContext implements NamespaceContext {

    /**
     * Filled once in the static block and not changed afterwards, so every instance shares it. It
     * includes the xml and xmlns bindings that the NamespaceContext contract fixes.
     */
    private static final Map<String, String> NAMESPACES = new HashMap<String, String>();

    static {
        NAMESPACES.put(XMLConstants.XML_NS_PREFIX, XMLConstants.XML_NS_URI);
        NAMESPACES.put(XMLConstants.XMLNS_ATTRIBUTE, XMLConstants.XMLNS_ATTRIBUTE_NS_URI);
        NAMESPACES.put("ds", "http://www.w3.org/2000/09/xmldsig#");
        NAMESPACES.put("certra", "urn:be:fgov:ehealth:certra:protocol:v2");
        NAMESPACES.put("etkra", "urn:be:fgov:ehealth:etkra:protocol:v2");
        NAMESPACES.put("soa", "urn:be:fgov:ehealth:errors:soa:v1");
    }

    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            throw new IllegalArgumentException("prefix must not be null");
        }
        String uri = NAMESPACES.get(prefix);
        // An unknown prefix gives the empty string (NULL_NS_URI), not null, as the
        // NamespaceContext contract asks.
        return uri == null ? XMLConstants.NULL_NS_URI : uri;
    }

    /**
     * Takes the first entry from getPrefixes, or null when the namespace has no prefix in the
     * table.
     */
    public String getPrefix(String namespaceURI) {
        Iterator<String> prefixes = getPrefixes(namespaceURI);
        return prefixes.hasNext() ? prefixes.next() : null;
    }

    public Iterator<String> getPrefixes(String namespaceURI) {
        if (namespaceURI == null) {
            throw new IllegalArgumentException("namespaceURI must not be null");
        }
        // Linear scan of the map. Every URI in the table is distinct, so at most one prefix
        // matches and HashMap iteration order does not affect the result.
        for (Map.Entry<String, String> entry : NAMESPACES.entrySet()) {
            if (entry.getValue().equals(namespaceURI)) {
                return Collections.singletonList(entry.getKey()).iterator();
            }
        }
        return Collections.<String>emptyList().iterator();
    }
}
