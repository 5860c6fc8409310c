/*
 * Holds everything the wizard collects to build a certificate signing request: who the user is
 * (eID holder or foreigner), where the key store goes and its password, the application and
 * organisation choices, contact data, renewal and foreign-person validation data, plus a nested
 * revocation model. Panels fill it through setters and read it back later; apart from copying the
 * password and creating the revocation model once, it keeps no rules between fields. Unset fields
 * read as null or false, so readers must expect that.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.model;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.core.v2.ContractType;
import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.ra.requestor.business.AntiPatternWarning;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.OrganizationComboItem;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Contains all the data needed to generate a CSR.
 */
public class MainDialogModel {

        /**
         * Chooses the identity path: EID for a Belgian eID holder, FOREIGNER for a user validated
         * another way.
         */
        private UserType userType;
        private File storeFile;
        /**
         * True when the certificate is for a person rather than an organisation.
         */
        private boolean certificateTypePerson;
        private String applicationId;
        private ContactDataType contactData;
        private EidIdentity eidIdentity;
        private ContractType serverContract;
        private EHealthDN eHealthDN;
        /**
         * Private copy of the key store password; see setKeyStorePassword.
         */
        private char[] keyStorePassword;
        /**
         * Application ids already in use; the set passed in is stored by reference, not copied.
         */
        private Set<String> usedApplicationIds;
        private boolean isRenew;
        private Set<String> serviceUsages;
        private List<OrganizationComboItem> organizations;
        private OrganizationType selectedOrganization;
        private List<OrganizationIdentifierType> organizationTypesList;
        /**
         * Together with forSpecificUse, records which optional purpose the request carries.
         */
        private boolean forApplicationID;
        private boolean forSpecificUse;
        private boolean csrAutomaticallyValidated;
        private ActorType foreignPerson;
        private String foreignerValidationUrl;

		/**
		 * Expiry paired with foreignerValidationUrl for the foreign-person validation step.
		 */
		private Date foreignerValidationExpirationDate;
        /**
         * Created once with the model and never replaced, so every caller of getRevocationModel
         * shares one instance and its observers.
         */
        private RevocationModel revocationModel = new RevocationModel();
        private AntiPatternWarning antiPatternWarning;

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public File getStoreFile() {
        return storeFile;
    }

    public void setStoreFile(File storeFile) {
        this.storeFile = storeFile;
    }

    public void setCertificateTypePerson(boolean isPerson) {
        this.certificateTypePerson = isPerson;
    }

    public boolean isCertificateTypePerson() {
        return certificateTypePerson;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public ContactDataType getContactData() {
        return contactData;
    }

    public void setContactData(ContactDataType contactData) {
        this.contactData = contactData;
    }

    public EidIdentity getEidIdentity() {
        return eidIdentity;
    }

    public void setEidIdentity(EidIdentity eidIdentity) {
        this.eidIdentity = eidIdentity;
    }

    public ContractType getServerContract() {
        return serverContract;
    }

    public void setServerContract(ContractType serverContract) {
        this.serverContract = serverContract;
    }

    public EHealthDN getEhealthDN() {
        return eHealthDN;
    }

    public void setEhealthDN(EHealthDN eHealthDN) {
        this.eHealthDN = eHealthDN;
    }

    /**
     * Returns the stored array itself, so a caller that wipes it after use wipes the model's copy
     * too.
     */
    public char[] getKeyStorePassword() {
        return keyStorePassword;
    }

    /**
     * Copies the array, so a caller clearing its own buffer leaves the model's copy intact; a null
     * argument throws NullPointerException on password.length.
     */
    public void setKeyStorePassword(char[] password) {
        this.keyStorePassword = Arrays.copyOf(password, password.length);
    }

    public boolean isRenew() {
		return isRenew;
	}

	public void setRenew(boolean renew) {
		isRenew = renew;
	}

    /**
     * No setter exists, so state is reset through RevocationModel.clear rather than by swapping
     * the instance.
     */
    public RevocationModel getRevocationModel() {
        return revocationModel;
    }

    /**
     * The set passed to setServiceUsages is stored by reference and may be null until set.
     */
    public Set<String> getServiceUsages() {
        return serviceUsages;
    }

    public void setServiceUsages(Set<String> serviceUsages) {
        this.serviceUsages = serviceUsages;
    }

    /**
     * Items for the organisation combo box; selectedOrganization is stored separately and is not
     * checked against this list.
     */
    public List<OrganizationComboItem> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<OrganizationComboItem> organizations) {
        this.organizations = organizations;
    }

    public OrganizationType getSelectedOrganization() {
        return selectedOrganization;
    }

    public void setSelectedOrganization(OrganizationType selectedOrganization) {
        this.selectedOrganization = selectedOrganization;
    }

    public List<OrganizationIdentifierType> getOrganizationTypesList() {
        return organizationTypesList;
    }

    public void setOrganizationTypesList(List<OrganizationIdentifierType> organizationTypesList) {
        this.organizationTypesList = organizationTypesList;
    }

    public boolean isForSpecificUse() {
        return forSpecificUse;
    }

    public void setForSpecificUse(boolean forSpecificUse) {
        this.forSpecificUse = forSpecificUse;
    }

    public boolean isForApplicationID() {
        return forApplicationID;
    }

    public void setForApplicationID(boolean forApplicationID) {
        this.forApplicationID = forApplicationID;
    }

	public Set<String> getUsedApplicationIds() {
        return this.usedApplicationIds;
    }

	public void setUsedApplicationIds(Set<String> usedApplicationIds) {
        this.usedApplicationIds = usedApplicationIds;
    }

    public ActorType getForeignPerson() {
        return this.foreignPerson;
    }

    public void setForeignPerson(ActorType foreignPerson) {
        this.foreignPerson = foreignPerson;
    }

    public String getForeignerValidationUrl() {
        return foreignerValidationUrl;
    }

    public void setForeignerValidationUrl (String foreignerValidationUrl) {
        this.foreignerValidationUrl = foreignerValidationUrl;
    }

	public Date getForeignerValidationExpirationDate() {
		return foreignerValidationExpirationDate;
	}

	public void setForeignerValidationExpirationDate(Date foreignerValidationExpirationDate) {
		this.foreignerValidationExpirationDate = foreignerValidationExpirationDate;
	}

    public boolean isCsrAutomaticallyValidated() {
        return csrAutomaticallyValidated;
    }

    public void setCsrAutomaticallyValidated(boolean csrAutomaticallyValidated) {
        this.csrAutomaticallyValidated = csrAutomaticallyValidated;
    }

	public AntiPatternWarning getAntiPatternWarning() {
		return antiPatternWarning;
	}

	public void setAntiPatternWarning(AntiPatternWarning antiPatternWarning) {
		this.antiPatternWarning = antiPatternWarning;
	}
}
