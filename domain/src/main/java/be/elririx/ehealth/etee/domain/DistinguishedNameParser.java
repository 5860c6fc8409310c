package be.elririx.ehealth.etee.domain;

import be.elririx.ehealth.etee.domain.utils.Lists;

import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * The DistinguishedNameParser allows to find attributes of a distinguished name. Uses the {@link LdapName} object
 * to parse the name.
 */
public final class DistinguishedNameParser {
    private final LdapName ldapName;

    private DistinguishedNameParser(LdapName ldapName) {
	this.ldapName = ldapName;
    }

    /**
     * A new instance is built from the distinguished name.
     * 
     * @param distinguishedName Example: "O=example,C=XX,CN=Sample Name"
     */
    public static DistinguishedNameParser create(final String distinguishedName) {
	// An unparsable name becomes an IllegalArgumentException that wraps the InvalidNameException.
	try {
	    return new DistinguishedNameParser(new LdapName(distinguishedName));
	} catch (InvalidNameException e) {
	    throw new IllegalArgumentException("Failed to parse certificate DN, invalid name: " + distinguishedName, e);
	}
    }

    /**
     * Extract all instances of the same type of attributes from the DN.
     * 
     * @param type The type of attributes to extract
     */
    public List<String> findAll(String type) {
        // The type comparison is case-sensitive, so "ou" does not match "OU". Values come in
        // LdapName order, which runs from the rightmost RDN of the string to the leftmost.
        List<String> rdns = Lists.newArrayList();
	for (Rdn rdn : ldapName.getRdns()) {
	    if (rdn.getType().equals(type)) {
		rdns.add(rdn.getValue().toString());
	    }
	}
	return rdns;
    }

    /**
     * @param type The type of attributes to extract
     * @return The first attribute of the given type found, or null if no such attribute is found.
     */
    public String findOne(String type) {
	// Returns the first match in LdapName order, i.e. the rightmost one in the string.
	for (Rdn rdn : ldapName.getRdns()) {
	    if (rdn.getType().equals(type)) {
		return rdn.getValue().toString();
	    }
	}
	return null;
    }
}
