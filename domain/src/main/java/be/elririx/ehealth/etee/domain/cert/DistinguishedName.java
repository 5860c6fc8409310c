/*
 * Parses an RFC 2253 distinguished name with LdapName and looks up attribute values by type. Parse
 * failures become an unchecked RuntimeException whose message carries the rejected input.
 */
package be.elririx.ehealth.etee.domain.cert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

public class DistinguishedName implements Serializable {

	private static final long serialVersionUID = 1L;
	private LdapName ldapName;
	private List<Rdn> rdns = new ArrayList<Rdn>();

	public DistinguishedName(String dn) {
		try {
			ldapName = new LdapName(dn);
			rdns = ldapName.getRdns();
		} catch (InvalidNameException ex) {
			throw new RuntimeException("Invalid RFC 2253 distinguished name: " + dn, ex);
		}
	}

	public DistinguishedName(X500Principal x500Principal) {
		this(x500Principal.toString());
	}

	public String getCommonName() {
		return getRDN("CN");
	}

	/**
	 * Concatenates the values of every RDN whose type equals rdnType exactly, in case-sensitive
	 * comparison, and returns an empty string when none match.
	 */
	public String getRDN(String rdnType) {
		StringBuilder rdnValueBuffer = new StringBuilder();
		for (Rdn rdn : rdns) {
			if (rdn.getType().equals(rdnType)) {
				rdnValueBuffer.append(rdn.getValue());
			}
		}
		return rdnValueBuffer.toString();
	}

	public List<Rdn> getRDNs() {
		return rdns;
	}

	@Override
	public String toString() {
		return ldapName.toString();
	}
}
