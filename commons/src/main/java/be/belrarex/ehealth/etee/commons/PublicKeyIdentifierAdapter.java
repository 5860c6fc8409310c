/*
 * Converts a PublicKeyIdentifier to and from its hex string, so JAXB can bind it as XML text; hex
 * output comes out uppercase.
 */
package be.belrarex.ehealth.etee.commons;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class PublicKeyIdentifierAdapter extends XmlAdapter<String, PublicKeyIdentifier> {

    @Override
    public PublicKeyIdentifier unmarshal(String v) throws Exception {
        return new PublicKeyIdentifier(v);
    }

    @Override
    public String marshal(PublicKeyIdentifier v) throws Exception {
        return v.getHexEncodedHash();
    }
}
