/*
 * Reads the person fields of a Belgian eID certificate subject on top of DistinguishedName. The
 * X500Principal constructor renders the name in RFC 2253 form using EID_OID_MAP, so the surname,
 * serial number and given name attributes come out under keyword types that getRDN can match by
 * plain string comparison.
 */
package be.elririx.ehealth.etee.domain.cert;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

public class BelgianEidDN extends DistinguishedName {

	private static final long serialVersionUID = 1L;
	public static final String SURNAME_ATTRIBUTE_TYPE = "SURNAME";
    public static final String SERIALNUMBER_ATTRIBUTE_TYPE = "SERIALNUMBER";
    public static final String GIVENNAME_ATTRIBUTE_TYPE = "GIVENNAME";
    
    /**
     * Maps standard X.500 attribute OIDs to keywords; it is wrapped as unmodifiable so the shared
     * static map cannot be changed.
     */
    public static final Map<String, String> EID_OID_MAP;
    static
    {
        Map<String, String> oidmap = new HashMap<String, String>();

        oidmap.put("2.5.4.4", SURNAME_ATTRIBUTE_TYPE);
        oidmap.put("2.5.4.5", SERIALNUMBER_ATTRIBUTE_TYPE);
        oidmap.put("2.5.4.42", GIVENNAME_ATTRIBUTE_TYPE);
        
        EID_OID_MAP = Collections.unmodifiableMap(oidmap);
    }

    public BelgianEidDN(X500Principal eidPrincipal) {
        super(eidPrincipal.getName(X500Principal.RFC2253, EID_OID_MAP));
    }
    
    public BelgianEidDN(String distinguishedName) {
        super(distinguishedName);
    }

    public String getFirstName() {
        // Keeps the text before the first space, e.g. a given name of "Anne Marie" gives "Anne";
        // an empty given name gives an empty string.
        return getGivenname().split(" ")[0];
    }

    /**
     * The SSIN is read from the SERIALNUMBER attribute.
     */
    public String getSsin() {
        return getSerialNumber();
    }

    public String getSurname() {
        return getRDN(SURNAME_ATTRIBUTE_TYPE);
    }

    public String getGivenname() {
        // Commas are stripped from the given-name value.
        return getRDN(GIVENNAME_ATTRIBUTE_TYPE).replaceAll(",", "");
    }

    public String getSerialNumber() {
        return getRDN(SERIALNUMBER_ATTRIBUTE_TYPE);
    }

    public String getCountry() {
        return getRDN("C");
    }
}
