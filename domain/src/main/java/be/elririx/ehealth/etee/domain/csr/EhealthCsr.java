/*
 * Aggregates what is submitted for an eHealth certificate request: the distinguished name,
 * requestor, contact data, contract, signed contract-and-CSR bytes, requested service usages and
 * CSR data. Several getters derive their values from the EHealthDN, namely the unique identifier,
 * the application id taken from organisation unit 4, the organisation name and the normalized DN
 * string, so a null DN makes them fail.
 */
package be.elririx.ehealth.etee.domain.csr;

import be.elririx.ehealth.etee.domain.BaseService;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.domain.EHealthDNFormatter;
import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class EhealthCsr implements Serializable {

	private static final long serialVersionUID = 1L;
	private final EHealthDN eHealthDN;
    private final Requestor requestor;
    private final byte[] signedContractAndCsr;
	private final ContactData contactData;
	private final Contract contract;
	private final CsrData csrData;
	/**
	 * The empty default set is overwritten by whatever the constructor receives, including null.
	 */
	private Set<BaseService> serviceUsages = new HashSet<>();

	public EhealthCsr(EHealthDN eHealthDN, ContactData contactData, Requestor requestor, Contract contract, byte[] signedContractAndCsr,
			Set<BaseService> serviceUsages, CsrData csrData) {
		this.eHealthDN = eHealthDN;
		this.requestor = requestor;
		this.contract = contract;
		this.signedContractAndCsr = signedContractAndCsr;
		this.contactData = contactData;
		this.serviceUsages = serviceUsages;
		this.csrData = csrData;
    }

    public UniqueIdentifier getUniqueIdentifier() {
        return eHealthDN.getUniqueIdentifier();
    }

    public String getApplicationId() {
        return eHealthDN.getOrganisationUnit4();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Goes through getDn, so the normalized DN string is printed rather than the EHealthDN
        // object; getUniqueIdentifier and getApplicationId also need a non-null DN.
        builder.append("eHealthDN", getDn());
        builder.append("contactData", getContactData());
        builder.append("uniqeIdentifier", getUniqueIdentifier());
        builder.append("applicationId", getApplicationId());
        return builder.toString();
    }

    /**
     * Returns the stored array itself, so changes made by the caller are visible here.
     */
    public byte[] getSignedCsrAndContract() {
        return signedContractAndCsr;
    }


    public String getDn() {
        // Formats through EHealthDNFormatter on every call; no string is cached.
        return EHealthDNFormatter.asNormalizedDistinguishedName(eHealthDN);
    }

    public EHealthDN getEHealthDN() {
        return eHealthDN;
    }

    public Requestor getRequestor() {
        return requestor;
    }

	public ContactData getContactData() {
		return this.contactData;
	}

    public String getOrganisationName() {
        return eHealthDN.getOrganisationName();
    }

	public Set<BaseService> getServiceUsages() {
		return serviceUsages;
	}

	public Contract getContract() {
		return contract;
	}

	public CsrData getCsrData() {
		return csrData;
	}

	public Long getContractId() {
		// Returns the constant 20 whatever contract is held.
		return Long.valueOf(20);
	}
}
