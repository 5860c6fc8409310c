/*
 * Maps the local name of a SOAP body's first child to a fixed SOAPAction URN for the certificate
 * and ETK registration operations. The table is filled once in the constructor and only read
 * afterwards by getSoapAction.
 */
package be.elririx.ehealth.etee.ra.wsclient.handlers;

import java.util.HashMap;

import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoapActionProvider {

	private String action;

	/**
	 * Keys are local element names without namespace, so lookup ignores the namespace of the body
	 * element.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	private static final Logger LOGGER = LoggerFactory.getLogger(SoapActionProvider.class);

	public SoapActionProvider() {
	    map.put("GenerateCertificateRequest", "urn:be:fgov:ehealth:certra:protocol:v2:generateCertificate");
        map.put("SubmitCSRForForeignerRequest", "urn:be:fgov:ehealth:certra:protocol:v2:submitCSRForForeigner");
        map.put("GetCertificateRequest", "urn:be:fgov:ehealth:certra:protocol:v2:getCertificate");
        map.put("GetActorQualitiesRequest", "urn:be:fgov:ehealth:certra:protocol:v2:getActorQualities");
        map.put("GetGenericOrganizationTypesRequest", "urn:be:fgov:ehealth:certra:protocol:v2:getGenericOrganizationTypes");
        map.put("GetExistingApplicationIdsRequest", "urn:be:fgov:ehealth:certra:protocol:v2:getExistingApplicationIds");
        map.put("RevokeRequest", "urn:be:fgov:ehealth:certra:protocol:v2:revoke");
        map.put("GenerateContractRequest", "urn:be:fgov:ehealth:certra:protocol:v2:generateContract");
        map.put("GenerateRevocationContractRequest", "urn:be:fgov:ehealth:certra:protocol:v2:generateRevocationContract");
        map.put("GetCertificateInfoForCitizenRequest", "urn:be:fgov:ehealth:certra:protocol:v2:getCertificateInfoForCitizen");
        map.put("GetCertificateInfoForAuthenticationCertificateRequest", "urn:be:fgov:ehealth:certra:protocol:v2:getCertificateInfoForAuthenticationCertificate");
        map.put("StartETKRegistrationRequest", "urn:be:fgov:ehealth:etkra:protocol:v2:startETKRegistration");
        map.put("CompleteETKRegistrationRequest", "urn:be:fgov:ehealth:etkra:protocol:v2:completeETKregistration");
        map.put("ActivateETKRequest", "urn:be:fgov:ehealth:etkra:protocol:v2:activateETK");
	}

	public String getSoapAction(SOAPMessage message) {
		String localName = null;
		try {
			// For example, a body whose first child is RevokeRequest yields the revoke URN, while
			// an element name absent from the table yields null.
			localName = message.getSOAPBody().getFirstChild().getLocalName();
			return map.get(localName);
		} catch (SOAPException e) {
			// A SOAPException while reading the body is logged and null is returned, so the caller
			// gets no action rather than an exception.
			LOGGER.error("Error when try to define the soap action from soapMessage : ", e);
			return null;
		}
	}
}
