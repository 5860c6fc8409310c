/*
 * Holds the first names, surname and identifier of a contract's signer, set once in the
 * constructor and read through getters, with the given name rebuilt from the first names on each
 * call.
 */
package be.elririx.ehealth.etee.domain.csr;

import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Signer implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> firstNames;
	private String name;
	private UniqueIdentifier ssin;

	public Signer(List<String> firstNames, String name, UniqueIdentifier ssin) {
		// The list is stored as passed, so later changes by the caller show up in getFirstNames
		// and getGivenName.
		this.firstNames = firstNames;
		this.name = name;
		this.ssin = ssin;
	}

	/**
	 * Joins the first names with single spaces, for example "Anne Marie"; a null list gives null.
	 */
	public String getGivenName() {
		return StringUtils.join(firstNames, " ");
	}

	public List<String> getFirstNames() {
		return firstNames;
	}

	public String getName() {
		return name;
	}

	public UniqueIdentifier getSsin() {
		return ssin;
	}
}
