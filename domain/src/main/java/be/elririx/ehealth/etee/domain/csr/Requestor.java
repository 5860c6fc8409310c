/*
 * Serializable requestor identity made of first name, last name and SSIN, taken either from a
 * Belgian eID distinguished name or given directly.
 */
package be.elririx.ehealth.etee.domain.csr;

import be.elririx.ehealth.etee.domain.cert.BelgianEidDN;
import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;

import java.io.Serializable;

public class Requestor implements Serializable {

	private static final long serialVersionUID = 340123599086851911L;

	private String firstName;
	private String lastName;
	private String ssin;

	public Requestor(BelgianEidDN requestor) {
		// Uses the full given name with commas removed, not getFirstName, so any middle names are
		// kept.
		this.firstName = requestor.getGivenname();
		this.lastName = requestor.getSurname();
		this.ssin = requestor.getSsin();
	}

	public Requestor(String firstName, String lastName, String ssin) {
		super();
		this.firstName = firstName;
		this.lastName = lastName;
		this.ssin = ssin;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getSsin() {
		return ssin;
	}

	public UniqueIdentifier getUniqueIdentifier() {
		// Builds a new SSIN-typed identifier from the stored number on each call.
		return UniqueIdentifier.create("SSIN", ssin);
	}
}
